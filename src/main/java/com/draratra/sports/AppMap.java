package com.draratra.sports;

import android.app.Application;

import com.baidu.mapapi.BMapManager;

/**
 * The application: holds the one map manager that every map view registers with.
 */
public class AppMap extends Application {
	private static AppMap instance;
	public BMapManager mapManager;

	public static AppMap getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		mapManager = new BMapManager(this);
	}
}
