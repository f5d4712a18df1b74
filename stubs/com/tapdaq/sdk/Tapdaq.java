package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SDK core. There is no ad server: each tag serves the TMAd that the app handed
 * to it with setAdvert.
 */
public class Tapdaq
{
	private static final Tapdaq	sInstance = new Tapdaq();

	private List<TapdaqPlacement>	mPlacements = new ArrayList<>();
	private Map<String, TMAd>		mAds = new HashMap<>();

	public static Tapdaq getInstance(){ return sInstance; }

	/** The stand-in is its own config. */
	public Tapdaq config(Context context){ return this; }

	public List<TapdaqPlacement> getRegisteredPlacements(){ return mPlacements; }

	public void registerPlacement(TapdaqPlacement placement)
	{
		mPlacements.add(placement);
	}

	public void setAdvert(String tag, TMAd ad)
	{
		mAds.put(tag, ad);
	}

	public void loadNativeAdvert(Activity activity, CreativeType type, String tag, TMAdListener listener)
	{
		if (mAds.get(tag) != null)
			new TMNativeAd(mAds.get(tag), type, tag).loadImage(activity, listener);
		else
			listener.didFailToLoad(new TMAdError(100, "No ad for " + tag));
	}

	public TMNativeAd getNativeAdvert(Activity activity, CreativeType type, String tag, TMAdListener listener)
	{
		TMNativeAd ad = new TMNativeAd(mAds.get(tag), type, tag);
		ad.setAdListener(listener);
		return ad;
	}
}
