/*
 * Loads a "more apps" ad set: placement ads whose tags contain the configured prefix, plus queued
 * backfill ads. Each load finishes through a TDAdListener callback that files the ad and counts
 * down mPendingAds. When the count reaches zero, checkLoadingCompleted reports success or failure
 * to the listener. show then serializes the placement ads in slot order, followed by the backfill
 * ads, together with the config and broadcast id, into an Intent that opens TMMoreAppsActivity.
 */
package com.tapdaq.adapters.tapdaq.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.TDAdService;
import com.tapdaq.adapters.tapdaq.TMMoreAppsActivity;
import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.ArrayList;
import java.util.List;

public class TDAdMoreApps extends TDAd
{
	private static final CreativeType	CREATIVE_TYPE = CreativeType.SQUARE_MEDIUM;

	private List<TMNativeAd>	mAds = new ArrayList<>();
	private List<TMNativeAd>	mBackfillAds = new ArrayList<>();
	/**
	 * Slot numbers kept parallel to mAds and sorted, so that mAds stays in slot order.
	 */
	private List<Integer>		mSlots = new ArrayList<>();
	private TMMoreAppsConfig	mConfig;
	/**
	 * Loads still outstanding. Every callback, success or failure, decrements it by one.
	 */
	private int					mPendingAds = 0;

	private TMAdListenerBase	mListener;

	public TDAdMoreApps(TMMoreAppsConfig config, TMAdListenerBase listener)
	{
		super(null);

		mConfig = config;
		mListener = listener;
	}

	public void load(Activity activity, TDAdService service)
	{
		List<String> placementTags = new ArrayList<>();

		for (TapdaqPlacement placement : Tapdaq.getInstance().config(activity).getRegisteredPlacements())
		{
			// Backfill placements are skipped here even when they match the prefix, because
			// backfill ads come from the service queue instead.
			if (placement.getTag().contains(mConfig.getPlacementPrefix()) && !placement.getTag().contains("backfill"))
			{
				mPendingAds++;
				placementTags.add(placement.getTag());
			}
		}

		List<TMNativeAd> backfillAds = service.getAdQueue(activity, CREATIVE_TYPE, mConfig.getBackfillTag());

		// The full count is set before any load starts, so a callback that arrives at once cannot
		// reach zero while other loads are still unstarted.
		mPendingAds += backfillAds.size();

		if (mPendingAds > 0)
		{
			for (TMNativeAd ad : backfillAds)
			{
				ad.loadImage(activity, new TDAdListener(activity, ad, mConfig.getBackfillTag()));
			}

			for (String placementTag : placementTags)
			{
				Tapdaq.getInstance().loadNativeAdvert(activity, CREATIVE_TYPE, placementTag, new TDAdListener(activity, placementTag));
			}
		}
		else
		{
			// With nothing to load, failure is reported right away and no callbacks follow.
			mListener.didFailToLoad(new TMAdError(300, "No Ad Available"));
		}
	}

	@Override
	public void show(Activity activity, TMAdListenerBase listener)
	{
		super.show(activity, listener);

		List<TMNativeAd> ads = new ArrayList<>();

		// Placement ads come first in slot order, then backfill ads in load order.
		ads.addAll(mAds);
		ads.addAll(mBackfillAds);

		Intent intent = new Intent(activity, TMMoreAppsActivity.class);
		intent.putExtra("BROADCAST_ID", mBroadcastId);
		intent.putExtra("Ads", new Gson().toJson(ads));
		intent.putExtra("CONFIG", new Gson().toJson(mConfig));

		activity.startActivity(intent);
	}

	private void checkLoadingCompleted()
	{
		if (mPendingAds != 0 || mListener == null)
		{
			return;
		}

		// Only placement ads count toward success; if just backfill ads loaded, the load still
		// fails.
		if (!mAds.isEmpty())
		{
			mListener.didLoad();
		}
		else
		{
			mListener.didFailToLoad(new TMAdError(300, "No Ad Available"));
		}
	}

	private class TDAdListener extends TMAdListener
	{
		private Activity mActivity;
		private TMNativeAd mAd;
		private String mTag;

		TDAdListener(Activity activity, String tag)
		{
			mActivity = activity;
			mTag = tag;
		}

		TDAdListener(Activity activity, TMNativeAd ad, String tag)
		{
			mActivity = activity;
			mAd = ad;
			mTag = tag;
		}

		@Override
		public void didLoad()
		{
			super.didLoad();

			if (!mTag.contains("backfill"))
			{
				// The placement's ad is fetched only once its load has reported success.
				mAd = Tapdaq.getInstance().getNativeAdvert(mActivity, CREATIVE_TYPE, mTag, this);

				// Placement tags end in a 1-based position, e.g. "...-3"
				String strIndex = mTag.substring(mTag.lastIndexOf("-") + 1);

				try
				{
					// The 1-based suffix sets the slot, e.g. "...-3": the ad goes after every loaded
					// ad of a slot up to its own, whatever order they load in; a non-number is appended.
					int slot = Integer.parseInt(strIndex);
					// With mSlots [1, 3] and slot 2, one slot is ≤ 2, so the new ad goes to index
					// 1, giving [1, 2, 3]. Another slot 3 would count three and land after the
					// existing 3.
					int index = (int) mSlots.stream().filter(s -> s <= slot).count();
					mSlots.add(index, slot);
					mAds.add(index, mAd);
				}
				catch (Exception ex)
				{
					TLog.error(ex);
					// Integer.MAX_VALUE keeps mSlots aligned with mAds and makes any later numeric
					// slot sort before this ad.
					mSlots.add(Integer.MAX_VALUE);
					mAds.add(mAd);
				}
			}
			else
			{
				mBackfillAds.add(mAd);
			}

			mPendingAds--;

			checkLoadingCompleted();
		}

		@Override
		public void didFailToLoad(TMAdError error)
		{
			super.didFailToLoad(error);
			// A failed load is simply dropped from the count, so completion can still be reported.
			mPendingAds--;
			checkLoadingCompleted();
		}
	}

}
