package com.tapdaq.adapters.tapdaq.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** One ad as the ad server sends it; Gson reads it by these field names. */
public class TMAd
{
	private String			promotionId;
	private String			imageUrl;
	private String			customUrl;
	private String			appPackage;
	private TMAdMetadata	metadata;

	public String getPromotionId(){ return promotionId; }
	public String getImageUrl(){ return imageUrl; }
	public String getCustomUrl(){ return customUrl; }
	public TMAdMetadata getMetadata(){ return metadata; }

	/**
	 * True only if the package manager knows appPackage; NameNotFoundException means false.
	 */
	public boolean isInstalled(Context context)
	{
		try
		{
			context.getPackageManager().getPackageInfo(appPackage, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException ex)
		{
			return false;
		}
	}

	/** Opens the custom URL, else the promoted app's store page, in a new task. */
	public void performClick(Context context)
	{
		String url = (customUrl != null) ? customUrl : "market://details?id=" + appPackage;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// The context may be an Application rather than an Activity, and Android requires NEW_TASK
		// to start an activity from one.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
