/*
 * Shows a compass whose pointer image turns with the device's heading, with the device's latitude
 * and longitude below in degrees, minutes and seconds. The orientation sensor writes the wanted
 * angle into targetDirection. rotateTask runs on the handler every 20 ms while the activity is
 * resumed, eases currentDirection toward that angle and rebuilds the direction letters and digit
 * images. The location provider is chosen once in onCreate. onResume registers the sensor and
 * location listeners, and onPause removes them and sets paused so the rotation loop stops.
 */
package com.draratra.sports.compass;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratra.sports.R;

import java.util.Locale;

/**
 * 指南针 Activity
 */
@SuppressWarnings("unused")
public class CompassActivity extends Activity {
	View compassRoot;
	CompassView compassPointer;
	TextView locationText;
	LinearLayout directionLayout;
	LinearLayout angleLayout;

	// 与传感器和 GPS 相关的变量
	private SensorManager sensorManager;
	/**
	 * Null when the device has no orientation sensor; onResume and onPause then skip registering
	 * and unregistering the listener.
	 */
	private Sensor orientationSensor;

	private LocationManager locationManager;
	/**
	 * Enabled provider that best matches the criteria, or null when none is enabled, in which case
	 * no updates are requested and the cannot-get-location text is shown.
	 */
	private String bestProvider;

	/**
	 * Kept in [0, 360) by normalizeDegree and moved only part of the way toward targetDirection on
	 * each tick, so the pointer turns smoothly.
	 */
	private float currentDirection; // 当前朝向
	/**
	 * Written only by the sensor listener: the negated azimuth, normalized to [0, 360).
	 */
	private float targetDirection; // 更新后的朝向

	/**
	 * The default AccelerateInterpolator maps an input t to t squared, so 0.3 becomes 0.09.
	 */
	private AccelerateInterpolator interpolator; // 指南针方向变化动画插值器

	/**
	 * True until onResume and again after onPause; rotateTask checks it and stops reposting itself
	 * while it is set.
	 */
	private boolean paused;
	/**
	 * Fixed at creation; it also picks the _cn drawables for the dial and the direction letters.
	 */
	private boolean chineseLocale; // 是否为中文界面

	/**
	 * Multiplies the interpolation input in rotateTask; at 1.0 it leaves that input unchanged.
	 */
	private final float scale = 1.0f; // 插值比例系数

	/**
     * Activity 创建时被调用
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.compass_main);

		// Views must be looked up before onResume, because showLocation and rotateTask write to
		// them.
		initViews();
		initSensorsAndLocation();
	}
	
	/**
     * Activity 再次运行时被调用
     */
	@Override
	protected void onResume() {
		super.onResume();

		if (bestProvider != null) {
			// Shows the cached fix at once, or the waiting text if there is none, before live
			// updates arrive.
			showLocation(locationManager.getLastKnownLocation(bestProvider));
			// Updates come at most every 2000 ms and only after at least 10 m of movement.
			locationManager.requestLocationUpdates(bestProvider, 2000, 10, locationListener);
		} else {
			locationText.setText(R.string.cannot_get_location);
		}
		if (orientationSensor != null) {
			sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_GAME);
		}

