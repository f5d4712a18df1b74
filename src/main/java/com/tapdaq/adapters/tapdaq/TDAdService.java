/*
 * Keeps queued ads in two parallel lists, where index i of mTypes is the type of the ad at index i
 * of mAds. getAdQueue scans them in queue order and wraps each matching ad in a new TMNativeAd
 * with the given tag.
 */
package com.tapdaq.adapters.tapdaq;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.CreativeType;

import java.util.ArrayList;
import java.util.List;

/** Holds the ads that the ad server queued, by creative type. */
public class TDAdService
{
	private List<TMAd>			mAds = new ArrayList<>();
	private List<CreativeType>	mTypes = new ArrayList<>();

	public void queueAd(CreativeType type, TMAd ad)
	{
		mTypes.add(type);
		mAds.add(ad);
	}

	public List<TMNativeAd> getAdQueue(Context context, CreativeType type, String tag)
	{
		List<TMNativeAd> ads = new ArrayList<>();

		for (int i = 0; i < mAds.size(); i++)
		{
			// The enum is compared by identity, and duplicates are kept, so an ad queued twice
			// comes back twice.
			if (mTypes.get(i) == type)
				ads.add(new TMNativeAd(mAds.get(i), type, tag));
		}
		return ads;
	}
}
