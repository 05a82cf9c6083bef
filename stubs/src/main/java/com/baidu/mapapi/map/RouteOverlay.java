/* Renderer stand-in for Baidu's route layer, which no registry serves. */
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.search.MKRoute;

/**
 * Keeps the route and markers but never draws them; Baidu's layer draws the route.
 */
public class RouteOverlay extends Overlay {
	MKRoute route;
	Drawable startMarker, endMarker;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		this.route = route;
	}

	public void setStMarker(Drawable marker) {
		startMarker = marker;
	}

	public void setEnMarker(Drawable marker) {
		endMarker = marker;
	}
}
