package com.tapdaq.sdk.model.analytics;

/** Stand-in for the SDK core's ad size. */
public class TMAdSize
{
	private int	mWidth;
	private int	mHeight;

	public TMAdSize(int width, int height)
	{
		mWidth = width;
		mHeight = height;
	}

	@Override
	public String toString(){ return mWidth + "x" + mHeight; }
}
