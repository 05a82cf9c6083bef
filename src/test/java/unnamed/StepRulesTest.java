/*
 * Covers the step-counting side of the app. It checks Walking's distance and calorie figures with
 * out-of-range body figures, and StepCounter's hourly counts in the "daily" preferences, including
 * their move into WalkingDatabase when the day changes. It also covers WalkingDatabase storage and
 * paging, StepDetector's response to accelerometer swings, and two widgets. The preference tests
 * write the file before constructing StepCounter, which reads it. The steps helper calls
 * onSensorChanged directly, so no sensor manager is involved.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.draratra.sports.R;
import com.draratra.sports.service.StepCounter;
import com.draratra.sports.service.StepDetector;
import com.draratra.sports.service.StepListener;
import com.draratra.sports.widget.BitmapView;
import com.draratra.sports.widget.CircularProgressbar;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class StepRulesTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void distanceAndCaloriesKeepBodyFiguresInBounds() {
		Walking walking = new Walking(10000);
		// At defaults, 10000 steps give 6.97 and 246 calories, and raising the weight to 60 gives
		// 296.
		assertEquals(6.97f, walking.getDistance(), 0);
		assertEquals(246, walking.getCalories());
		walking.setBodyWeight(60);
		assertEquals(296, walking.getCalories());
		walking.setBodyWeight(500);
		walking.setBodyHeight(300);
		// Out-of-range figures are clamped, so 500/300 and 5/50 still give bounded results. The
		// tall-limit distance, 8.2, is exactly twice the short-limit 4.1.
		assertEquals(8.2f, walking.getDistance(), 0);
		assertEquals(1161, walking.getCalories());
		walking.setBodyWeight(5);
		walking.setBodyHeight(50);
		assertEquals(4.1f, walking.getDistance(), 0);
		assertEquals(58, walking.getCalories());
		Locale shown = Locale.getDefault();
		// Under a German locale, which writes decimals with a comma, the distance must still read
		// 6.97. The finally block restores the default locale so later tests are unaffected.
		Locale.setDefault(Locale.GERMANY);
		try {
			assertEquals(6.97f, new Walking(10000).getDistance(), 0);
		} finally {
			Locale.setDefault(shown);
		}
	}

	@Test
	public void aNewDayMovesTheStoredHoursIntoTheWalkingTable() throws Exception {
		// A day later, and a week later: the same weekday is still another day.
		for (int daysAgo : new int[] { 1, 7 }) {
			// The 1000L factor makes the final multiplication long, giving a timestamp one or
			// seven days back.
			Date last = new Date(System.currentTimeMillis() - daysAgo * 24 * 3600 * 1000L);
			SharedPreferences daily = app.getSharedPreferences("daily", 0);
			// Hours 9 and 17 hold 120 and 30 steps, 150 in total, all belonging to last_time's
			// day.
			daily.edit().clear().putLong("last_time", last.getTime()).putInt("9", 120).putInt("17", 30)
					.putInt("total_steps", 150).commit();
			StepCounter counter = new StepCounter(app);
			// One step after a day change archives the old figures under that day's yyyyMMdd id,
			// then restarts today's counts at 1 in the current hour.
			counter.addStep();
			counter.commit();

			int id = Integer.valueOf(new SimpleDateFormat("yyyyMMdd").format(last));
			Walking stored = new WalkingDatabase(app).find(id);
			assertEquals(150, stored.getSteps());
			assertEquals(120, stored.getStepsInfo()[9]);
			assertEquals(30, stored.getStepsInfo()[17]);
			assertEquals(1, daily.getInt("total_steps", 0));
			assertEquals(1, daily.getInt(String.valueOf(new Date().getHours()), 0));
		}
	}

	@Test
	public void stepsAddUpHourByHourWithinADay() {
		SharedPreferences daily = app.getSharedPreferences("daily", 0);
		int hour = new Date().getHours();
		// last_time is now, so the step adds to the current hour instead of archiving: 40 becomes
		// 41, and no walking row is written.
		daily.edit().putLong("last_time", System.currentTimeMillis()).putInt(String.valueOf(hour), 40)
				.putInt("total_steps", 40).commit();
		StepCounter counter = new StepCounter(app);
		counter.addStep();
		counter.commit();
		assertEquals(41, daily.getInt(String.valueOf(hour), 0));
		assertEquals(41, counter.getSteps());
		assertTrue(new WalkingDatabase(app).findAll(-1, 0).isEmpty());
	}

	@Test
	public void walkingTableKeepsEveryField() {
		int[] hours = new int[24];
		hours[0] = 5;
		hours[23] = 7;
		// Hours 0 and 23 hold 5 and 7, so the total is 12 steps. A row saved with backup true is
		// absent from findUnSync.
		Walking walking = new Walking(hours);
		walking.setId(20240305);
		walking.setGoalSteps(8000);
		walking.setStepLength(60);
		walking.setBodyWeight(70);
		walking.setBackup(true);
		WalkingDatabase db = new WalkingDatabase(app);
		db.insert(walking);
		Walking read = db.find(20240305);
		assertEquals(12, read.getSteps());
		assertEquals(7, read.getStepsInfo()[23]);
		assertEquals(8000, read.getGoalSteps());
		assertEquals(60, read.getStepLength());
		assertEquals(70, read.getBodyWeight());
		assertTrue(read.isBackup());
		assertTrue(db.findUnSync(0, 10).isEmpty());
	}

	@Test
	public void aWalkingPageHoldsPageSizeDaysAfterTheEarlierPages() {
		WalkingDatabase db = new WalkingDatabase(app);
		// With ids 1 to 5, page 1 of size 2 starts at id 3 in both queries, so walking pages run
		// in ascending id order, unlike sport pages.
		for (int id = 1; id <= 5; id++) {
			Walking walking = new Walking();
			walking.setId(id);
			db.insert(walking);
		}
		for (List<Walking> page : Arrays.asList(db.findAll(1, 2), db.findUnSync(1, 2))) {
			assertEquals(2, page.size());
			assertEquals(3, page.get(0).getId());
		}
	}

	@Test
	public void aStepPictureViewFromALayoutDrawsNothing() {
		// A view built with a null attribute set must draw on a small 4×4 canvas without throwing.
		new BitmapView(app, (AttributeSet) null).draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
	}

	/** Feeds the detector one accelerometer reading per swing, alike on all three axes. */
	private static int steps(StepDetector detector, float... swings) {
		// A one-element array lets the anonymous listener increment a count that the method can
		// then return.
		final int[] count = { 0 };
		detector.addStepListener(new StepListener() {
			@Override
			public void onStep() {
				count[0]++;
			}

			@Override
			public void passValue() {
			}
		});
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		for (float swing : swings) {
			// Each reading is gravity plus the swing on all three axes, so a swing of 3 shifts
			// every component by 3 from rest.
			float g = SensorManager.STANDARD_GRAVITY + swing;
			detector.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, new float[] { g, g, g }).build());
		}
		return count[0];
	}

	@Test
	public void stepsNeedSwingsAboveSensitivityAndLikeTheLastOne() {
		// Three full ±3 cycles give 3 steps at the default sensitivity. With sensitivity set to
		// 30, the same walk counts none.
		float[] walk = { 0, 3, 0, -3, 0, 3, 0, -3, 0, 3, 0, -3, 0 };
		assertEquals(3, steps(new StepDetector(), walk));
		StepDetector dull = new StepDetector();
		dull.setSensitivity(30);
		assertEquals(0, steps(dull, walk));
		// After small swings, a sudden large one is a knock, not a step; it takes a second one.
		assertEquals(1, steps(new StepDetector(), 0, 0.5f, 0, -0.5f, 0, 0.5f, 0, -0.5f, 0, 4, 0, -4, 0, 4, 0));
	}

	@Test
	public void ringStopsAtItsLastFrame() {
		CircularProgressbar ring = new CircularProgressbar(app);
		ring.setMax(0);
		// A max of 0 falls back to 100.
		assertEquals(100, ring.getMax());
		ring.setMax(1000);
		ring.setProgress(260);
		// 260 of 1000 is 26%, which shows the 25% frame. Progress of 5000 exceeds the max and
		// stays on the 100% frame.
		assertEquals(R.drawable.circular_progressbar_25, frame(ring));
		ring.setProgress(5000);
		assertEquals(R.drawable.circular_progressbar_100, frame(ring));
	}

	private static int frame(CircularProgressbar ring) {
		// The ring's first child ImageView holds the drawable of the current frame.
		return Shadows.shadowOf(((ImageView) ring.getChildAt(0)).getDrawable()).getCreatedFromResId();
	}
}
