/*
 * Renderer stand-in for Baidu's MapView, which no registry serves: a plain view that keeps its
 * overlays and its controller's zoom and centre, and draws no map. getCurrentMap hands the
 * registered listener a bitmap of the view.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private MKMapViewListener listener;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(232, 240, 226));
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void destroy() {
		overlays.clear();
		listener = null;
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		this.listener = listener;
	}

	/** The snapshot reaches the listener later, on the main thread, as the real map's does. */
	public void getCurrentMap() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (listener != null) {
				Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
				draw(new Canvas(bitmap));
				listener.onGetCurrentMap(bitmap);
			}
		});
	}
}
