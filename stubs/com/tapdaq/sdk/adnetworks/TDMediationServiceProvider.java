package com.tapdaq.sdk.adnetworks;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.analytics.TMAdSize;

/** Stand-in for the SDK core's mediation service: its stats manager logs the impressions. */
public class TDMediationServiceProvider
{
	private static final TDMediationServiceProvider	sService = new TDMediationServiceProvider();

	public static TDMediationServiceProvider getMediationService(){ return sService; }

	public TDMediationServiceProvider getStatsManager(){ return this; }

	public void sendImpression(Context context, TMAd ad, TMAdSize size, String type, String tag)
	{
		TLog.debug("Impression " + type + " " + tag + " " + ad.getPromotionId() + " " + size);
	}
}
