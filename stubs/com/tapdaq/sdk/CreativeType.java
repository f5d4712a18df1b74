package com.tapdaq.sdk;

/** Stand-in for the SDK core's creative types: the one that the adapter uses. */
public enum CreativeType
{
	SQUARE_MEDIUM
}
