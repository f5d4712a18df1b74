package com.tapdaq.sdk.common;

/** Stand-in for the SDK core's error: a code and a message. */
public class TMAdError
{
	private int		mCode;
	private String	mMessage;

	public TMAdError(int code, String message)
	{
		mCode = code;
		mMessage = message;
	}

	public int getErrorCode(){ return mCode; }
	public String getErrorMessage(){ return mMessage; }
}
