package com.draratra.sports;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app in its host as the launcher does, and prints what its first screen shows once
 * the splash is gone. Run by the README's start command; not part of the test suite.
 */
public class LaunchApp extends AppTest {
	@Test
	public void firstScreen() throws Exception {
		final MainActivity main = launch();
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
