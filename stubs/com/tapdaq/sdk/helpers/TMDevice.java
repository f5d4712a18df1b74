package com.tapdaq.sdk.helpers;

import android.content.Context;

/** Stand-in for the SDK core's device helper. */
public class TMDevice
{
	public static float getDeviceScaleAsFloat(Context context){ return context.getResources().getDisplayMetrics().density; }
}
