/*
 * Checks the More screen: each row opens its own activity, the account button shows the logged-in
 * name, a profile result without the sync service leaves the screen open, and rating falls back to
 * a toast when no store is installed. The help, share and WeChat entry screens are also checked on
 * their own. Tests that need app state call startApp first and build MoreActivity afterwards,
 * since the screen reads that state at setup.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.draratra.sports.compass.CompassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MoreTest extends AppTest {
	private MoreActivity more;

	/**
	 * Each call takes the next started intent off the shadow, so rows checked in sequence never
	 * see an earlier row's intent.
	 */
	private String opens(int row) {
		more.findViewById(row).performClick();
		return shadowOf(more).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void everyRowOpensItsScreen() throws Exception {
		startApp();
		more = Robolectric.setupActivity(MoreActivity.class);
		// With no user logged in, the account button keeps its fixed login label.
		assertEquals("登录", ((Button) more.findViewById(R.id.more_btn_account)).getText().toString());
		assertEquals(MyinfoActivity.class.getName(), opens(R.id.more_bodyinfo));
		// The account button opens the same profile screen as the body-info row.
		assertEquals(MyinfoActivity.class.getName(), opens(R.id.more_btn_account));
		assertEquals(HelpActivity.class.getName(), opens(R.id.more_notice));
		assertEquals(SettingsActivity.class.getName(), opens(R.id.more_settings));
		assertEquals(SportActivity.class.getName(), opens(R.id.more_sport));
		assertEquals(StepActivity.class.getName(), opens(R.id.more_step));
		assertEquals(FeedoutActivity.class.getName(), opens(R.id.more_feedout));
		assertEquals(AccessActivity.class.getName(), opens(R.id.more_access));
		assertEquals(CompassActivity.class.getName(), opens(R.id.more_compass));
		assertEquals(ShareActivity.class.getName(), opens(R.id.more_tuijian));
	}

	@Test
	public void accountButtonShowsTheLoggedInName() throws Exception {
		startApp();
		// The user must be set before setup, as the button's text is read when the screen is
		// built.
		AppGlobals.user.setId(3);
		AppGlobals.user.setName("小明");
		more = Robolectric.setupActivity(MoreActivity.class);
		assertEquals("小明", ((Button) more.findViewById(R.id.more_btn_account)).getText().toString());
	}

	@Test
	public void changedProfileWithoutTheSyncServiceLeavesMoreOpen() throws Exception {
		startApp();
		AppGlobals.syncService = null;
		more = Robolectric.setupActivity(MoreActivity.class);
		more.findViewById(R.id.more_bodyinfo).performClick();
		// The body-info row starts its screen for a result; code 201 is sent back to that request
		// while no sync service is set, and the screen must stay open.
		shadowOf(more).receiveResult(shadowOf(more).getNextStartedActivityForResult().intent, 201, null);
		assertTrue(!more.isFinishing());
	}

	@Test
	public void ratingOpensTheMarketOrSaysThereIsNone() throws Exception {
		startApp();
		more = Robolectric.setupActivity(MoreActivity.class);
		more.findViewById(R.id.more_pingfen).performClick();
		// No activity resolves the market intent yet, so the click only shows a toast.
		assertEquals("你没有安装应用商店", toast());

		ResolveInfo market = new ResolveInfo();
		market.activityInfo = new ActivityInfo();
		market.activityInfo.packageName = "market.example";
		market.activityInfo.name = "Market";
		// Registering a resolver for exactly the intent getMarketIntent builds makes the same
		// click start it, with the app's own package in the market URI.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(MoreActivity.getMarketIntent(more), market);
		more.findViewById(R.id.more_pingfen).performClick();
		Intent opened = shadowOf(more).getNextStartedActivity();
		assertEquals("market://details?id=com.draratra.sports", opened.getDataString());
	}

	@Test
	public void helpAndAccountsGoBack() {
		// AccessActivity is a HelpActivity, so one loop covers both back buttons.
		for (Class<? extends HelpActivity> screen : java.util.Arrays.asList(HelpActivity.class, AccessActivity.class)) {
			HelpActivity activity = Robolectric.setupActivity(screen);
			activity.findViewById(R.id.back).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void shareAppOpensTheChooser() throws Exception {
		startApp();
		more = Robolectric.setupActivity(MoreActivity.class);
		more.findViewById(R.id.more_tuijian).performClick();
		// The share screen is built from the intent More started, so it receives the same extras.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shadowOf(more).getNextStartedActivity())
				.setup().get();
		share.findViewById(R.id.send).performClick();
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the actual send intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("#大卡运动+#一个可以帮助你记录运动轨迹"));
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void weChatEntryHandlesItsIntentAndCloses() {
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class))
				.setup().get();
		// The entry screen finishes during setup, and its first log line under its tag is
		// handleIntent.
		assertTrue(entry.isFinishing());
		assertEquals("handleIntent", ShadowLog.getLogsForTag("WXEntryActivity").get(0).msg);
	}
}
