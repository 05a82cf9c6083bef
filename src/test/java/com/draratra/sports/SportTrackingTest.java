/*
 * Drives the running screen with simulated GPS fixes against a bound SportService: a fix is
 * required before starting, distance, calories, speed and progress follow the fixes, pausing
 * splits the route, and ending stores the sport and opens its detail screen. Other tests cover a
 * disabled GPS provider, the back-key dialogs while running or paused, the path toggle, and the
 * route redraw on the minute tick. Every fix advances a shared clock by five seconds so the
 * service sees the fixes in order.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.GraphicsOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.draratra.sports.service.SportService;
import com.draratra.sports.widget.SportProgressbar;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import unnamed.Sport;
import unnamed.SportDatabase;

public class SportTrackingTest extends AppTest {
	private LocationManager locationManager;
	private SportService service;
	private ActivityController<SportActivity> controller;
	private SportActivity activity;
	/**
	 * Starts at the real clock and moves 5 s per fix, so successive fixes carry increasing times.
	 */
	private long fixTime = System.currentTimeMillis();

	@Before
	public void openSportScreen() throws Exception {
		startApp();
		locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The service is made bindable before the screen is built, so the screen binds to this
		// instance and the tests can read its current sport.
		service = bindable(SportService.class);
		controller = Robolectric.buildActivity(SportActivity.class).setup();
		activity = controller.get();
		idle();
	}

	/** A GPS fix, each a few seconds after the last, moving north by the given metres. */
	private void fix(double northMetres) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		// One degree of latitude is about 111195 m on a mean-radius Earth, so 1000 m north adds
		// about 0.00899 degrees.
		location.setLatitude(39.9 + northMetres / 111195.0);
		location.setLongitude(116.4);
		location.setAccuracy(10);
		// 2.5 m/s is 9 km/h, the current speed the screen shows.
		location.setSpeed(2.5f);
		fixTime += 5000;
		location.setTime(fixTime);
		// Elapsed real-time is the same clock expressed in nanoseconds.
		location.setElapsedRealtimeNanos(fixTime * 1000000L);
		shadowOf(locationManager).simulateLocation(location);
		idle();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	@Test
	public void trackRunsFromFirstFixToStoredSport() throws Exception {
		// Before any fix, the start button only shows a toast and tracking does not begin.
		click(R.id.running_btn_begin);
		assertEquals("只能在室外运动，请稍等", ShadowToast.getTextOfLatestToast());
		fix(0);
		// The first fix marks locating as done on the end button.
		assertEquals("定位完成", text(R.id.running_btn_end));

		click(R.id.running_btn_begin);
		assertEquals("暂停", text(R.id.running_btn_begin));
		// Starting posts a notification whose id is the app-name resource.
		assertNotNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(R.string.app_name));
		fix(0);
		fix(1000);
		// After starting, fixes at 0 m and 1000 m add 1000 m, shown as 1.00 km.
		assertEquals("1.00", text(R.id.running_tv_distance));
		assertEquals("51.72", text(R.id.running_tv_calories));
		assertEquals("9.00", text(R.id.running_tv_speedNow));
		// 1000 m is half of the default 2000 m goal.
		assertEquals(0.5f, ((SportProgressbar) activity.findViewById(R.id.sport_progressbar)).getShare(), 0.01f);
		MapView map = (MapView) activity.findViewById(R.id.bmapView);
		assertTrue(map.getOverlays().stream().anyMatch(o -> o instanceof GraphicsOverlay));

		Thread.sleep(1100);
		// The timer needs both real time and main-looper time to pass before it reads one second.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("00:00:01", text(R.id.running_tv_takeTime));

		click(R.id.running_btn_begin);
		assertEquals("开始", text(R.id.running_btn_begin));
		// This fix arrives while paused; after resuming, the 5000 m fix starts a new segment and
		// the 6000 m fix adds 1000 m, so the 4000 m gap is never counted and the total is 2.00 km.
		fix(5000);
		click(R.id.running_btn_begin);
		fix(5000);
		fix(6000);
		assertEquals("2.00", text(R.id.running_tv_distance));

		long hashCode = service.currentSport.getHashCode();
		// Ending finishes the screen and opens the detail screen for the same hash.
		click(R.id.running_btn_end);
		assertTrue(activity.isFinishing());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(SportInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(hashCode, next.getLongExtra("sport_hashCode", 0));
		Sport stored = new SportDatabase(app).find(hashCode);
		// Stored distance is in metres, within 5 m of 2000.
		assertEquals(2000, stored.getDistance(), 5);
		stored.loadLocations();
		// The pause split the route into two segments.
		assertEquals(2, stored.getSportsMatrix().size());
	}

	@Test
	public void noGpsOpensLocationSettings() {
		// With GPS off, the start button shows a toast and opens location settings instead.
		shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		click(R.id.running_btn_begin);
		assertEquals("请勾选GPS卫星定位", ShadowToast.getTextOfLatestToast());
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void backKeyAsksWhileRunningOrPaused() {
		fix(0);
		click(R.id.running_btn_begin);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog running = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("运动还没有完成，你确定要结束运动还是后台运行？", shadowOf(running).getMessage().toString());
		// While running, confirming sends the user home and leaves the screen open, so tracking
		// keeps going.
		running.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Intent.CATEGORY_HOME, shadowOf(activity).getNextStartedActivity().getCategories().iterator().next());
		assertFalse(activity.isFinishing());

		// This click pauses; confirming the paused dialog finishes the screen.
		click(R.id.running_btn_begin);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog paused = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("运动还没有完成，你确定要退出吗？", shadowOf(paused).getMessage().toString());
		paused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pathButtonTogglesTheProgressView() {
		View progress = activity.findViewById(R.id.view_progress);
		click(R.id.running_btn_path);
		// Hiding the progress view switches the button to its progress label.
		assertEquals(View.INVISIBLE, progress.getVisibility());
		assertEquals("进度", ((Button) activity.findViewById(R.id.running_btn_path)).getText().toString());
		click(R.id.running_btn_path);
		assertEquals(View.VISIBLE, progress.getVisibility());
	}

	@Test
	public void routeIsRedrawnWholeEachMinute() throws Exception {
		fix(0);
		click(R.id.running_btn_begin);
		fix(0);
		fix(100);
		// Calling the minute tick directly leaves a single RouteOverlay built from the whole
		// route.
		service.onTimeChange(60000);
		MapView map = (MapView) activity.findViewById(R.id.bmapView);
		assertEquals(1, map.getOverlays().size());
		assertTrue(map.getOverlays().get(0) instanceof RouteOverlay);
		// The open line is the route's one segment, its two fixes and nothing after them.
		GeoPoint[][] points = ReflectionHelpers.getField(ReflectionHelpers.getField(map.getOverlays().get(0), "route"), "points");
		// The fix before starting only completes locating, so the one segment holds just the fixes
		// at 0 m and 100 m.
		assertEquals(1, points.length);
		assertEquals(2, points[0].length);
		assertNotNull(points[0][1]);
	}
}
