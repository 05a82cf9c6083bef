/* Renderer stand-in for Baidu's map controller, which no registry serves: keeps zoom and centre. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	boolean clickable;
	float zoom;
	GeoPoint center;

	public void enableClick(boolean clickable) {
		this.clickable = clickable;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}

	public void animateTo(GeoPoint center) {
		this.center = center;
	}
}
