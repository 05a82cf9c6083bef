/* Stand-in for Baidu's map location record, which no registry serves. */
package com.baidu.mapapi.map;

public class LocationData {
	public double latitude;
	public double longitude;
	public float direction;
}