		// paused must be cleared before posting, or the first run of rotateTask would return
		// without reposting and the pointer would never move.
		paused = false;
		handler.postDelayed(rotateTask, 20); // 20 ms后开始旋转任务
	}

	/**
     * Activity 暂停时被调用
     */
	@Override
	protected void onPause() {
		super.onPause();

		// Set first so a rotateTask that is already queued returns without reposting, ending the
		// loop until the next onResume.
		paused = true;
		if (orientationSensor != null) {
			sensorManager.unregisterListener(sensorListener);
		}
		if (bestProvider != null) {
			locationManager.removeUpdates(locationListener);
		}
	}

	/**
     * 初始化视图
     */
	private void initViews() {
		currentDirection = 0.0f;
		targetDirection = 0.0f;
		interpolator = new AccelerateInterpolator();
		paused = true;
		// Compares only the language code, so any locale whose language is zh, whatever its
		// region, counts as Chinese.
		chineseLocale = TextUtils.equals(Locale.getDefault().getLanguage(), "zh");

		compassRoot = findViewById(R.id.view_compass);
		compassPointer = (CompassView) findViewById(R.id.compass_pointer);
		locationText = (TextView) findViewById(R.id.textview_location);
		directionLayout = (LinearLayout) findViewById(R.id.layout_direction);
		angleLayout = (LinearLayout) findViewById(R.id.layout_angle);

		compassPointer.setImageResource(chineseLocale ? R.drawable.compass_cn : R.drawable.compass);
	}
	
	/**
     * 初始化传感器和定位
     */
	private void initSensorsAndLocation() {
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// TYPE_ORIENTATION reports azimuth, pitch and roll in degrees; only the azimuth in
		// values[0] is read.
		orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		Criteria criteria = new Criteria();
		criteria.setAccuracy(Criteria.ACCURACY_FINE);
		criteria.setAltitudeRequired(false);
		criteria.setBearingRequired(false);
		criteria.setCostAllowed(true);
		criteria.setPowerRequirement(Criteria.POWER_LOW);
		// Passing true restricts the choice to enabled providers, so the result is null when none
		// is on.
		bestProvider = locationManager.getBestProvider(criteria, true);
	}

	/**
     * 控制旋转的 Runnable
     */
	protected final Handler handler = new Handler();
	protected Runnable rotateTask = new Runnable() {
		@Override
		public void run() {
			// Returning without reposting is how the loop ends; onResume posts the task again.
			if (compassPointer == null || paused) {
				return;
			}

			if (currentDirection != targetDirection) {
				// 选择较短的旋转方向
				float to = targetDirection;
				// Shifts the target by 360 so the gap is at most 180 degrees: with current 10 and
				// target 350, to becomes -10 and the pointer turns 20 degrees back instead of 340
				// forward.
				if (to - currentDirection > 180) {
					to -= 360;
				} else if (to - currentDirection < -180) {
					to += 360;
				}

				float dir = to - currentDirection;
				if (Math.abs(dir) > 1) {
					dir = dir > 0 ? 1 : -1;
				}

				// dir was clamped to at most 1 in size, so the input is 0.3 and the step is 0.09
				// of the remaining gap: from 10 toward -10 the new value is 10 + (-20 × 0.09) =
				// 8.2. Steps therefore shrink as the gap closes.
				currentDirection = normalizeDegree(currentDirection + ((to - currentDirection) * interpolator.getInterpolation(Math.abs(dir) > 1 ? 0.4f * scale
								: 0.3f * scale)));

				compassPointer.updateDirection(currentDirection);
			}

			// Labels are rebuilt on every tick, even when the pointer did not move.
			updateCompassLabels();

			handler.postDelayed(rotateTask, 20);
		}
	};

	/**
     * 更新指南针方向
     */
	private void updateCompassLabels() {
		// Both label rows are rebuilt from targetDirection, not from the eased currentDirection,
		// so the text jumps straight to the new heading.
		ViewGroup.LayoutParams layoutParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Cleared first because fresh ImageViews are added on every call.
		directionLayout.removeAllViews();
		angleLayout.removeAllViews();

		// 计算旋转角度
		float degree = normalizeDegree(targetDirection * -1.0f);

		// 建立角度对应的方向
		ImageView northLabel = null;
		ImageView eastLabel = null;
		ImageView westLabel = null;
		ImageView southLabel = null;

		// degree undoes the negation made in onSensorChanged and gives back the azimuth: a reading
		// of 45 is stored as 315 and becomes 45 here. The east/west and north/south sectors
		// overlap, so 45 shows both east and north, while 90 shows only east.
		if (degree > 22.5f && degree < 157.5f) {
			// East
			eastLabel = new ImageView(CompassActivity.this);
			eastLabel.setImageResource(chineseLocale ? R.drawable.compass_e_cn : R.drawable.compass_e);
			eastLabel.setLayoutParams(layoutParam);
		} else if (degree > 202.5f && degree < 337.5f) {
			// West
			westLabel = new ImageView(CompassActivity.this);
			westLabel.setImageResource(chineseLocale ? R.drawable.compass_w_cn : R.drawable.compass_w);
			westLabel.setLayoutParams(layoutParam);
		}

		if (degree > 112.5f && degree < 247.5f) {
			// South
			southLabel = new ImageView(CompassActivity.this);
			southLabel.setImageResource(chineseLocale ? R.drawable.compass_s_cn : R.drawable.compass_s);
			southLabel.setLayoutParams(layoutParam);
		} else if (degree < 67.5 || degree > 292.5f) {
			// North
			northLabel = new ImageView(CompassActivity.this);
			northLabel.setImageResource(chineseLocale ? R.drawable.compass_n_cn : R.drawable.compass_n);
			northLabel.setLayoutParams(layoutParam);
		}
		
		// Chinese names put east or west before south or north, as in 东北, while English puts north
		// or south first, as in NE, so the order of adding differs.
		if (chineseLocale) {
			if (eastLabel != null) {
				directionLayout.addView(eastLabel);
			}
			if (westLabel != null) {
				directionLayout.addView(westLabel);
			}
			if (southLabel != null) {
				directionLayout.addView(southLabel);
			}
			if (northLabel != null) {
				directionLayout.addView(northLabel);
			}
		} else {
			if (southLabel != null) {
				directionLayout.addView(southLabel);
			}
			if (northLabel != null) {
				directionLayout.addView(northLabel);
			}
			if (eastLabel != null) {
				directionLayout.addView(eastLabel);
			}
			if (westLabel != null) {
				directionLayout.addView(westLabel);
			}
		}

		// 角度
		int currentAngle = (int) degree;

		// Prints the truncated angle without leading zeros but keeps an inner zero once a hundreds
		// digit is shown: 5 gives 5, 45 gives 4 5, 105 gives 1 0 5.
		boolean showed = false;
		if (currentAngle >= 100) {
			angleLayout.addView(createNumberImage(currentAngle / 100));
			currentAngle = currentAngle % 100;
			showed = true;
		}
		if (currentAngle >= 10 || showed) {
			angleLayout.addView(createNumberImage(currentAngle / 10));
			currentAngle = currentAngle % 10;
		}
		angleLayout.addView(createNumberImage(currentAngle));

		// The degree sign image always comes after the digits.
		ImageView degreeView = new ImageView(CompassActivity.this);
		degreeView.setImageResource(R.drawable.compass_degree);
		degreeView.setLayoutParams(layoutParam);
		angleLayout.addView(degreeView);
	}

	/**
     * 显示数字
     */
	private ImageView createNumberImage(int number) {
		ImageView image = new ImageView(CompassActivity.this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Any value outside 0 to 9 leaves the ImageView without an image; updateCompassLabels only
		// passes single digits, since the angle is below 360.
		switch (number) {
		case 0:
			image.setImageResource(R.drawable.compass_number_0);

			break;
		case 1:
			image.setImageResource(R.drawable.compass_number_1);
			break;
		case 2:
			image.setImageResource(R.drawable.compass_number_2);
			break;
		case 3:
			image.setImageResource(R.drawable.compass_number_3);
			break;
		case 4:
			image.setImageResource(R.drawable.compass_number_4);
			break;
		case 5:
			image.setImageResource(R.drawable.compass_number_5);
			break;
		case 6:
			image.setImageResource(R.drawable.compass_number_6);
			break;
		case 7:
			image.setImageResource(R.drawable.compass_number_7);
			break;
		case 8:
			image.setImageResource(R.drawable.compass_number_8);
			break;
		case 9:
			image.setImageResource(R.drawable.compass_number_9);
			break;
		}
		image.setLayoutParams(params);

		return image;
	}

	/**
	 * onAccuracyChanged is left empty, so accuracy changes have no effect on the pointer.
	 */
	private SensorEventListener sensorListener = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// The azimuth is negated before normalizing: facing 30 degrees stores a target of 330.
			float direction = event.values[0] * -1.0f;
			targetDirection = normalizeDegree(direction);
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}
	};

	/**
     * LocationListener 接口
     */
	LocationListener locationListener = new LocationListener() {

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			// Any status other than OUT_OF_SERVICE refreshes from the last known fix of
			// bestProvider, not of the provider passed in.
			if (status != LocationProvider.OUT_OF_SERVICE) {
				showLocation(locationManager.getLastKnownLocation(bestProvider));
			} else {
				locationText.setText(R.string.cannot_get_location);
			}
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onLocationChanged(Location location) {
			showLocation(location);
		}
	};

	/**
     * 显示地址
     */
	private void showLocation(Location location) {
		if (location == null) {
			locationText.setText(R.string.getting_location);
		} else {
			StringBuilder sb = new StringBuilder();

			double latitude = location.getLatitude();
			double longitude = location.getLongitude();

			// The sign picks the hemisphere string, and the value is made positive before
			// formatting so the text carries no minus sign.
			if (latitude >= 0.0f) {
				sb.append(getString(R.string.location_north, formatCoordinate(latitude)));
			} else {
				sb.append(getString(R.string.location_south, formatCoordinate(-1.0f * latitude)));
			}

			sb.append("    ");

			if (longitude >= 0.0f) {
				sb.append(getString(R.string.location_east, formatCoordinate(longitude)));
			} else {
				sb.append(getString(R.string.location_west, formatCoordinate(-1.0f * longitude)));
			}

			locationText.setText(sb.toString());
		}
	}

	/**
     * 格式化坐标
     */
	private String formatCoordinate(double input) {
		// Truncates at each step: 39.9042 gives 39 degrees, then 0.9042 × 3600 = 3255 whole
		// seconds, which is 54 minutes and 15 seconds, so the result is 39°54'15".
		int du = (int) input;
		int fen = ((int) ((input - du) * 3600)) / 60; // 单位：分
		int miao = ((int) ((input - du) * 3600)) % 60; // 单位：秒

		return new StringBuilder().append(String.valueOf(du)).append("\u00b0").append(String.valueOf(fen)).append("'").append(String.valueOf(miao))
				.append("\"").toString();
	}

	/**
     * 标准化角度
     */
	private float normalizeDegree(float degree) {
		// Adding 720 keeps the dividend positive for inputs down to -720, because Java's % keeps
		// the sign of the left operand: -30 becomes 690 % 360 = 330.
		return (degree + 720) % 360;
	}
}
