/*
 * Drives the history tab end to end: sports are written straight into SportDatabase, the app is
 * launched, and the tab's pull-refresh list is checked for its rows, a refresh, opening a sport
 * and reloading after a result. The list holds one row more than the stored sports, with the
 * newest sport at position 1. Opening a sport goes through MainActivity, the tab host, so both the
 * started intent and the returned result are handled there.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.draratra.sports.widget.PullRefreshListView;

import java.util.Date;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.Sport;
import unnamed.SportDatabase;

public class HistoryTest extends AppTest {
	private SportDatabase db;

	/**
	 * The database opens on the first store and is kept for the later delete; hashCode is a time
	 * in seconds, so it is multiplied by 1000 for the Date and also serves as the sport's key.
	 */
	private void store(long hashCode, float distance, long seconds) {
		if (db == null) {
			db = new SportDatabase(app);
		}
		Sport sport = new Sport(new Date(hashCode * 1000), "baidu", new Sport.SportGoal());
		sport.setHashCode(hashCode);
		sport.setDistance(distance);
		sport.setTakesSecond(seconds);
		sport.setInfo("[]");
		db.insert(sport);
	}

	private static String row(ListView list, int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsRefreshesAndOpensSports() throws Exception {
		store(1600000200, 1234, 125);
		store(1600100200, 5000, 1800);
		MainActivity main = launch();
		HistoryActivity history = (HistoryActivity) main.getLocalActivityManager().getCurrentActivity();
		final PullRefreshListView list = (PullRefreshListView) history.findViewById(R.id.history_sportlist);
		// Two stored sports give three rows, so position 0 is not a sport.
		assertEquals(3, list.getCount());
		// Position 1 holds the later 5000-metre sport, so rows run newest first; distance shows in
		// kilometres with two decimals, 1234 m giving 1.23.
		assertEquals("5.00公里", row(list, 1, R.id.item_sport_distance));
		assertEquals("1.23公里", row(list, 2, R.id.item_sport_distance));
		// 125 seconds split into 2 minutes and 5 seconds.
		assertEquals("2分5秒", row(list, 2, R.id.item_sport_takesTime));

		store(1600200200, 800, 300);
		// A sport stored after launch only appears once the list is pulled, giving four rows.
		pull(list);
		assertEquals(4, list.getCount());
		final TextView header = (TextView) list.findViewById(R.id.pull_to_refresh_text);
		assertEquals("正在刷新…", header.getText().toString());
		// The header shows its refresh text during the reload and must be gone before the item
		// click.
		waitFor(() -> header.getVisibility() == View.GONE);

		// Position 1 is now the sport stored last, 1600200200, whose hash the intent must carry.
		list.performItemClick(null, 1, 0);
		ShadowActivity tabs = Shadow.extract(main);
		ShadowActivity.IntentForResult started = tabs.getNextStartedActivityForResult();
		assertEquals(SportInfoActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(1600200200L, started.intent.getLongExtra("sport_hashCode", 0));

		// The row is deleted before the result arrives, so the reload that RESULT_HISTORY_UPDATED
		// triggers drops the count back to three.
		db.delete(0, 1600200200);
		// As the system does: the result goes to the tab host, addressed to the tab's activity.
		ReflectionHelpers.callInstanceMethod(main, "dispatchActivityResult",
				ClassParameter.from(String.class, ReflectionHelpers.getField(history, "mEmbeddedID")),
				ClassParameter.from(int.class, started.requestCode),
				ClassParameter.from(int.class, HistoryActivity.RESULT_HISTORY_UPDATED),
				ClassParameter.from(Intent.class, null), ClassParameter.from(android.app.ComponentCaller.class, null),
				ClassParameter.from(String.class, "result"));
		assertEquals(3, list.getCount());

		// The new-sport button starts its screen through the application context, hence the check
		// on the app's shadow.
		history.findViewById(R.id.history_btn_newsport).performClick();
		Intent next = shadowOf(app).getNextStartedActivity();
		assertTrue(next.getComponent().getClassName().endsWith("SportActivity"));
	}
}
