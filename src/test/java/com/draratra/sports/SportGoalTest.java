/*
 * Checks the goal screen: items picked in dialogs update each button, typed distances are accepted
 * only when valid, pausing sets result 102, and that result makes SportActivity copy the goal into
 * the running SportService. A second test shows the default button replacing a saved goal, with
 * pausing writing it back to settings.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.draratra.sports.service.SportService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.Sport;

public class SportGoalTest extends AppTest {
	private ActivityController<SportGoalActivity> goalScreen;

	private String label(int id) {
		return ((Button) goalScreen.get().findViewById(id)).getText().toString();
	}

	/**
	 * Clicks the button, picks an item by index from the dialog it opens, then idles so the label
	 * update runs.
	 */
	private void choose(int id, int item) {
		goalScreen.get().findViewById(id).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/**
	 * Types km into the dialog's edit field and confirms with the positive button.
	 */
	private void distance(String km) {
		goalScreen.get().findViewById(R.id.sport_goal_distance).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(km);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void chosenGoalReachesTheRunningService() throws Exception {
		startApp();
		// The service is made bindable before SportActivity is set up, so the activity binds to
		// this instance and its current sport can be read.
		SportService service = bindable(SportService.class);
		SportActivity sport = Robolectric.setupActivity(SportActivity.class);
		idle();
		sport.findViewById(R.id.running_btn_goal).performClick();
		Intent started = shadowOf(sport).getNextStartedActivityForResult().intent;
		goalScreen = Robolectric.buildActivity(SportGoalActivity.class, started).setup();

		// Item index 2 yields goal type 2 and gap item 3 yields 10 seconds, as the asserts on the
		// service show.
		choose(R.id.sport_goal_type, 2);
		assertEquals("骑车", label(R.id.sport_goal_type));
		choose(R.id.sport_goal_gap, 3);
		assertEquals("10s", label(R.id.sport_goal_gap));
		choose(R.id.sport_goal_voice, 1);
		assertEquals("关", label(R.id.sport_goal_voice));
		choose(R.id.sport_goal_cycle, 2);
		assertEquals("提醒2次", label(R.id.sport_goal_cycle));
		distance("5");
		assertEquals("5.0公里", label(R.id.sport_goal_distance));
		// Zero, a negative number and non-numeric text are each ignored, leaving 5.0 km.
		for (String ignored : new String[] { "0", "-3", "abc" }) {
			distance(ignored);
			assertEquals("5.0公里", label(R.id.sport_goal_distance));
		}
		// The result code is set on pause, so the screen is paused before it is read.
		goalScreen.pause();
		assertEquals(102, shadowOf(goalScreen.get()).getResultCode());

		shadowOf(sport).receiveResult(started, 102, null);
		Sport.SportGoal goal = service.currentSport.goal;
		assertEquals(2, goal.type);
		assertEquals(10, goal.gap);
		// The typed 5 km is stored as 5000 metres.
		assertEquals(5000, goal.distance, 0);
		assertEquals("5.00公里,剩余5.00公里", ((Button) sport.findViewById(R.id.running_btn_goalInfo)).getText().toString());
	}

	@Test
	public void defaultRestoresTheGoal() throws Exception {
		startApp();
		Sport.SportGoal changed = new Sport.SportGoal();
		changed.distance = 9000;
		changed.shake = false;
		// A goal of 9000 m with shake off is saved before the screen opens, so the screen loads
		// 9.0 km.
		AppGlobals.settings.setSportGoal(changed);
		goalScreen = Robolectric.buildActivity(SportGoalActivity.class).setup();
		assertEquals("9.0公里", label(R.id.sport_goal_distance));
		goalScreen.get().findViewById(R.id.sport_goal_default).performClick();
		assertEquals("2.0公里", label(R.id.sport_goal_distance));
		assertEquals("开", label(R.id.sport_goal_shake));
		goalScreen.pause();
		// Pausing after the default click saves the default 2000 m to settings.
		assertEquals(2000, AppGlobals.settings.getSportGoal().distance, 0);
	}
}
