/*
 * Checks the sport detail screen against one sport stored before each test: its figures and route,
 * the figure format under a comma-decimal locale, closing on a missing sport, sharing, and
 * deleting while logged out or logged in. The screen is opened with the sport's hash in the
 * sport_hashCode extra, the key the screen reads the sport by.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.RouteOverlay;

import java.io.File;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.Sport;
import unnamed.SportDatabase;

public class SportInfoTest extends AppTest {
	/**
	 * A time in seconds, used both as the sport's key and, times 1000, as its date.
	 */
	private static final long HASH = 1600000100;
	private SportDatabase db;

	@Before
	public void storedSport() throws Exception {
		startApp();
		db = new SportDatabase(app);
		Sport sport = new Sport(new Date(HASH * 1000), "baidu", new Sport.SportGoal());
		sport.setHashCode(HASH);
		sport.setDistance(2500);
		sport.setTakesSecond(905);
		// Two route segments: the first holds two points and the second holds one.
		sport.setInfo("[[{\"latitude\":39.9,\"longitude\":116.4},{\"latitude\":39.91,\"longitude\":116.4}],"
				+ "[{\"latitude\":39.92,\"longitude\":116.41}]]");
		db.insert(sport);
	}

	/**
	 * Opens the screen with the hash in its extra, the same way the history list starts it.
	 */
	private SportInfoActivity open(long hashCode) {
		Intent intent = new Intent(app, SportInfoActivity.class).putExtra("sport_hashCode", hashCode);
		return Robolectric.buildActivity(SportInfoActivity.class, intent).setup().get();
	}

	private static String text(SportInfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	@Test
	public void showsRouteAndFigures() throws Exception {
		SportInfoActivity info = open(HASH);
		// 2500 m shows as 2.5 km.
		assertEquals("2.5", text(info, R.id.sport_info_distance));
		assertEquals("129.5大卡", text(info, R.id.sport_info_calories));
		// 2.5 km over 905 s, which is 0.2514 h, gives 9.944 km/h, shown with two decimals.
		assertEquals("9.94km/h", text(info, R.id.sport_info_steps));
		// 905 s is 15 minutes 5 seconds, with no zero padding.
		assertEquals("15:5", text(info, R.id.sport_info_takesTime));
		// The expected date uses the JVM's default time zone.
		assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new Date(HASH * 1000)), text(info, R.id.sport_info_date));
		MapView map = (MapView) info.findViewById(R.id.bmapView);
		// The route overlay is added after setup, so the test waits for it to appear.
		waitFor(() -> !map.getOverlays().isEmpty());
		assertTrue(map.getOverlays().get(0) instanceof RouteOverlay);
	}

	@Test
	public void figuresReadTheSameWhereACommaMarksDecimals() {
		Locale shown = Locale.getDefault();
		// The German locale uses a comma for decimals; the figures must still use a point.
		Locale.setDefault(Locale.GERMANY);
		try {
			SportInfoActivity info = open(HASH);
			assertEquals("2.5", text(info, R.id.sport_info_distance));
			assertEquals("129.5大卡", text(info, R.id.sport_info_calories));
			assertEquals("9.94km/h", text(info, R.id.sport_info_steps));
		} finally {
			// The locale is put back in finally so later tests run under the usual default.
			Locale.setDefault(shown);
		}
	}

	@Test
	public void missingSportClosesWithAToast() {
		// No sport has hash 42, so the screen finishes with a toast.
		SportInfoActivity info = open(42);
		assertTrue(info.isFinishing());
		assertEquals("该数据已经被删除", toast());
	}

	@Test
	public void shareSavesThePictureAndOpensTheChooser() {
		// Storage must read as mounted for the share picture to be written.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SportInfoActivity info = open(HASH);
		info.findViewById(R.id.sport_info_share).performClick();
		idle();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("我用#大卡运动+#记录运动，一共跑了2.5公里，用时15分5秒，消耗了129.5大卡，一起来跑步吧",
				send.getStringExtra(Intent.EXTRA_TEXT));
		File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		// The picture is named after the sport's date in milliseconds and must not be empty.
		assertTrue(png.getName().equals(HASH * 1000 + ".png") && png.length() > 0);

		info.findViewById(R.id.sport_info_share2).performClick();
		idle();
		assertEquals("分享成功", toast());
	}

	/** Opens the stored sport, confirms its delete, and checks that the screen reports it and the sport is gone. */
	private void confirmDelete() {
		SportInfoActivity info = open(HASH);
		info.findViewById(R.id.sport_info_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// This result code is the one that makes the history list reload.
		assertEquals(HistoryActivity.RESULT_HISTORY_UPDATED, shadowOf(info).getResultCode());
		assertNull(db.find(HASH));
	}

	@Test
	public void deleteWhileLoggedOutRemovesTheRow() {
		confirmDelete();
		// While logged out the row is removed outright, so no deleted records remain.
		assertTrue(db.findDeleted(0, 100).isEmpty());
	}

	@Test
	public void deleteWhileLoggedInWaitsForTheNextSyncWithoutTheService() {
		// Logged in as user 7 with the sport backed up under 7, and no sync service to act now,
		// the delete is kept as a deleted record carrying the hash.
		AppGlobals.user.setId(7);
		Sport backedUp = db.find(HASH);
		backedUp.setBackupID(7);
		db.insert(backedUp);
		AppGlobals.syncService = null;
		confirmDelete();
		assertEquals(HASH, db.findDeleted(0, 100).get(0).getHashCode());
	}
}
