/*
 * Drives CompassActivity through Robolectric's shadow sensor and location managers. open registers
 * an orientation sensor before the activity is set up, so the activity has one to listen to.
 * turnTo sends one azimuth reading and runs the main looper forward. images reads back the
 * drawable resource behind each child ImageView, so digits and letters are compared by resource
 * id, not pixels.
 */
package com.draratra.sports.compass;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.sports.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {
	private final Context app = RuntimeEnvironment.getApplication();
	private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
	private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

	private CompassActivity open() {
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		return Robolectric.setupActivity(CompassActivity.class);
	}

	private void turnTo(float azimuth) {
		Sensor orientation = sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { azimuth, 0, 0 }).build());
		// Running the looper three seconds forward lets any posted or delayed redraw of the
		// heading run before the layouts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
	}

	private static int[] images(LinearLayout layout) {
		int[] ids = new int[layout.getChildCount()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = shadowOf(((ImageView) layout.getChildAt(i)).getDrawable()).getCreatedFromResId();
		}
		return ids;
	}

	@Test
	public void headingGivesDirectionLettersAndDegreeDigits() {
		CompassActivity compass = open();
		LinearLayout direction = (LinearLayout) compass.findViewById(R.id.layout_direction);
		LinearLayout angle = (LinearLayout) compass.findViewById(R.id.layout_angle);
		turnTo(45);
		// At 45 the direction row holds two letter images; at 0 it holds one.
		assertEquals(2, direction.getChildCount());
		assertEquals(R.drawable.compass_number_4, images(angle)[0]);
		assertEquals(R.drawable.compass_number_5, images(angle)[1]);
		turnTo(205);
		// At 205 the angle row holds four images: the digits 2, 0 and 5, then the degree sign.
		int[] digits = images(angle);
		assertEquals(4, digits.length);
		assertEquals(R.drawable.compass_number_2, digits[0]);
		assertEquals(R.drawable.compass_number_0, digits[1]);
		assertEquals(R.drawable.compass_number_5, digits[2]);
		assertEquals(R.drawable.compass_degree, digits[3]);
		turnTo(0);
		assertEquals(1, direction.getChildCount());
	}

	@Test
	public void locationLineInDegreesMinutesSeconds() {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		// For latitude 30.5, the fraction times 60 gives minutes: 0.5 × 60 = 30, so 30°30'0". For
		// longitude -116.25, 0.25 × 60 = 15, so 116°15'0", and the negative sign selects the
		// western label.
		fix.setLatitude(30.5);
		fix.setLongitude(-116.25);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
		CompassActivity compass = open();
		assertEquals("北纬 30°30'0\"    西经 116°15'0\"",
				((TextView) compass.findViewById(R.id.textview_location)).getText().toString());
	}

	@Test
	public void locationLineWithoutFixOrProvider() {
		// With no last fix the line shows the waiting text. After every provider is disabled, a
		// second, fresh activity shows the unavailable text instead.
		assertEquals("正在获取位置…", ((TextView) open().findViewById(R.id.textview_location)).getText().toString());
		for (String provider : locations.getAllProviders()) {
			shadowOf(locations).setProviderEnabled(provider, false);
		}
		assertEquals("无法获取位置", ((TextView) open().findViewById(R.id.textview_location)).getText().toString());
	}
}
