/*
 * Launches the app as the launcher does and checks the splash with its version, that the splash
 * hides once the sync service exists, and that the tab buttons switch the embedded activity.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MainActivityTest extends AppTest {
	@Test
	public void launcherStartsSplashVersionTabsAndSync() throws Exception {
		final MainActivity main = launch();
		assertEquals(MainActivity.class.getName(), main.getIntent().getComponent().getClassName());

		final View splash = main.findViewById(R.id.main_begin);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals("1.0", ((TextView) main.findViewById(R.id.versionName)).getText().toString());
		// Hiding the splash and setting the sync service both happen after launch, so the test
		// waits for both.
		waitFor(() -> splash.getVisibility() == View.INVISIBLE && AppGlobals.syncService != null);
		// SyncService stays bound to the application, not to a screen that can be destroyed.
		assertSame(app, ReflectionHelpers.getStaticField(AppGlobals.class, "appContext"));

		// Tab 3 embeds MoreActivity and tab 2 HistoryActivity in the tab host's local activity
		// manager.
		main.findViewById(R.id.main_tab3).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
		main.findViewById(R.id.main_tab2).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HistoryActivity);
	}
}
