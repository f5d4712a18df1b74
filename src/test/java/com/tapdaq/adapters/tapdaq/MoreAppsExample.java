package com.tapdaq.adapters.tapdaq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.ads.TDAdMoreApps;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;

/**
 * Does the host's part, with Robolectric as Android: registers placements and a backfill ad,
 * loads and shows More Apps, taps the first row and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsExample
{
	/**
	 * Taken from the default config, so these tags are the ones a default-config load looks for.
	 */
	static final String	PREFIX = new TMMoreAppsConfig().getPlacementPrefix();

	static
	{
		// "-2" before "-1", and "-3" with no ad
		for (int slot : new int[] { 2, 1, 3 })
		{
			// Registered in the order 2, 1, 3, so a result ordered 1, 2 shows sorting by slot.
			// Slot 3 gets a null advert, so its load fails.
			Tapdaq.getInstance().config(null).registerPlacement(new TapdaqPlacement(PREFIX + "-" + slot));
			Tapdaq.getInstance().setAdvert(PREFIX + "-" + slot, (slot < 3) ? ad(slot, null) : null);
		}
	}

	/** Prints each event and keeps them in order. */
	static class Events extends TMAdListener
	{
		final StringBuilder	mLog = new StringBuilder();

		void add(String event){ System.out.println(event); mLog.append(event).append(' '); }
		@Override public void didLoad(){ add("didLoad"); }
		@Override public void didFailToLoad(TMAdError error){ add("didFailToLoad " + error.getErrorCode() + " " + error.getErrorMessage()); }
		@Override public void didDisplay(){ add("didDisplay"); }
		@Override public void didClick(){ add("didClick"); }
		@Override public void didClose(){ add("didClose"); }
		@Override public String toString(){ return mLog.toString(); }
	}

	/** An ad as the server would send it, with the PNG beside this class as its image. */
	static TMAd ad(int id, String customUrl)
	{
		return new Gson().fromJson("{promotionId:'" + id + "', imageUrl:'" + MoreAppsExample.class.getResource("ad.png") + "', customUrl:" + customUrl
			+ ", appPackage:'com.example.app" + id + "', metadata:{appName:'App " + id + "'}}", TMAd.class);
	}

	/** Runs the main looper's posted work until done, for five seconds at most. */
	static void idleUntil(BooleanSupplier done) throws InterruptedException
	{
		// The image loads on a background thread and posts its result to the main looper, so the
		// looper is idled repeatedly until the result arrives. The five-second cap keeps a lost
		// callback from hanging the test.
		for (long end = System.currentTimeMillis() + 5000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
			shadowOf(Looper.getMainLooper()).idle();
	}

	/** A service that the ad server queued one backfill ad on. */
	static TDAdService backfill()
	{
		TDAdService service = new TDAdService();
		service.queueAd(CreativeType.SQUARE_MEDIUM, ad(9, null));
		return service;
	}

	static TDAdMoreApps load(Activity host, TMMoreAppsConfig config, TDAdService service, Events events) throws InterruptedException
	{
		TDAdMoreApps moreApps = new TDAdMoreApps(config, events);
		moreApps.load(host, service);
		// Any first event counts, whether didLoad or didFailToLoad.
		idleUntil(() -> events.mLog.length() > 0);
		return moreApps;
	}

	/** Shows the ad and starts the screen from the intent that show started. */
	static Activity show(Activity host, TDAdMoreApps moreApps, Events events)
	{
		moreApps.show(host, events);
		// Robolectric only records the started intent, so the screen is built from that intent by
		// hand.
		return Robolectric.buildActivity(TMMoreAppsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
	}

	static ViewGroup child(Activity screen, int index)
	{
		// Content root, then its first child, whose child 0 is the header and child 1 is the list.
		return (ViewGroup) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
	}

	static String text(ViewGroup parent, int index)
	{
		return ((TextView) parent.getChildAt(index)).getText().toString();
	}

	@Test
	public void run() throws Exception
	{
		ShadowLog.stream = System.out;
		Events events = new Events();
		Activity host = Robolectric.setupActivity(Activity.class);
		Activity screen = show(host, load(host, new TMMoreAppsConfig(), backfill(), events), events);

		ViewGroup header = child(screen, 0);
		ListView list = (ListView) child(screen, 1);
		System.out.println("Header: " + text(header, 0));
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println("Row " + i + ": " + text((ViewGroup) list.getChildAt(i), 1));

		list.getChildAt(0).performClick();
		System.out.println("Opened: " + shadowOf(screen).getNextStartedActivity().getData());
		// The close button is the header's child 1. The close broadcast is delivered through the
		// main looper, hence the idle that follows.
		header.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
