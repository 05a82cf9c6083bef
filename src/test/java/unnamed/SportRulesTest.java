/*
 * Tests Sport's track and derived figures, plus SportTimer and SoundAndVibrationPlayer. Locations
 * are added between start and pause or stop; each start opens a new segment of the sports matrix,
 * and distance sums only within segments. The track is written to JSON through toString and read
 * back through setInfo followed by loadLocations. The timer and player tests run on Robolectric's
 * main looper and shadow vibrator.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.os.Looper;
import android.os.Vibrator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SportRulesTest {
	private static Location at(double latitude, double longitude) {
		Location l = new Location("gps");
		l.setLatitude(latitude);
		l.setLongitude(longitude);
		return l;
	}

	@Test
	public void distanceSkipsTheGapAcrossAPause() {
		Sport sport = new Sport(new Date(), "baidu", new Sport.SportGoal());
		// c lies about 0.59° of latitude, roughly 65 km, north of b. Counting b to c would dwarf
		// the result, so the expected sum has only a–b and c–d.
		Location a = at(39.9, 116.4), b = at(39.91, 116.4), c = at(40.5, 116.4), d = at(40.51, 116.4);
		sport.start();
		sport.addLocation(a);
		sport.addLocation(b);
		sport.pause();
		sport.start();
		sport.addLocation(c);
		sport.addLocation(d);
		sport.stop();
		assertEquals(a.distanceTo(b) + c.distanceTo(d), sport.getDistance(), 0.01);
		assertEquals(2, sport.getSportsMatrix().size());
		assertTrue(sport.isEnd());
	}

	@Test
	public void caloriesAndAverageSpeedComeFromDistanceAndTime() {
		Sport sport = new Sport();
		sport.setDistance(5000);
		// 5000 m gives 259 calories. With no time taken, the average speed is 0 rather than a
		// division by zero.
		assertEquals(259f, sport.getCalories(), 0);
		assertEquals(0f, sport.getAvgSpeed(), 0);
		sport.setDistance(3000);
		sport.setTakesSecond(900);
		// 3000 m in 900 s is 3.33 m/s, or 12 km/h, so the average speed is given in km/h.
		assertEquals(12f, sport.getAvgSpeed(), 0);
	}

	@Test
	public void trackSurvivesItsJsonForm() {
		Sport sport = new Sport(new Date(), "baidu", new Sport.SportGoal());
		sport.start();
		sport.addLocation(at(39.9, 116.4));
		sport.addLocation(at(39.91, 116.41));
		sport.pause();
		sport.start();
		sport.addLocation(at(39.92, 116.42));
		sport.stop();
		Sport stored = new Sport();
		// A fresh Sport rebuilt only from that JSON must give back both segments with their exact
		// coordinates.
		stored.setInfo(sport.toString());
		stored.loadLocations();
		List<List<Location>> track = stored.getSportsMatrix();
		assertEquals(2, track.size());
		assertEquals(2, track.get(0).size());
		assertEquals(116.41, track.get(0).get(1).getLongitude(), 1e-9);
		assertEquals(39.92, track.get(1).get(0).getLatitude(), 1e-9);
	}

	@Test
	public void aSportWithGoalAndTrackSerialisesWithItsTrackInInfo() throws Exception {
		Sport.SportGoal goal = new Sport.SportGoal();
		goal.distance = 5000;
		Sport sport = new Sport(new Date(), "baidu", goal);
		sport.start();
		sport.addLocation(at(39.9, 116.4));
		sport.addLocation(at(39.91, 116.41));
		sport.stop();
		// info is filled from the track before Java serialisation, so the track travels inside
		// info, and the goal's distance of 5000 survives as well.
		sport.setInfo(sport.toString());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(sport);
		Sport read = (Sport) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertEquals(5000, read.goal.distance, 0);
		read.loadLocations();
		assertEquals(2, read.getSportsMatrix().get(0).size());
	}

	@Test
	public void timerCountsOnlyRunningTime() throws Exception {
		final List<Long> reports = new ArrayList<Long>();
		SportTimer timer = new SportTimer();
		timer.registerWarn(reports::add, 1000);
		timer.start();
		// The test both sleeps for real and runs looper time forward, so a second counts whichever
		// clock the timer reads.
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(1100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(1, timer.getTimeAsSecond());
		timer.pause();
		// While paused, no warning is delivered, and the count stays at 1 second despite more time
		// passing.
		int before = reports.size();
		Thread.sleep(1000);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(before, reports.size());
		assertEquals(1, timer.getTimeAsSecond());
		timer.zero();
		assertEquals(0, timer.getTime());
	}

	@Test
	public void halfAndFinishAreWarnedOnce() {
		Context context = RuntimeEnvironment.getApplication();
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		Sport.SportGoal goal = new Sport.SportGoal();
		// With voice off, only the vibrator's state is checked at each step.
		goal.voice = false;
		Sport sport = new Sport(new Date(), "baidu", goal);
		SoundAndVibrationPlayer player = new SoundAndVibrationPlayer(context, goal);
		// Vibration comes only at the first distance past each mark: 1100 after 900, and 2100
		// after 1200. The values 1200 and 2500 stay past marks already warned of, so they stay
		// silent.
		float[] distances = { 900, 1100, 1200, 2100, 2500 };
		boolean[] warned = { false, true, false, true, false };
		for (int i = 0; i < distances.length; i++) {
			sport.setDistance(distances[i]);
			player.setSport(sport);
			assertEquals("at " + distances[i], warned[i], shadowOf(vibrator).isVibrating());
			// Cancelling resets the shadow vibrator, so each step sees only its own vibration.
			vibrator.cancel();
		}
	}
}
