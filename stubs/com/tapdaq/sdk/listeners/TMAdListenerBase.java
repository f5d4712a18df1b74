package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

/** Stand-in for the SDK core's ad listener: does nothing until the app overrides it. */
public class TMAdListenerBase
{
	public void didLoad(){}
	public void didFailToLoad(TMAdError error){}
	public void didDisplay(){}
	public void didClick(){}
	public void didClose(){}
}
