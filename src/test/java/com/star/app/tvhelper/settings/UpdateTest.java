/*
 * Tests the version check from both entry points. MainActivity checks silently after a delay. The
 * settings row shows a dialog for a newer release, downloads the APK with a notification, and
 * offers to install it. The stub server's app version decides the outcome, and
 * SettingVariable.isUpdating must be false again when each path ends. Package-replaced broadcasts
 * show that only this app's own replacement deletes the downloaded file.
 */
package com.star.app.tvhelper.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.star.app.tvhelper.activity.MainActivity;
import com.star.app.tvhelper.activity.SettingActivity;
import com.star.app.tvhelper.ui.shanxi.R;
import com.star.app.tvhelper.variable.SettingVariable;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The version check and self-update (silent from the main screen or from settings), and the connectivity broadcasts as the checks see them. */
public class UpdateTest extends SettingsTestBase {

	private static SettingActivity checkVersion() {
		SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// One click on the update row starts the check.
		click(a, R.id.main_setting_update_version);
		return a;
	}

	private static AlertDialog updateDialog() {
		waitFor("update dialog", new Condition() {
			public boolean met() {
				// The check answers asynchronously, so this waits for an alert dialog that is
				// actually showing.
				return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
			}
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void mainScreenChecksSilentlyAfterThreeSeconds() {
		Robolectric.buildActivity(MainActivity.class).setup();
		// After two seconds there is no dialog of any kind. updateDialog then waits past the
		// three-second mark for the silent check's dialog.
		settle(2000);
		// No wait dialog and no dialog before three seconds have passed.
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(((TextView) updateDialog().findViewById(R.id.content)).getText().toString().contains("优化播放体验"));
	}

	@Test
	public void newerReleaseDownloadsAndOffersInstall() throws Exception {
		SettingActivity a = checkVersion();
		// A second click while the first check runs shows the processing toast instead of starting
		// another check.
		click(a, R.id.main_setting_update_version);
		assertEquals(string(R.string.setting_check_update_processing), lastToast());
		AlertDialog d = updateDialog();
		assertTrue(((TextView) d.findViewById(R.id.content)).getText().toString().contains("优化播放体验"));
		// The dialog's left button starts the download.
		d.findViewById(R.id.tv_left).performClick();
		final NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification 0 gains a content intent only once the download has finished.
		waitFor("download finished", new Condition() {
			public boolean met() {
				Notification n = shadowOf(nm).getNotification(0);
				return n != null && n.contentIntent != null;
			}
		});
		Intent install = shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent();
		// The install intent carries the APK MIME type and the downloaded file as its data.
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The downloaded file is a zip whose manifest must name version code 2, the release the
		// stub server offers.
		try (ZipFile zip = new ZipFile(apk)) {
			String manifest = new String(zip.getInputStream(zip.getEntry("META-INF/MANIFEST.MF")).readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(manifest.contains("Version-Code: 2"));
		}
		assertFalse(SettingVariable.getInstance().isUpdating);
		// Another app's update leaves the file; once this app is replaced by the download, it goes.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:com.example.other")));
		settle(100);
		assertTrue(apk.exists());
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + app.getPackageName())));
		settle(100);
		assertFalse(apk.exists());
	}

	@Test
	public void upToDateReleaseIsSaid() {
		// With the server's version set to "1", the check says there is nothing newer, clears the
		// flag and shows no dialog.
		StubServer.setAppVersion("1");
		checkVersion();
		waitToast(string(R.string.setting_update_noNewVersion));
		assertFalse(SettingVariable.getInstance().isUpdating);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}
}
