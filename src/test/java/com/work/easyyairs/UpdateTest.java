/*
 * The first test reaches UpdateService the way a user does, through PerSetActivity's version check
 * and the confirm button, then runs the recorded intent by hand. It checks the progress
 * notification at 0%, waits for the install intent and compares the saved file with the bytes the
 * server serves. The second builds the intent directly with a missing package URL and expects a
 * failure notification and no install.
 */
package com.work.easyyairs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.work.TestServer;
import com.work.easyutil.HttpAddress;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/** UpdateService as PerSetActivity's version check starts it. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private ShadowNotificationManager notifications;

	@Before
	public void setUp() {
		TestServer.start();
		// The shadow wraps the application's notification manager, the one the service posts to.
		notifications = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void downloadsThePackageWithProgressThenOffersTheInstall() throws Exception {
		PerSetActivity perSet = Robolectric.buildActivity(PerSetActivity.class).setup().get();
		((ListView) perSet.findViewById(R.id.id_perlist)).performItemClick(null, 3, 3); // version check
		// Waits for a dialog that has a confirm button, which a progress dialog shown during the
		// check lacks.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
		// Runs the work the confirm click posted, so the service start is recorded before it is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent service = shadowOf(perSet.getApplication()).getNextStartedService();
		String url = service.getStringExtra("package_url");

		// Started by hand, because Robolectric only records the start; start id 1.
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		// Notification id 1 shows 0% straight after the start, before any bytes are counted.
		assertEquals("正在下载 0%", text(notifications.getNotification(1)));
		// Peeking leaves the intent in place for getNextStartedActivity below.
		TestServer.waitFor(() -> shadowOf(perSet.getApplication()).peekNextStartedActivity() != null);
		Intent install = shadowOf(perSet.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		byte[] served;
		try (InputStream in = new URL(url).openStream()) {
			served = in.readAllBytes();
		}
		// The file named by the install intent must equal the served package byte for byte, so a
		// cut-off or altered download fails.
		assertArrayEquals(served, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The progress notification is gone once the install is offered.
		assertEquals(0, notifications.size());
	}

	@Test
	public void aFailedDownloadIsReported() {
		// Built by hand with the two extras the version check would pass, so no dialog is needed.
		Intent service = new Intent(RuntimeEnvironment.getApplication(), UpdateService.class)
				.putExtra("app_name", "易空气").putExtra("package_url", HttpAddress.HttpBaseAddress + "apk/missing.apk");
		Robolectric.buildService(UpdateService.class, service).create().startCommand(0, 1);
		TestServer.waitFor(() -> "下载失败".equals(text(notifications.getNotification(1))));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static String text(Notification n) {
		// String.valueOf gives "null" while no text is set, so comparisons never get a null.
		return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT));
	}
}
