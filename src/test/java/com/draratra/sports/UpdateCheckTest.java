/*
 * Tests the update check by rewriting the server's version file. serve first keeps the file's
 * current bytes in shipped, then writes a JSON record with the given versionCode; restore writes
 * shipped back after each test. A newer code must show a dialog whose positive button queues one
 * download of the APK URL. Codes 1 and 0 show no dialog, and a missing file ends in a failure
 * toast.
 */
package com.draratra.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;

import com.draratra.sports.service.UpdateUtil;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

public class UpdateCheckTest extends AppTest {
	private final Path versionFile = serverData.resolve("update/android/version.txt");
	private static final String APK = unnamed.ApiUrls.baseUrl + "update/android/isports.apk";
	/**
	 * This stays null when a test never calls serve, so restore leaves the file alone in that
	 * case.
	 */
	private byte[] shipped;

	private void serve(int versionCode) throws Exception {
		shipped = Files.readAllBytes(versionFile);
		Files.write(versionFile, ("{\"versionCode\": " + versionCode + ", \"versionName\": \"" + versionCode
				+ ".0\", \"name\": \"isports.apk\", \"message\": \"新功能\", \"url\": \"" + APK + "\"}").getBytes("UTF-8"));
	}

	@After
	public void restore() throws Exception {
		if (shipped != null) {
			Files.write(versionFile, shipped);
		}
	}

	@Test
	public void newerVersionOffersTheDownload() throws Exception {
		serve(2);
		launch();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// The title holds versionName, which serve builds as the code plus ".0", so 2 reads as
		// 2.0.
		assertEquals("发现新版本  2.0", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
		// Exactly one request is queued, and its URI is the url field of the version record.
		assertEquals(1, downloads.getRequestCount());
		assertEquals(APK, shadowOf(downloads.getRequest(0)).getUri().toString());
	}

	@Test
	public void sameOrOlderVersionShowsNothing() throws Exception {
		serve(1);
		// Each check gets a freshly set-up activity as its context; neither version 1 nor version
		// 0 may open a dialog.
		UpdateUtil.checkUpdate(Robolectric.setupActivity(ShareActivity.class));
		serve(0);
		UpdateUtil.checkUpdate(Robolectric.setupActivity(ShareActivity.class));
		// A later failed check shows its toast once both answers have been handled.
		Files.delete(versionFile);
		UpdateUtil.checkUpdate(app);
		waitFor(() -> toast() != null);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void failedCheckSaysSo() throws Exception {
		// serve runs first so that restore has bytes from which to recreate the deleted file.
		serve(2);
		Files.delete(versionFile);
		UpdateUtil.checkUpdate(app);
		waitFor(() -> "网络不给力，更新失败".equals(toast()));
	}
}
