package com.tapdaq.sdk.network;

import android.content.Context;

import com.tapdaq.sdk.helpers.TLog;

/** Stand-in for the SDK core's response handler: logs what the server was sent. */
public class ResponseHandler
{
	private String	mName;

	public ResponseHandler(Context context, String name)
	{
		mName = name;
	}

	public void onSuccess(String report)
	{
		TLog.debug(mName + " " + report);
	}
}
