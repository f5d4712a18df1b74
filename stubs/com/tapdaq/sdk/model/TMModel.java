package com.tapdaq.sdk.model;

/** Stand-in for the SDK core's event model. */
public class TMModel
{
}
