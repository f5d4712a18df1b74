package com.tapdaq.sdk.listeners;

/** Stand-in for the SDK core's ad listener. */
public class TMAdListener extends TMAdListenerBase
{
}
