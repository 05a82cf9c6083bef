/*
 * Starts StepService when a broadcast arrives and the saved serving flag is on. It first assigns a
 * new AppPreferences built from the given context to AppGlobals.settings, replacing any earlier
 * value, and then reads the flag from it.
 */
package com.draratra.sports.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.draratra.sports.AppGlobals;

import unnamed.AppPreferences;

public class StepServiceBootReceiver extends BroadcastReceiver {
	private final String tag = getClass().getSimpleName();
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(tag, "onReceive");
		
		AppGlobals.settings = new AppPreferences(context);
		if (AppGlobals.settings.isServing()) {
		    Intent serviceIntent =new Intent(context, StepService.class);
		    context.startService(serviceIntent);
		    Log.i(tag, "启动服务");
		}
	}
}
