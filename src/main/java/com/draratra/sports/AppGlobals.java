/*
 * Process-wide static state shared across screens: the stored preferences, the current user, and
 * bound SyncService and SportService instances. init loads the preferences and the user once, then
 * binds SyncService. The two ServiceConnection objects fill in or clear the static service fields
 * as the system connects or drops each service, so readers must expect null until a connection
 * arrives.
 */
package com.draratra.sports;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.draratra.sports.service.SportService;
import com.draratra.sports.service.SyncService;

import unnamed.AppPreferences;
import unnamed.User;

public class AppGlobals {
    public static User user;
    public static AppPreferences settings;
    public static final String statKey = "YOUR_STAT_KEY";

    private static final String TAG = "App";

    public static boolean historyChanged = false;

    public static SyncService syncService = null;

    public static SportService sportService = null;

    private static Context appContext = null;

    /**
     * Only the first call does work; later calls see appContext set and return, so the bind
     * happens once per process.
     */
    public static void init(Context context) {
	if (null == appContext) {		
	    // Keeps the application context, which outlives any single activity, for the bind below.
	    appContext = context.getApplicationContext();
	    Log.i(TAG, "init");
	    settings = new AppPreferences(context);
	    user = settings.getUser();
	    appContext.bindService(new Intent(appContext, SyncService.class),
		    AppGlobals.syncConnection, Context.BIND_AUTO_CREATE);
	}
    }

    

    public static ServiceConnection syncConnection = new ServiceConnection() {
	@Override
	public void onServiceDisconnected(ComponentName name) {
	    Log.i(TAG, "syncService onServiceDisconnected");
	    syncService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	    Log.i(TAG, "syncService onServiceConnected");
	    // Keeps the first bound instance if the callback repeats.
	    if (null == syncService)
		syncService = ((SyncService.LocalBinder) service).getService();
	}
    };

    public static ServiceConnection sportConnection = new ServiceConnection() {
	@Override
	public void onServiceDisconnected(ComponentName name) {
	    Log.i(TAG, "sportService onServiceDisconnected");

	    sportService = null;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	    Log.i(TAG, "sportService onServiceConnected");
	    if (null == sportService)
		sportService = ((SportService.SportBinder) service).getService();
	}
    };
}
