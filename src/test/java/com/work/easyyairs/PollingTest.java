/*
 * Before each test a Chengdu location fix is set and the test server started. startPolling stores
 * a MAC id, opens MainActivity, takes the service intent it started and runs one start command by
 * hand, expecting exactly one notification at once. The first test inflates that notification's
 * views and compares their texts with the box reading from the server. It then turns notification
 * off in settings and checks that neither a later poll nor reopening the app brings the
 * notification back. The second test uses another MAC and waits for the notification to be
 * removed.
 */
package com.work.easyyairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.work.Ui.server;
import static com.work.Ui.startMain;
import static com.work.Ui.text;
import static com.work.Ui.clearLocation;
import static com.work.Ui.locateInChengdu;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.work.TestServer;
import com.work.easyutil.ShaPreferenceHelper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

/** The notification PollingService keeps, as MainActivity starts it. */
@RunWith(RobolectricTestRunner.class)
public class PollingTest {

	private MainActivity main;
	private ShadowNotificationManager notifications;
	private ServiceController<PollingService> poll;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		locateInChengdu();
	}

	@After
	public void tearDown() {
		// Undoes locateInChengdu, so the fix does not carry over into other tests.
		clearLocation();
	}

	/** Splash saves the located city, MainActivity starts the service, which is run once. */
	private void startPolling(String mac) {
		// Set before MainActivity starts; the reading checked later is queried with this same id
		// as productid.
		ShaPreferenceHelper.getInstance().setMacId(mac);
		main = startMain();
		Intent service = shadowOf(main.getApplication()).getNextStartedService();
		assertEquals(PollingService.ACTION, service.getAction());
		// Robolectric only records started services, so the service is built from the recorded
		// intent and given flags 0 and start id 1.
		poll = Robolectric.buildService(PollingService.class, service).create().startCommand(0, 1);
		notifications = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
		// One notification exists right after the start command, before any reading has arrived.
		assertEquals(1, notifications.size());
	}

	@Test
	public void onePollShowsTheBoxReadingAndNotifyOffCancelsIt() throws Exception {
		startPolling("ACCF23A10001");
		TestServer.waitFor(() -> !text(shown(), R.id.id_notificationshow).isEmpty());
		// The box's hourly archive, fetched directly, gives the values the notification must show.
		JSONObject box = server("api/airbox/airbox_archive?productid=ACCF23A10001&time=hour").getJSONObject("content");
		View shown = shown();
		assertEquals("22", text(shown, R.id.id_notificationapptem)); // 成都 from the data
		assertEquals("多云", text(shown, R.id.id_notificationweather));
		assertEquals(box.getString("aqi"), text(shown, R.id.id_notificationshow));
		assertEquals(box.getString("quality"), text(shown, R.id.id_notificationshows));
		assertTrue(text(shown, R.id.id_notificationtime).endsWith("更新"));

		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		setting.findViewById(R.id.id_notify_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShaPreferenceHelper.getInstance().getNotify());
		assertEquals(0, notifications.size());

		// Start id 2 acts as the next alarm.
		poll.startCommand(0, 2); // the alarm fires while the setting is off
		// 50 rounds of 300 ms of looper time plus 20 ms of real sleep give a poll running off the
		// main thread time to post, so the count below would catch a notification it brought back.
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			Thread.sleep(20);
		}
		assertEquals(0, notifications.size());

		// the app is opened again with the service still running; 首页 broadcasts its reading
		main = startMain();
		View home = main.getSupportFragmentManager().findFragmentByTag("mHomeTag").getView();
		// "00" is what the AQI field shows before a reading arrives.
		TestServer.waitFor(() -> !"00".equals(text(home, R.id.id_homes_aqi)));
		assertEquals(box.getString("aqi"), text(home, R.id.id_homes_aqi));
		assertEquals(0, notifications.size());
	}

	@Test
	public void aFailedPollRemovesTheNotification() {
		startPolling("ACCF23A1FFFF");
		TestServer.waitFor(() -> notifications.size() == 0);
	}

	private View shown() {
		Notification n = notifications.getNotification(0);
		// apply inflates the notification's RemoteViews into a real View with MainActivity as
		// context, so its texts can be read.
		return n.contentView.apply(main, null);
	}

}
