/* Stand-in for the listener of Baidu's MapView, which no registry serves. */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public interface MKMapViewListener {
	void onMapMoveFinish();

	void onMapAnimationFinish();

	void onClickMapPoi(MapPoi poi);

	void onMapLoadFinish();

	void onGetCurrentMap(Bitmap bitmap);
}
