package com.tapdaq.sdk.network;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.model.analytics.TMAdSize;

/** Stand-in for the SDK core's ad server client: a click report goes to the handler. */
public class TMServiceClient
{
	public void click(Context context, TMAd ad, String type, String tag, TMAdSize size, ResponseHandler handler)
	{
		handler.onSuccess(type + " " + tag + " " + ad.getPromotionId() + " " + size);
	}
}
