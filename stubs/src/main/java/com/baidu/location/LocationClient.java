/*
 * Device stand-in for Baidu's LocationClient, which no registry serves: it hands on to Android's
 * LocationManager. While started, each GPS fix, at most one per scan span, reaches the registered
 * listeners as a BDLocation; requestLocation hands on the last known fix.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final LocationManager manager;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final LocationListener gpsListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			deliver(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
		if (started) {
			requestUpdates();
		}
	}

	public void start() {
		started = true;
		requestUpdates();
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (last != null) {
			deliver(last);
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(gpsListener);
	}

	private void requestUpdates() {
		manager.removeUpdates(gpsListener);
		// A scan span under 1000 ms still gets repeated GPS updates here, and 0 gets them as often
		// as the provider sends them. Baidu's client treats a span below 1000 ms as a single
		// request.
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.scanSpan, 0, gpsListener,
				Looper.getMainLooper());
	}

	private void deliver(Location location) {
		BDLocation bdLocation = new BDLocation(location);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(bdLocation);
		}
	}
}
