/*
 * Wraps one served ad together with its creative type and placement tag, exposing its metadata
 * through null-tolerant getters and reporting impressions and clicks. loadImage fetches the image
 * into a cache and getImage reads it back. That image also supplies the width and height sent with
 * impression and click reports. The service client and listener are transient, so Gson drops them
 * when the ad is serialized into an Intent. After such a round trip, getServiceClient recreates
 * the client on demand, while the listener stays null.
 */
package com.tapdaq.adapters.tapdaq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.storage.TMCache;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.adnetworks.TDMediationServiceProvider;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.model.analytics.TMAdSize;
import com.tapdaq.sdk.network.ResponseHandler;
import com.tapdaq.sdk.network.TMServiceClient;
import com.tapdaq.sdk.storage.FileStorageProvider;

import java.net.URL;
import java.util.Locale;

public class TMNativeAd
{
	private TMAd 				mAd;
	private CreativeType 		mType;
	private String				mTag;
	private transient TMServiceClient	mServiceClient;
	private transient TMAdListenerBase	mAdListener;

	public TMNativeAd(TMAd ad, CreativeType type, String tag)
	{
		this(new TMServiceClient(), ad, type, tag);
	}

	public TMNativeAd(TMServiceClient serviceClient, TMAd ad, CreativeType type, String tag)
	{
		mServiceClient = serviceClient;
		mAd = ad;
		mType = type;
		mTag = tag;
	}

	public void setAdListener(TMAdListenerBase adListener)
	{
		this.mAdListener = adListener;
	}

	/**
	 * Lazily recreates the client, which is needed after Gson deserialization leaves the transient
	 * field null.
	 */
	private TMServiceClient getServiceClient()
	{
		if (mServiceClient == null)
			mServiceClient = new TMServiceClient();
		return mServiceClient;
	}

	/**
	 * Each metadata getter returns null when no ad is wrapped, and otherwise the matching field of
	 * the ad's metadata.
	 */
	public String getIconUrl(){ return (mAd != null) ? mAd.getMetadata().getIconUrl() : null; }
	public String getAppName(){ return (mAd != null) ? mAd.getMetadata().getAppName() : null; }
	public String getTitle(){ return (mAd != null) ? mAd.getMetadata().getTitle() : null; }
	public String getDescription(){ return (mAd != null) ? mAd.getMetadata().getDescription() : null; }
	public String getCallToActionText(){ return (mAd != null) ? mAd.getMetadata().getCallToActionText() : null; }
	public String getDeveloperName(){ return (mAd != null) ? mAd.getMetadata().getDeveloperName() : null; }
	public String getAgeRating(){ return (mAd != null) ? mAd.getMetadata().getAgeRating() : null; }
	public String getAppSize(){ return (mAd != null) ? mAd.getMetadata().getAppSize() : null; }
	public String getAverageReview(){ return (mAd != null) ? mAd.getMetadata().getAverageReview() : null; }
	public String getTotalReviews(){ return (mAd != null) ? mAd.getMetadata().getTotalReviews() : null; }
	public String getCategory(){ return (mAd != null) ? mAd.getMetadata().getCategory() : null; }
	public String getAppVersion(){ return (mAd != null) ? mAd.getMetadata().getAppVersion() : null; }
	public String getPrice(){ return (mAd != null) ? mAd.getMetadata().getPrice() : null; }
	public String getCurrency(){ return (mAd != null) ? mAd.getMetadata().getCurrency() : null; }
	public String getImageUrl(){ return (mAd != null) ? mAd.getImageUrl() : null; }

	public String getID()
	{
		// Joins the creative type and the promotion id with a dash: type text "T" and promotion id
		// "42" give "T-42".
		return (mAd != null)? String.format(Locale.ENGLISH, "%s-%s", mType.toString(), mAd.getPromotionId()) : null;
	}

	public void triggerDisplay(Context context)
	{
		// The impression carries the cached image size, or null when the image has not been stored
		// yet.
		TDMediationServiceProvider.getMediationService().getStatsManager().sendImpression(context, mAd, getAdSize(context), TMAdType.getString(4), mTag);

		if (mAdListener != null)
			mAdListener.didDisplay();
	}

	public void triggerClick(Context context)
	{
		// The click is reported to the service first, then the listener is told, and only then
		// does the ad act on the click itself.
		getServiceClient().click(context, mAd, "Native", mTag, getAdSize(context), new ResponseHandler(context, "Click"));

		if (mAdListener != null)
			mAdListener.didClick();

		if (mAd != null)
			mAd.performClick(context);
	}

	public boolean hasValidCustomUrl(Context context)
	{
		if (mAd.getCustomUrl() != null)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mAd.getCustomUrl()));

			// True only when some installed activity can open the custom URL. A missing URL gives
			// false.
			return intent.resolveActivity(context.getPackageManager()) != null;
		}

		return false;
	}

	public boolean isInstalled(Context context)
	{
		return mAd.isInstalled(context);
	}

	public void loadImage(Context context, TMAdListener listener)
	{
		// Each call uses a fresh TMCache to fetch the ad's image URL, passing the listener
		// through.
		TMCache imageCache = new TMCache();
		imageCache.cache(context, mAd.getImageUrl(), listener);
	}

	public Bitmap getImage(Context context)
	{
		try
		{
			String tag = new URL(mAd.getImageUrl()).getPath().replace("/", "~");

			return FileStorageProvider.getInstance(context).loadImage(tag);
		}
		catch(Exception ex)
		{
			// Any failure, such as a malformed or null image URL, returns null instead of
			// throwing.
			ex.printStackTrace();
			return null;
		}
	}

	private TMAdSize getAdSize(Context context)
	{
		Bitmap image = getImage(context);

		// The size comes from the stored bitmap, so it is null until loadImage has stored the
		// image.
		return (image != null)? new TMAdSize(image.getWidth(), image.getHeight()) : null;
	}
}
