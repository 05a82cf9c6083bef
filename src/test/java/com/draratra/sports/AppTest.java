package com.draratra.sports;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import fitness.FitnessServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.draratra.sports.service.SyncService;

import unnamed.LocationProvider;

/**
 * Runs a test in the host, with the process-wide state of the app as a fresh start leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The folder the server replacement serves its files from, a copy of stubs/server/data. */
	protected static Path serverData;
	protected Application app;

	static {
		// The server replacement, started once for the whole run before ApiUrls is read; a server
		// given with -Dapi.baseUrl is used instead.
		if (System.getProperty("api.baseUrl") == null) {
			try {
				serverData = Files.createTempDirectory("fitness");
				Path version = Paths.get("update", "android", "version.txt");
				Files.createDirectories(serverData.resolve(version).getParent());
				Files.copy(Paths.get(System.getProperty("basedir"), "stubs", "server", "data").resolve(version),
						serverData.resolve(version));
				System.setProperty("api.baseUrl", FitnessServer.start(0, serverData).baseUrl());
				System.setProperty("api.data", serverData.toString());
			} catch (Exception e) {
				throw new ExceptionInInitializerError(e);
			}
		} else if (System.getProperty("api.data") != null) {
			serverData = Paths.get(System.getProperty("api.data"));
		}
	}

	@Before
	public void freshProcess() throws Exception {
		app = RuntimeEnvironment.getApplication();
		setStatic(AppGlobals.class, "appContext", null);
		setStatic(LocationProvider.class, "instance", null);
		AppGlobals.syncService = null;
		AppGlobals.sportService = null;
		AppGlobals.historyChanged = false;
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/** Makes bindService hand out a real instance of the service, as the system would. */
	protected <T extends Service> T bindable(Class<T> type) {
		T service = Robolectric.buildService(type).create().get();
		Intent intent = new Intent(app, type);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, type), service.onBind(intent));
		return service;
	}

	/** Starts the app as the launcher does. */
	protected MainActivity launch() {
		bindable(SyncService.class);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launch).setup().get();
	}

	/** What MainActivity sets up for every screen: the settings, the stored user and SyncService. */
	protected void startApp() throws Exception {
		bindable(SyncService.class);
		AppGlobals.init(app);
		waitFor(() -> AppGlobals.syncService != null);
	}

	/** A user name that no earlier test has taken on the server. */
	protected static String newName() {
		return "u" + Long.toString(System.nanoTime(), 36);
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Posts form fields to the server replacement, as another device of the user would. */
	protected static String post(String path, String form) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(unnamed.ApiUrls.baseUrl + path).openConnection();
		conn.setDoOutput(true);
		try (OutputStream out = conn.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
		}
		return body.toString("UTF-8");
	}

	/** Pulls the list down from its top by 290 pixels and lets go. */
	protected static void pull(View list) {
		long now = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 50, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 50, 300, 0));
	}

	/** Runs what is due on the main thread, such as a dialog button's handler. */
	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main thread until the condition holds, for at most ten seconds. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("condition not met in time");
			}
			Thread.sleep(20);
		}
	}
}
