/*
 * Counts steps in a started service. A StepDetector registered for accelerometer events at the
 * fastest rate reports each step. The listener attached in onCreate adds the step to StepCounter
 * and passes the new total to the StepsListener, if a bound client set one. Sensitivity from
 * AppPreferences is applied on each start request, and onDestroy unregisters the detector and
 * commits the count.
 */
package com.draratra.sports.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import unnamed.AppPreferences;

public class StepService extends Service {
	/**
	 * 步数接口，用于更新步数
	 * 
	 */
	public interface StepsListener {
		/**
		 * Receives the running total after each step, not the increment.
		 */
		public void stepsChanged(int steps);
	}
	
	/**
	 * Holds the running total; commit is called only in onDestroy.
	 */
	private StepCounter stepRecorder;
	private StepsListener stepsListener;
	private final String tag = getClass().getSimpleName();
	private final IBinder binder = new StepBinder();
	
	private StepDetector stepDetector;
	private SensorManager sensorManager;
	private Sensor stepSensor;
	
	private PowerManager.WakeLock wakeLock;
	private AppPreferences appPreferences;
	
	public class StepBinder extends Binder {
		public StepService getService() {
			return StepService.this;
		}
	}
	
	/**
	 * 初始化服务，注册到传感器
	 */
	@Override
	public void onCreate() {
		Log.i(tag, "onCreate");
		super.onCreate();
		
		stepRecorder = new StepCounter(getApplicationContext());
		appPreferences = new AppPreferences(this);
		
		stepDetector = new StepDetector();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		stepSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(stepDetector, stepSensor, SensorManager.SENSOR_DELAY_FASTEST);
		
		stepDetector.addStepListener(new StepListener() {
			@Override
			public void onStep() {
				stepRecorder.addStep();
				
				// stepsListener is optional; without a bound client steps are still counted.
				if (stepsListener != null) {
					stepsListener.stepsChanged(stepRecorder.getSteps());
				}
			}

			@Override
			public void passValue() {}
		});
		
		Toast.makeText(this, "开始", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		Log.i(tag, "onStart");
		
		// Read on every start request, so calling startService again applies a changed sensitivity
		// without recreating the service.
		stepDetector.setSensitivity(appPreferences.getSensitivity());
		
		super.onStart(intent, startId);
	}
	
	@Override
	public boolean stopService(Intent name) {
		Log.i(tag, "stopService");
		return super.stopService(name);
	}
	
	@Override
	public void onDestroy() {
		Log.i(tag, "onDestroy");
		
		// Unregistered before the commit so detection stops before the count is saved.
		sensorManager.unregisterListener(stepDetector);
		stepRecorder.commit();
		
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		Log.i(tag, "onBind");
		return binder; 
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		Log.i(tag, "onUnbind");
		return super.onUnbind(intent);
	}
	
	public void setStepsChangedListener(StepsListener stepsChangedListener) {
		stepsListener = stepsChangedListener;
	}
	
	private void acquireWakeLock() {
		// Created and acquired at most once; later calls see a non-null wakeLock and do nothing.
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
			
			if (wakeLock != null) {
				wakeLock.acquire();
				
				Log.i(tag, "acquireWakeLock");
			}
		}
	}
}
