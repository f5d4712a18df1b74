package com.tapdaq.sdk.common;

/** Stand-in for the SDK core's ad types: names one by its number. */
public class TMAdType
{
	public static String getString(int type){ return (type == 4) ? "NATIVE" : "TYPE_" + type; }
}
