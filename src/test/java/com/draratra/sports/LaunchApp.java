package com.draratra.sports;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draratra.sports.service.SyncService;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host as the launcher does, and prints what its first screen shows once
 * the splash is gone. Run by the README's start command; not part of the test suite.
 */
public class LaunchApp extends AppTest {
	@Test
	public void launch() throws Exception {
		bindable(SyncService.class);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		System.out.println("Server: " + unnamed.ApiUrls.baseUrl);
		System.out.println("Splash: " + texts(main.findViewById(R.id.main_begin)));
		waitFor(() -> main.findViewById(R.id.main_begin).getVisibility() != View.VISIBLE);
		System.out.println("First screen: " + texts(main.getWindow().getDecorView()));
	}

	private static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append('[').append(((TextView) view).getText()).append("] ");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
