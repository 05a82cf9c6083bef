/*
 * Runs the step counter against a simulated accelerometer: settings choose whether counting runs
 * and how sensitive it is, the service is built by hand and bound for StepActivity, and sensor
 * waves stand in for walking. The tests check that steps reach the screen and, once the service is
 * destroyed, the daily preferences; that sensitivity decides what counts as a step; that switching
 * counting off stops the service and governs the boot receiver; and the goal dialog and buttons on
 * the step screen.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.draratra.sports.service.StepService;
import com.draratra.sports.widget.CircularProgressbar;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

import unnamed.AppPreferences;

public class StepTest extends AppTest {
	private SensorManager sensors;
	private ServiceController<StepService> service;

	@Before
	public void accelerometer() {
		sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is added before any service or screen is built in a test.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The service as the system runs it: created on bind, told of each start command. */
	private void stepService() {
		// The service is created once and its binder is registered for its intent, so any later
		// bind receives this instance.
		service = Robolectric.buildService(StepService.class).create();
		Intent intent = new Intent(app, StepService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, StepService.class), service.get().onBind(intent));
	}

	/** Walks: each cycle of the accelerometer's wave of the given height is one step. */
	private void walk(int cycles, float height) throws InterruptedException {
		// Each cycle rises to +height, returns to gravity, falls to -height and returns; cycles ×
		// 4 + 2 events end on the rise of an unfinished cycle, so walk(5, 3) sends 22 events.
		float[] wave = { 0, height, 0, -height };
		for (int i = 0; i < cycles * 4 + 2; i++) {
			// The same value goes on all three axes: gravity plus the wave.
			float g = SensorManager.STANDARD_GRAVITY + wave[i % 4];
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
					.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] { g, g, g }).build());
			Thread.sleep(2); // steps are counted by the millisecond they happen in
		}
		idle();
	}

	private void settings(boolean serving, int sensitivityItem) {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		CheckBox box = (CheckBox) settings.findViewById(R.id.settings_cb_serving);
		// Clicking only when the box differs leaves serving as asked, whatever was saved before.
		if (box.isChecked() != serving) {
			box.performClick();
		}
		settings.findViewById(R.id.settings_btn_sensitivity).performClick();
		// Sensitivity is picked by item index in the dialog.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(sensitivityItem);
		idle();
	}

	@Test
	public void stepsReachTheScreenAndTheDailyPreferences() throws Exception {
		settings(true, 3);
		// The serving choice is saved in AppPreferences.
		assertTrue(new AppPreferences(app).isServing());
		stepService();
		StepActivity activity = Robolectric.setupActivity(StepActivity.class);
		// With counting on, opening the step screen starts the service.
		assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// The start command is sent by hand, as the system would send it after the start.
		service.startCommand(0, 1);
		idle();

		walk(5, 3);
		// The expected total is read before the service is destroyed, since destroying it adds the
		// five counted steps to the daily total.
		int steps = app.getSharedPreferences("daily", 0).getInt("total_steps", 0) + 5;
		assertEquals("5步 ", ((TextView) activity.findViewById(R.id.step_tv_steps)).getText().toString());
		// Five steps are under 0.05 km, shown as 0.0.
		assertEquals("0.0公里", ((TextView) activity.findViewById(R.id.step_tv_distance)).getText().toString());
		// Child 1 of the ring shows the step count.
		assertEquals("5", ((TextView) ((CircularProgressbar) activity.findViewById(R.id.step_progressbar)).getChildAt(1)).getText().toString());
		service.destroy();
		assertEquals(steps, app.getSharedPreferences("daily", 0).getInt("total_steps", 0));
	}

	@Test
	public void sensitivityFromSettingsDecidesWhatIsAStep() throws Exception {
		settings(true, 4);
		stepService();
		StepActivity activity = Robolectric.setupActivity(StepActivity.class);
		service.startCommand(0, 1);
		idle();
		// At sensitivity item 4 a wave of height 2 counts no step, while at item 2 all five count.
		walk(5, 2);
		assertEquals("0步 ", ((TextView) activity.findViewById(R.id.step_tv_steps)).getText().toString());
		settings(true, 2);
		// A new start command follows the change so the service takes up the new sensitivity.
		service.startCommand(0, 2);
		walk(5, 2);
		assertEquals("5步 ", ((TextView) activity.findViewById(R.id.step_tv_steps)).getText().toString());
	}

	@Test
	public void countingOffStopsTheServiceAndTheBootReceiverStartsItOnlyWhenOn() {
		settings(false, 3);
		stepService();
		Robolectric.setupActivity(StepActivity.class);
		// With counting off, the step screen stops the service.
		assertEquals(StepService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		shadowOf(app).clearStartedServices();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		// On boot the receiver starts the service only when serving is on.
		assertNull(shadowOf(app).getNextStartedService());
		new AppPreferences(app).setServing(true);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idle();
		assertEquals(StepService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void goalWarningAndRecordButtons() {
		stepService();
		StepActivity activity = Robolectric.setupActivity(StepActivity.class);
		CircularProgressbar ring = (CircularProgressbar) activity.findViewById(R.id.step_progressbar);
		// 8000 is kept as the goal, while 0 and non-numeric text are ignored, so the maximum stays
		// 8000 after each entry.
		for (String typed : new String[] { "8000", "0", "abc" }) {
			ring.performClick();
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			((EditText) shadowOf(dialog).getView()).setText(typed);
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			idle();
			assertEquals(8000, ring.getMax());
		}
		ring.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(5000, ring.getMax());

		activity.findViewById(R.id.step_warn).performClick();
		// The warn button shows a dialog with the explanation text.
		assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("由于Android手机的限制"));
		activity.findViewById(R.id.step_record).performClick();
		assertEquals(StepRecordActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
