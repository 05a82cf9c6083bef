package com.draratra.sports;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import fitness.FitnessServer;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
		AppGlobals.bound = false;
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

	/** Runs the main thread until the condition holds, for at most ten seconds. */
	protected void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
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
