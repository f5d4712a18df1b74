/*
 * Backs a ListView with a list of ads that only grows, and each addItem refreshes the list.
 * getView ignores convertView and builds a new row on every call. mDisplayed remembers which ads
 * were already reported, so a row built again, for example when it scrolls back into view, does
 * not report its display again. getItemId is simply the position.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.sdk.helpers.TMDevice;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One row per ad: its image and app name. A row's tap is the ad's click, and each ad's display is
 * reported once, when its row is first shown.
 */
public class MoreAppsListViewAdapter extends BaseAdapter
{
	private TMMoreAppsConfig	mConfig;
	private List<TMNativeAd>	mAds = new ArrayList<>();
	private Set<TMNativeAd>		mDisplayed = new HashSet<>();

	public MoreAppsListViewAdapter(TMMoreAppsConfig config)
	{
		mConfig = config;
	}

	public void addItem(TMNativeAd ad)
	{
		mAds.add(ad);
		notifyDataSetChanged();
	}

	@Override
	public int getCount(){ return mAds.size(); }

	@Override
	public Object getItem(int position){ return mAds.get(position); }

	@Override
	public long getItemId(int position){ return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final TMNativeAd ad = mAds.get(position);
		Context context = parent.getContext();
		// The 64 is scaled by screen density, so at 2.0 the image is 128 by 128 px and the name
		// gets 32 px of left padding.
		int size = (int)(64 * TMDevice.getDeviceScaleAsFloat(context));

		ImageView imageView = new ImageView(context);
		// The header colour fills the square wherever the bitmap is missing or transparent, such
		// as when getImage gives null before the image is cached.
		imageView.setBackgroundColor(mConfig.getHeaderColor());
		imageView.setImageBitmap(ad.getImage(context));

		TextView nameView = new TextView(context);
		nameView.setText(ad.getAppName());
		nameView.setPadding(size / 4, 0, 0, 0);

		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.addView(imageView, size, size);
		row.addView(nameView);
		// The context is taken from the tapped view at the time of the click.
		row.setOnClickListener(v -> ad.triggerClick(v.getContext()));

		// add returns false for an ad already in the set, so only the first getView for an ad
		// calls triggerDisplay.
		if (mDisplayed.add(ad))
			ad.triggerDisplay(context);

		return row;
	}
}
