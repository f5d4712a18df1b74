package com.tapdaq.sdk;

/** Stand-in for the SDK core's placement: a tag. */
public class TapdaqPlacement
{
	private String	mTag;

	public TapdaqPlacement(String tag)
	{
		mTag = tag;
	}

	public String getTag(){ return mTag; }
}
