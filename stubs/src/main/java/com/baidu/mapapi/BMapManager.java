/* Renderer stand-in for Baidu's map engine manager, which no registry serves. */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	final Context context;

	public BMapManager(Context context) {
		this.context = context;
	}
}
