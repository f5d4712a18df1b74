/*
 * Checks the More Apps flow under Robolectric using MoreAppsExample's static setup. Placements
 * PREFIX-2, -1 and -3 are registered in that order, only slots 1 and 2 have ads, and the backfill
 * service holds ad 9. Each test loads through TDAdMoreApps. It then either inspects the intent
 * that show started or builds TMMoreAppsActivity from that intent and reads views by position: the
 * header first, with its title at 0 and close button at 1, then the list. Events keeps every
 * listener call in order, so string compares check exact sequences.
 */
package com.tapdaq.adapters.tapdaq;

import static com.tapdaq.adapters.tapdaq.MoreAppsExample.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.ads.TDAdMoreApps;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest
{
	/**
	 * JUnit makes a new instance for each test, so every test starts with its own host activity
	 * and an empty log.
	 */
	private Activity	mHost = Robolectric.setupActivity(Activity.class);
	private Events		mEvents = new Events();

	@Test
	public void loadThenShowStartsScreenWithPlacementAdsInSlotOrderThenBackfill() throws Exception
	{
		load(mHost, new TMMoreAppsConfig(), backfill(), mEvents).show(mHost, mEvents);
		Intent intent = shadowOf(mHost).getNextStartedActivity();

		assertEquals("didLoad ", mEvents.toString());
		assertEquals(TMMoreAppsActivity.class.getName(), intent.getComponent().getClassName());
		assertNotNull(intent.getStringExtra("BROADCAST_ID"));
		// App 1 comes before App 2 even though -2 was registered first, and the backfill ad comes
		// after both.
		assertTrue(intent.getStringExtra("Ads").matches(".*App 1.*App 2.*App 9.*"));
		// The config travels as its Gson JSON, so a default config must serialize to exactly the
		// same string.
		assertEquals(new Gson().toJson(new TMMoreAppsConfig()), intent.getStringExtra("CONFIG"));
	}

	@Test
	public void screenShowsHeaderAndOneRowPerAdReportingEachDisplayOnce() throws Exception
	{
		Activity screen = show(mHost, load(mHost, new TMMoreAppsConfig(), backfill(), mEvents), mEvents);
		ListView list = (ListView) child(screen, 1);

		assertEquals("More Games", text(child(screen, 0), 0));
		assertEquals(3, list.getChildCount());
		assertEquals("App 9", text((android.view.ViewGroup) list.getChildAt(2), 1));
		// Three rows give three impressions, which the mediation stub logs through TLog under the
		// Tapdaq tag.
		assertEquals(3, ShadowLog.getLogsForTag("Tapdaq").stream().filter(log -> log.msg.startsWith("Impression")).count());
	}

	@Test
	public void closeButtonAndBackKeyEachSendOneDidClose() throws Exception
	{
		// The close broadcast is delivered on the main looper, so the idle is needed before
		// didClose shows in the log.
		child(show(mHost, load(mHost, new TMMoreAppsConfig(), backfill(), mEvents), mEvents), 0).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("didLoad didClose ", mEvents.toString());

		// mEvents is reused, so the log keeps growing, and the back key must give exactly one more
		// didClose, like the button.
		show(mHost, load(mHost, new TMMoreAppsConfig(), backfill(), mEvents), mEvents).onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("didLoad didClose didLoad didClose ", mEvents.toString());
	}

	@Test
	public void loadFailsAtOnceWithNothingToLoadAndWhenNoPlacementAdLoads() throws Exception
	{
		// No idle is run here, so this failure must be reported during load itself.
		new TDAdMoreApps(new Gson().fromJson("{mPlacementPrefix:'none'}", TMMoreAppsConfig.class), mEvents).load(mHost, new TDAdService());
		assertEquals("didFailToLoad 300 No Ad Available ", mEvents.toString());

		mEvents = new Events();
		// Even with a backfill ad on hand, a prefix under which no placement ad loads still fails
		// with code 300.
		load(mHost, new Gson().fromJson("{mPlacementPrefix:'" + PREFIX + "-3'}", TMMoreAppsConfig.class), backfill(), mEvents);
		assertEquals("didFailToLoad 300 No Ad Available ", mEvents.toString());
	}

	@Test
	public void unreadableConfigFallsBackToDefaultAndNoAdsLeavesListEmpty()
	{
		// "[]" is valid JSON but not an object, so it cannot be read as a config and the screen
		// falls back to the default header.
		Intent intent = new Intent(mHost, TMMoreAppsActivity.class).putExtra("CONFIG", "[]");
		Activity screen = Robolectric.buildActivity(TMMoreAppsActivity.class, intent).setup().get();
		assertEquals(new TMMoreAppsConfig().getHeaderText(), text(child(screen, 0), 0));

		// A partial config keeps the defaults for the fields it leaves out, and with no "Ads"
		// extra the list stays empty.
		intent.putExtra("CONFIG", "{mHeaderText:'Games'}");
		screen = Robolectric.buildActivity(TMMoreAppsActivity.class, intent).setup().get();
		assertEquals("Games", text(child(screen, 0), 0));
		assertEquals(0, ((ListView) child(screen, 1)).getCount());
	}
}
