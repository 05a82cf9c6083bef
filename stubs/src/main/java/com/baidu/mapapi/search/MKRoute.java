/* Renderer stand-in for Baidu's route, which no registry serves: its ends and its segments. */
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKRoute {
	GeoPoint start, end;
	GeoPoint[][] points;

	public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[][] points) {
		this.start = start;
		this.end = end;
		this.points = points;
	}
}
