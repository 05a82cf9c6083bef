/*
 * End-to-end sync tests against the test server. Each test sets up local rows in SportDatabase and
 * server rows through post, then drives the UI: the history tab's sync button, or the sport detail
 * screen. It then polls with waitFor until local and server state agree. The stored user from
 * loggedIn must exist before a sync click; without it the button opens LoginActivity, as the
 * logged-out test shows. serverSports reads the server list back for the assertions.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.JsonConverter;
import unnamed.Sport;
import unnamed.SportDatabase;
import unnamed.User;

public class SyncTest extends AppTest {
	private static final String PASSWORD = "secret1";

	/** A user registered on the server and stored as logged in, as LoginActivity leaves it. */
	private User loggedIn() throws Exception {
		String name = newName();
		String json = post("account/register", "username=" + name + "&password=" + PASSWORD + "&email=" + name + "@example.com");
		User user = JsonConverter.toUser(new org.json.JSONObject(json).getJSONObject("user"));
		// The stored user carries the same password that every later save and find call sends
		// alongside the username.
		user.setPassword(PASSWORD);
		new unnamed.AppPreferences(app).setUser(user);
		return user;
	}

	private static Sport sport(long hashCode, long backupId) {
		// The start time is the hash code read as seconds, so 1600000001 gives a Date at
		// 1600000001000 ms. Info "[]" is an empty JSON array as the track.
		Sport sport = new Sport(new Date(hashCode * 1000), "baidu", new Sport.SportGoal());
		sport.setHashCode(hashCode);
		sport.setDistance(1500);
		sport.setTakesSecond(600);
		// A backup id of 0 marks a sport not backed up by anyone. The user's id marks one already
		// on that user's account.
		sport.setBackupID(backupId);
		sport.setInfo("[]");
		return sport;
	}

	private String serverSports(User user) throws Exception {
		// The raw response is returned; the assertions only search its text for hash codes. With
		// hashCodes left empty, the tests expect every sport of the user to be listed.
		return post("sport/find", "username=" + user.getUsername() + "&password=" + PASSWORD + "&hashCodes=");
	}

	@Test
	public void syncButtonDeletesDownloadsAndUploads() throws Exception {
		final User user = loggedIn();
		final SportDatabase db = new SportDatabase(app);
		// Three cases meet in one sync. 1600000001 exists only locally and must upload. 1600000002
		// is on both sides and deleted locally as the user's backup, so the server copy must go.
		// 1600000003 exists only on the server and must download.
		db.insert(sport(1600000001, 0));
		db.insert(sport(1600000002, user.getId()));
		post("sport/save", "username=" + user.getUsername() + "&password=" + PASSWORD + "&hashCode=1600000002&startTime=1600000002000");
		db.delete(user.getId(), 1600000002);
		post("sport/save", "username=" + user.getUsername() + "&password=" + PASSWORD
				+ "&hashCode=1600000003&startTime=1600000003000&takesSecond=900&distance=2500.0&mapProvider=baidu&info=[]&type=1");

		MainActivity main = launch();
		// The history tab hears of sync results once its polling thread has found the service.
		waitFor(() -> AppGlobals.syncService != null
				&& org.robolectric.util.ReflectionHelpers.getField(AppGlobals.syncService, "syncListener") != null);
		// The history screen is the tab host's current child activity, reached through its
		// LocalActivityManager.
		HistoryActivity history = (HistoryActivity) main.getLocalActivityManager().getCurrentActivity();
		history.findViewById(R.id.history_btn_sync).performClick();

		// One combined condition waits for the upload (backup id set to the user), the download
		// (row present) and the deletion (no deletion records left).
		waitFor(() -> db.find(1600000001).getBackupID() == user.getId() && db.find(1600000003) != null
				&& db.findDeleted(0, 100).isEmpty());
		// The downloaded row takes its distance from the server fields saved above
		// (distance=2500.0).
		assertEquals(2500f, db.find(1600000003).getDistance(), 0);
		String onServer = serverSports(user);
		assertTrue(onServer.contains("1600000001") && onServer.contains("1600000003"));
		assertFalse(onServer.contains("1600000002"));
		waitFor(() -> history.<android.widget.ListView>findViewById(R.id.history_sportlist).getAdapter().getCount() == 3);
	}

	@Test
	public void syncWhileLoggedOutOpensLogin() throws Exception {
		MainActivity main = launch();
		main.getLocalActivityManager().getCurrentActivity().findViewById(R.id.history_btn_sync).performClick();
		// Robolectric records started activities instead of showing them; with no stored user, the
		// next one must be the login screen.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void sportDetailUploadsAndDeletesOnTheServer() throws Exception {
		final User user = loggedIn();
		final SportDatabase db = new SportDatabase(app);
		db.insert(sport(1600000004, 0));
		startApp();
		// Opening the detail screen for a sport with backup id 0 uploads it without any click. The
		// wait ends when its backup id becomes the user's id.
		Intent intent = new Intent(app, SportInfoActivity.class).putExtra("sport_hashCode", 1600000004L);
		SportInfoActivity info = Robolectric.buildActivity(SportInfoActivity.class, intent).setup().get();
		waitFor(() -> db.find(1600000004).getBackupID() == user.getId());
		assertTrue(serverSports(user).contains("1600000004"));

		info.findViewById(R.id.sport_info_delete).performClick();
		// The delete click only shows a confirmation dialog; deletion runs from its positive
		// button.
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Queued main-thread work must run before the result code and the local deletion can be
		// checked.
		idle();
		assertEquals(HistoryActivity.RESULT_HISTORY_UPDATED, shadowOf(info).getResultCode());
		assertNull(db.find(1600000004));
		// The local row is gone at once, but its deletion record clears only after the server
		// call, hence the wait before reading the server list.
		waitFor(() -> db.findDeleted(0, 100).isEmpty());
		assertFalse(serverSports(user).contains("1600000004"));
	}
}
