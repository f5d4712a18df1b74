package com.tapdaq.adapters.tapdaq.storage;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.storage.FileStorageProvider;

import java.io.InputStream;
import java.net.URL;

/**
 * Fetches an ad's image off the main thread and stores it under the URL's path with "/" turned
 * into "~", the key that TMNativeAd.getImage reads; the listener hears back on the main thread.
 */
public class TMCache
{
	public void cache(final Context context, final String imageUrl, final TMAdListener listener)
	{
		final Handler handler = new Handler(Looper.getMainLooper());

		// Each call starts its own thread. Download and file write stay off the main thread, and
		// only the listener call is posted back.
		new Thread(() ->
		{
			try
			{
				URL url = new URL(imageUrl);

				try (InputStream in = url.openStream())
				{
					// For example, the path "/img/ad.png" becomes the key "~img~ad.png", a single
					// file name in the storage folder.
					FileStorageProvider.getInstance(context).saveFile(url.getPath().replace("/", "~"), in.readAllBytes());
				}
				handler.post(listener::didLoad);
			}
			catch (Exception ex)
			{
				TLog.error(ex);
				handler.post(() -> listener.didFailToLoad(new TMAdError(100, ex.toString())));
			}
		}).start();
	}
}
