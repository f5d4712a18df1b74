/*
 * Each show makes a fresh action name, "TDAd." plus a random UUID, keeps it in mBroadcastId and
 * registers a local receiver for it. A broadcast on that name whose "action" extra is "onClose"
 * calls the listener's didClose. It also unregisters the receiver, so later broadcasts on that
 * name do nothing.
 */
package com.tapdaq.adapters.tapdaq.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.UUID;

/**
 * An ad that a screen shows; the screen's events come back as local broadcasts on mBroadcastId.
 */
public class TDAd
{
	protected TMAd		mAd;
	protected String	mBroadcastId;

	public TDAd(TMAd ad)
	{
		mAd = ad;
	}

	public void show(Activity activity, final TMAdListenerBase listener)
	{
		// A second show gets a new name and receiver, while the earlier receiver stays registered
		// until its own onClose arrives.
		mBroadcastId = "TDAd." + UUID.randomUUID();

		final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(activity.getApplicationContext());
		manager.registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if ("onClose".equals(intent.getStringExtra("action")))
				{
					listener.didClose();
					manager.unregisterReceiver(this);
				}
			}
		}, new IntentFilter(mBroadcastId));
	}
}
