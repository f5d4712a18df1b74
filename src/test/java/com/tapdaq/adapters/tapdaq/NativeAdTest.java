/*
 * Tests TMNativeAd on its own, using the Robolectric application as context. It covers ids,
 * metadata, image caching, impressions, clicks, and the custom URL and installed-package checks.
 * nativeAd wraps a TMAd with SQUARE_MEDIUM, tag "tag" and Events as listener. loaded also calls
 * loadImage and runs the main looper until the first event, because TMCache fetches on a worker
 * thread and posts its result to the main looper. Impressions and clicks are checked through the
 * messages the stubs log under the Tapdaq tag.
 */
package com.tapdaq.adapters.tapdaq;

import static com.tapdaq.adapters.tapdaq.MoreAppsExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.CreativeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest
{
	private Application	mApp = RuntimeEnvironment.getApplication();
	private Events		mEvents = new Events();

	private TMNativeAd nativeAd(TMAd ad)
	{
		TMNativeAd nativeAd = new TMNativeAd(ad, CreativeType.SQUARE_MEDIUM, "tag");
		nativeAd.setAdListener(mEvents);
		return nativeAd;
	}

	private TMNativeAd loaded(TMAd ad) throws InterruptedException
	{
		TMNativeAd nativeAd = nativeAd(ad);
		nativeAd.loadImage(mApp, mEvents);
		// Only the first event is awaited, and idleUntil gives up after five seconds, so a hang
		// shows up as an empty log rather than a stuck test.
		idleUntil(() -> mEvents.mLog.length() > 0);
		return nativeAd;
	}

	@Test
	public void idJoinsCreativeTypeAndPromotionIdAndDetailsComeFromMetadata()
	{
		TMNativeAd ad = nativeAd(ad(42, null));
		// The id is the creative type name, a dash, then promotionId, so SQUARE_MEDIUM and 42 give
		// SQUARE_MEDIUM-42.
		assertEquals("SQUARE_MEDIUM-42", ad.getID());
		assertEquals("App 42", ad.getAppName());
		// A null TMAd gives a null id rather than throwing.
		assertNull(nativeAd(null).getID());
	}

	@Test
	public void loadImageCachesTheImageThatGetImageReads() throws Exception
	{
		TMNativeAd ad = nativeAd(ad(1, null));
		// Nothing is cached before a load, so getImage gives null.
		assertNull(ad.getImage(mApp));

		// A second wrapper around an equal ad does the load, and the first one reads the same file
		// because the key comes only from the image URL's path.
		loaded(ad(1, null));
		Bitmap image = ad.getImage(mApp);
		assertEquals("didLoad ", mEvents.toString());
		// 8 by 6 is the pixel size of the ad.png beside MoreAppsExample.
		assertEquals(8, image.getWidth());
		assertEquals(6, image.getHeight());
	}

	@Test
	public void imageUrlThatCannotBeReadFailsToLoadAndGivesNoImage() throws Exception
	{
		// A missing file makes the fetch fail, so didFailToLoad is posted and nothing is stored.
		TMNativeAd ad = loaded(new Gson().fromJson("{imageUrl:'file:/no/such.png'}", TMAd.class));
		assertTrue(mEvents.toString().startsWith("didFailToLoad"));
		assertNull(ad.getImage(mApp));
		// A string that is not a URL also gives null, without any load.
		assertNull(nativeAd(new Gson().fromJson("{imageUrl:'not a url'}", TMAd.class)).getImage(mApp));
	}

	@Test
	public void triggerDisplaySendsImpressionWithImageSizeAndCallsDidDisplay() throws Exception
	{
		loaded(ad(1, null)).triggerDisplay(mApp);
		// The impression holds type NATIVE, the tag, promotion id 1 and the cached bitmap's 8x6
		// size, so the image must be loaded before triggerDisplay.
		assertEquals("Impression NATIVE tag 1 8x6", ShadowLog.getLogsForTag("Tapdaq").get(0).msg);
		assertEquals("didLoad didDisplay ", mEvents.toString());
	}

	@Test
	public void triggerClickReportsClickAndOpensCustomUrlElseStorePage()
	{
		nativeAd(ad(1, "'http://example.com/app'")).triggerClick(mApp);
		// The handler's name "Click" comes first, then type "Native", tag and promotion id; the
		// size prints as null because no image was loaded.
		assertEquals("Click Native tag 1 null", ShadowLog.getLogsForTag("Tapdaq").get(0).msg);
		assertEquals("didClick ", mEvents.toString());
		// When a custom URL is set, the click opens it rather than the store page.
		assertEquals("http://example.com/app", shadowOf(mApp).getNextStartedActivity().getDataString());

		nativeAd(ad(2, null)).triggerClick(mApp);
		// Without a custom URL, the click opens the store page for appPackage, com.example.app2.
		assertEquals("market://details?id=com.example.app2", shadowOf(mApp).getNextStartedActivity().getDataString());
	}

	@Test
	public void customUrlIsValidOnlyWhenAnActivityOpensItAndInstalledFollowsPackageManager()
	{
		TMNativeAd ad = nativeAd(ad(1, "'http://example.com/app'"));
		// No activity can open http yet, so even a set custom URL is invalid, and a null one is
		// invalid too.
		assertFalse(nativeAd(ad(1, null)).hasValidCustomUrl(mApp));
		assertFalse(ad.hasValidCustomUrl(mApp));
		assertFalse(ad.isInstalled(mApp));

		ComponentName browser = new ComponentName("com.example.browser", "Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// Without the default category, the filter would not match an implicit VIEW intent.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(mApp.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(mApp.getPackageManager()).addIntentFilterForActivity(browser, filter);
		PackageInfo app = new PackageInfo();
		app.packageName = "com.example.app1";
		// Once the ad's package is installed, getPackageInfo finds it, so isInstalled turns true.
		shadowOf(mApp.getPackageManager()).installPackage(app);

		assertTrue(ad.hasValidCustomUrl(mApp));
		assertTrue(ad.isInstalled(mApp));
	}
}
