/*
 * Detects steps from accelerometer readings and ignores other sensors. Each event's three axis
 * values are scaled, then averaged into one signal. Turning points of that signal are stored as
 * minima or maxima. A step is reported to every registered StepListener when the swing between the
 * latest extremes exceeds sensitivity and is similar in size to the previous swing. The per-signal
 * state lives in arrays indexed by k, which the code sets to 0.
 */
package com.draratra.sports.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;

public class StepDetector implements SensorEventListener {

	private final String tag = getClass().getSimpleName();
	private float sensitivity = 10; //其中 sensitivity 的值是自己定义的，用来设定阈值
	private float[] lastValues = new float[3 * 2];
	private float[] axisScales = new float[2];
	private float[] lastDirections = new float[3 * 2];
	private float[][] extremeValues = new float[2][3 * 2];
	private float[] lastDiffs = new float[3 * 2];
	private int lastExtType = -1;
	private ArrayList<StepListener> stepListeners = new ArrayList<StepListener>();
	private float offset;

	public StepDetector() {
		int h = 480;
		offset = h * 0.5f;
		// axisScales[1] = -(240 / 60) = -4 is the scale applied to accelerometer events.
		this.axisScales[0] = -(h * 0.5f * (1.0f / (SensorManager.STANDARD_GRAVITY * 2)));
		this.axisScales[1] = -(h * 0.5f * (1.0f / 60));
	}

	public void setSensitivity(float sensitivity) {
		this.sensitivity = sensitivity;
	}

	public void addStepListener(StepListener sl) {
		stepListeners.add(sl);
	}

	public void onSensorChanged(SensorEvent event) {
		Sensor sensor = event.sensor;
		synchronized (this) {
			//使用Accelerometer才能算出步数，其它的通通不给过！
			if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
			} else {
				int j = (sensor.getType() == Sensor.TYPE_ACCELEROMETER) ? 1 : 0;
				if (j == 1) {
					float sum = 0;
					for (int i = 0; i < 3; i++) {
						// Example: an axis reading of 9.8 becomes 240 + 9.8 * -4 = 200.8.
						final float v = offset + event.values[i] * axisScales[j];
						sum += v;
					}
					int k = 0;
					float v = sum / 3;

					float direction = (v > lastValues[k] ? 1
							: (v < lastValues[k] ? -1 : 0));
					//简单来说，开始direction是0的
					//方向有所变化v与lastValue相反
					//其实从数字来说上述的步骤是识别出谷值与峰值的
					if (direction == -lastDirections[k]) {
						// The direction flipped, so lastValues[k] was an extreme: rising after
						// falling marks a minimum (0), and falling after rising marks a maximum
						// (1).
						int extType = (direction > 0 ? 0 : 1); // minumum or maximum?
						extremeValues[extType][k] = lastValues[k];
						float diff = Math.abs(extremeValues[extType][k]
								- extremeValues[1 - extType][k]);

						if (diff > sensitivity) {
							// Example: diff 30 with previous diff 24 passes both tests, because 30
							// > 16 and 24 > 10.
							boolean isAlmostAsLargeAsPrevious = diff > (lastDiffs[k] * 2 / 3);
							boolean isPreviousLargeEnough = lastDiffs[k] > (diff / 3);
							// This rejects an extreme of the opposite type to the one that
							// produced the last step, so consecutive steps must come from the same
							// kind of extreme.
							boolean isNotContra = (lastExtType != 1 - extType);

							if (isAlmostAsLargeAsPrevious
									&& isPreviousLargeEnough && isNotContra) {
								for (StepListener stepListener : stepListeners) {
									stepListener.onStep();
								}
								lastExtType = extType;
							} else {
								// A large swing that fails the tests resets lastExtType, so the
								// next qualifying swing is accepted whichever extreme produced it.
								lastExtType = -1;
							}
						}
						// The diff is stored even when it is below sensitivity, and it serves as
						// the reference for the next comparison.
						lastDiffs[k] = diff;
					}
					lastDirections[k] = direction;
					lastValues[k] = v;
				}
			}
		}
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}
