/*
 * Stand-in for a fix of Baidu's location SDK, which no registry serves: made from an Android
 * Location. Speed is in km/h, as Baidu gives it; time is "yyyy-MM-dd HH:mm:ss".
 */
package com.baidu.location;

import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BDLocation {
	private final Location location;

	public BDLocation(Location location) {
		this.location = location;
	}

	public float getRadius() {
		return location.getAccuracy();
	}

	public double getAltitude() {
		return location.getAltitude();
	}

	public float getDerect() {
		return location.getBearing();
	}

	public double getLatitude() {
		return location.getLatitude();
	}

	public double getLongitude() {
		return location.getLongitude();
	}

	public float getSpeed() {
		return location.getSpeed() * 3.6f;
	}

	public String getTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(location.getTime()));
	}
}
