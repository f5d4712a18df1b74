package com.tapdaq.sdk.helpers;

import android.util.Log;

/** Stand-in for the SDK core's log. */
public class TLog
{
	private static final String	TAG = "Tapdaq";

	public static void debug(String message){ Log.d(TAG, message); }
	public static void error(Exception ex){ Log.e(TAG, ex.toString(), ex); }
}
