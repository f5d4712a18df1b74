/*
 * Shows a full-screen list of promoted apps, built from JSON passed in the launching Intent.
 * onCreate parses the config and the ad list, builds a header-and-list layout in code, then fills
 * the list adapter. Closing by the back key or by the header close button broadcasts an "onClose"
 * event locally. That broadcast uses the Intent's broadcast id as its action, so the launcher's
 * receiver can pick it up. The config must be set before createLayout runs, because every color
 * and the header text come from it.
 */
package com.tapdaq.adapters.tapdaq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapdaq.adapters.tapdaq.layout.CloseButton;
import com.tapdaq.adapters.tapdaq.moreapps.MoreAppsListViewAdapter;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.helpers.TMDevice;
import com.tapdaq.sdk.helpers.Utils;
import com.tapdaq.sdk.model.TMModel;

import java.util.List;
import java.util.Map;

public class TMMoreAppsActivity extends Activity
{
	/**
	 * Deserialized ads. This stays null if parsing fails before it is assigned, and populate then
	 * treats it as an empty list.
	 */
	private List<TMNativeAd> 	mAds;
	private MoreAppsListViewAdapter mAdapter;
	private TMMoreAppsConfig	mConfig;
	/**
	 * Intent action for every event this screen broadcasts, taken from the launcher's
	 * "BROADCAST_ID" extra.
	 */
	private String				mBroadcastId;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Must run before any content is set on the window, or Android rejects the feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		String configData = getIntent().getStringExtra("CONFIG");
		String adsData = getIntent().getStringExtra("Ads");
		mBroadcastId = getIntent().getStringExtra("BROADCAST_ID");

		try
		{
			mConfig = new Gson().fromJson(configData, TMMoreAppsConfig.class);
			// The ads are parsed as a generic list through a TypeToken, so that Gson builds
			// TMNativeAd elements rather than maps.
			mAds = new Gson().fromJson(adsData, new TypeToken<List<TMNativeAd>>(){}.getType());
		}
		catch (Exception ex)
		{
			TLog.error(ex);
			// Any parse failure falls back to a default config so the layout can still be built.
			// The ads keep whatever was assigned before the exception.
			mConfig = new TMMoreAppsConfig();
		}

		mAdapter = new MoreAppsListViewAdapter(mConfig);

		setContentView(createLayout());
		populate();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Broadcasts the same close event as the header button, after the default back handling
		// has finished the activity.
		sendListenerEvent("onClose", "MoreApps", null, null);
	}

	private RelativeLayout createLayout()
	{
		RelativeLayout mainLayout = new RelativeLayout(this);
		RelativeLayout headerLayout = new RelativeLayout(this);

		mainLayout.setBackgroundColor(mConfig.getBackgroundColor());

		mainLayout.setId(Utils.generateViewId());
		headerLayout.setId(Utils.generateViewId());

		float scale = TMDevice.getDeviceScaleAsFloat(this);

		//Header

		TextView headerTextView = new TextView(this);
		headerTextView.setText(mConfig.getHeaderText());
		headerTextView.setTextSize(24);
		headerTextView.setPadding(10, 10, 10, 10);
		headerTextView.setTextColor(mConfig.getHeaderTextColor());

		RelativeLayout.LayoutParams labelLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		labelLayout.addRule(RelativeLayout.CENTER_IN_PARENT);

		headerLayout.setBackgroundColor(mConfig.getHeaderColor());
		headerLayout.addView(headerTextView, labelLayout);

		// Header height scales with the device: 50 times the device scale, so a scale of 2.0 gives
		// 100 pixels. The padding and margins set elsewhere stay in raw pixels.
		mainLayout.addView(headerLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)(50 * scale)));

		//List

		ListView listView = new ListView(this);
		listView.setAdapter(mAdapter);

		RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchors the list under the header by id, which is why the header was given a generated
		// id earlier.
		listLayout.addRule(RelativeLayout.BELOW, headerLayout.getId());

		mainLayout.addView(listView, listLayout);

		//Close Button

		int closeButtonSize = (int)(20 * scale);

		// Square close button of 20 scaled units (40 pixels at scale 2.0), aligned right and
		// centered vertically in the header.
		CloseButton closeButton = new CloseButton(this, closeButtonSize, closeButtonSize, 10);
		closeButton.setColor(mConfig.getHeaderCloseButtonColor());

		RelativeLayout.LayoutParams closeButtonParams = new RelativeLayout.LayoutParams(closeButtonSize, closeButtonSize);
		closeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButtonParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeButtonParams.setMargins(16, 16, 16, 16);

		closeButton.setOnClickListener(new ClickClose());

		headerLayout.addView(closeButton, closeButtonParams);

		return mainLayout;
	}

	private void populate()
	{
		// Null when parsing failed, in which case the list stays empty.
		if (mAds == null)
			return;

		for (TMNativeAd ad : mAds)
		{
			mAdapter.addItem(ad);
		}
	}

	private class ClickClose implements View.OnClickListener
	{
		@Override
		public void onClick(View v)
		{
			sendListenerEvent("onClose", "MoreApps", null, null);
			finish();
		}
	}

	/**
	 * Builds a broadcast whose action is mBroadcastId, carrying the action name, the ad type and
	 * the model as JSON under "value" (a null model becomes the JSON text "null"). Extras are
	 * copied afterwards, so an extra named "action", "type" or "value" replaces the standard one.
	 */
	protected void sendListenerEvent(String action, String type, TMModel model, Map<String, String> extras)
	{
		Intent intent = new Intent(mBroadcastId);

		intent.putExtra("action", action);
		intent.putExtra("type", type);
		intent.putExtra("value", new Gson().toJson(model));

		if (extras != null)
		{
			for (String key : extras.keySet())
				intent.putExtra(key, extras.get(key));
		}

		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
	}
}
