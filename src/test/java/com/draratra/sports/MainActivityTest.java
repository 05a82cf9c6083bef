package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draratra.sports.service.SyncService;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {
	@Test
	public void launcherStartsSplashVersionTabsAndSync() throws Exception {
		SyncService sync = bindable(SyncService.class);
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();

		final View splash = main.findViewById(R.id.main_begin);
		assertEquals(View.VISIBLE, splash.getVisibility());
		assertEquals("1.0", ((TextView) main.findViewById(R.id.versionName)).getText().toString());
		waitFor(() -> splash.getVisibility() == View.INVISIBLE && AppGlobals.syncService != null);
		assertSame(sync, AppGlobals.syncService);

		main.findViewById(R.id.main_tab3).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof MoreActivity);
		main.findViewById(R.id.main_tab2).performClick();
		assertTrue(main.getLocalActivityManager().getCurrentActivity() instanceof HistoryActivity);
	}
}
