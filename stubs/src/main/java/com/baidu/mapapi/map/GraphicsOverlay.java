/* Renderer stand-in for Baidu's layer of drawn shapes, which no registry serves. */
package com.baidu.mapapi.map;

public class GraphicsOverlay extends Overlay {
	Graphic graphic;

	public GraphicsOverlay(MapView mapView) {
	}

	public void setData(Graphic graphic) {
		this.graphic = graphic;
	}
}
