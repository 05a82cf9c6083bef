/*
 * Checks the step records list and a single day: days are written straight into WalkingDatabase,
 * the pull-refresh list shows them newest first after a non-day row 0, a pull picks up a new day,
 * and clicking a row opens that day's screen with its figures and share.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.draratra.sports.widget.CircularProgressbar;
import com.draratra.sports.widget.PullRefreshListView;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Walking;
import unnamed.WalkingDatabase;

public class StepRecordTest extends AppTest {
	/**
	 * All the steps go into hour 9 of the 24 hourly slots; the id is the date as yyyyMMdd, so
	 * 20240306 is shown as year 2024, month 3, day 6.
	 */
	private void store(WalkingDatabase db, int date, int steps) {
		int[] hours = new int[24];
		hours[9] = steps;
		Walking walking = new Walking(hours);
		walking.setId(date);
		walking.setGoalSteps(8000);
		db.insert(walking);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void recordsListRefreshAndOpenADay() throws Exception {
		WalkingDatabase db = new WalkingDatabase(app);
		store(db, 20240305, 3000);
		store(db, 20240306, 10000);
		StepRecordActivity records = Robolectric.setupActivity(StepRecordActivity.class);
		final PullRefreshListView list = (PullRefreshListView) records.findViewById(R.id.step_record_walkinglist);
		// Two days give three rows, with the newest day at position 1.
		assertEquals(3, list.getCount());
		View newest = list.getAdapter().getView(1, null, list);
		assertEquals("2024年3月6日", text(newest, R.id.item_walking_date));
		assertEquals("10000步", text(newest, R.id.item_walking_steps));

		store(db, 20240307, 500);
		pull(list);
		assertEquals(4, list.getCount());
		waitFor(() -> list.findViewById(R.id.pull_to_refresh_text).getVisibility() == View.GONE);

		// After the pull the 7 March day sits at position 1, so position 2 is 6 March.
		list.performItemClick(null, 2, 0);
		Intent started = shadowOf(records).getNextStartedActivity();
		// Storage reads as mounted before the day screen is built, so its share picture can be
		// written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		StepInfoActivity day = Robolectric.buildActivity(StepInfoActivity.class, started).setup().get();
		assertEquals("2024年3月6日", text(day.getWindow().getDecorView(), R.id.walking_info_date));
		assertEquals("10000步", text(day.getWindow().getDecorView(), R.id.walking_info_steps));
		assertEquals("6.97公里", text(day.getWindow().getDecorView(), R.id.walking_info_distance));
		assertEquals("246大卡", text(day.getWindow().getDecorView(), R.id.walking_info_calories));
		// The ring's maximum is the stored goal of 8000 steps.
		assertEquals(8000, ((CircularProgressbar) day.findViewById(R.id.walking_info_progressbar)).getMax());

		day.findViewById(R.id.walking_info_share).performClick();
		Intent send = shadowOf(day).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我用#大卡运动+#记录步行，一共走了10000步，距离为6.97公里，消耗了246大卡，一起来记录吧",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// The shared picture must be a non-empty file.
		assertTrue(new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
	}
}
