package com.tapdaq.sdk.helpers;

import android.view.View;

/** Stand-in for the SDK core's helpers. */
public class Utils
{
	public static int generateViewId(){ return View.generateViewId(); }
}
