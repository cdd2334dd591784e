/*
 * Covers the device screens against the TestServer server. These are the bound-box list in
 * DeviceControl with its per-row popup (choose, share, delete, rename), adding a shared box by QR
 * scan under a second registration id, and the smart-link flow in DeviceChooseActivity. Boxes are
 * bound to the push registration id read in setUp, and the list is expected to show the server's
 * records for that id. Tests set system properties (smartlink.*, scanner.image, amap.*), and
 * tearDown clears them after every test so one test's settings do not reach the next. Helpers
 * build a list and wait for its row count, tap a row and then a popup entry by index, fake Wi-Fi
 * state through Robolectric shadows, and find countdown threads by stack frame.
 */
package com.work.easyyairs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.google.zxing.client.android.CaptureActivity;
import com.umeng.message.PushAgent;
import com.work.TestServer;
import com.work.bean.DeviceBean;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.ShaPreferenceHelper;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
	private ReplacementServer server;
	private Application app;
	/**
	 * The push registration id; boxes bound to it are the ones this install's device list must
	 * show.
	 */
	private String token;

	@Before
	public void setUp() {
		server = TestServer.start();
		app = RuntimeEnvironment.getApplication();
		token = PushAgent.getInstance(app).getRegistrationId();
	}

	@After
	public void tearDown() {
		// Every property any test here sets has to be in this array, or it would persist into
		// later tests in the same JVM.
		for (String key : new String[] { "smartlink.mac", "smartlink.timeout", "scanner.image", "amap.latitude", "amap.longitude",
				"amap.city", "amap.road" }) {
			System.clearProperty(key);
		}
	}

	@Test
	public void listMarksTheChosenBoxAndChooseReturnsIt() {
		bind("ACCF23A10001", token);
		bind("ACCF23A10002", token);
		// Marks the second box as chosen, so only row 1 may show the choose mark.
		ShaPreferenceHelper.getInstance().setMacId("ACCF23A10002");
		DeviceControl control = openList(2);
		ListView list = control.findViewById(R.id.id_devicelist);
		assertEquals("客厅", ((TextView) list.getChildAt(0).findViewById(R.id.id_macName)).getText().toString());
		assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.id_macChoose).getVisibility());
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.id_macChoose).getVisibility());

		// Popup entry 0 on row 1 chooses that box: the screen must finish with RESULT_OK and the
		// box id under CACHE_ADDRESS_DEFAULT.
		popupEntry(control, 1, 0);
		ShadowActivity shadow = shadowOf(control);
		assertTrue(control.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		assertEquals("ACCF23A10002", shadow.getResultIntent().getStringExtra(CacheUtil.CACHE_ADDRESS_DEFAULT));
	}

	@Test
	public void emptyListOffersAddAndFailureShowsTheErrorView() {
		DeviceControl control = Robolectric.buildActivity(DeviceControl.class).setup().get();
		View empty = control.findViewById(R.id.id_device_empty);
		// With nothing bound, the empty view appears, and its button must open
		// DeviceChooseActivity.
		TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		empty.findViewById(R.id.id_device_button).performClick();
		Intent next = shadowOf(control).getNextStartedActivity();
		assertEquals(DeviceChooseActivity.class.getName(), next.getComponent().getClassName());

		String base = HttpAddress.HttpGetDeviceListBase;
		HttpAddress.HttpGetDeviceListBase = "http://127.0.0.1:1/api/airbox/airbox_list_archive?";
		try {
			DeviceControl failed = Robolectric.buildActivity(DeviceControl.class).setup().get();
			TestServer.waitFor(() -> failed.findViewById(R.id.id_device_error).getVisibility() == View.VISIBLE);
			assertEquals(View.GONE, failed.findViewById(R.id.id_device_empty).getVisibility());
		} finally {
			HttpAddress.HttpGetDeviceListBase = base;
		}
	}

	@Test
	public void deleteRemovesTheRowAndTheBinding() {
		bind("ACCF23A10001", token);
		bind("ACCF23A10003", token);
		DeviceControl control = openList(2);
		// Entry 2 is delete: after the success toast, only ACCF23A10003 may remain bound on the
		// server.
		popupEntry(control, 0, 2);
		ListView list = control.findViewById(R.id.id_devicelist);
		// The count is asserted right after the tap, before the toast wait, so the row has to
		// leave the list without waiting on the server reply.
		assertEquals(1, list.getAdapter().getCount());
		TestServer.waitFor(() -> "删除设备成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("ACCF23A10003"), server.devices(token));
	}

	@Test
	public void renameSendsTheTypedName() {
		bind("ACCF23A10004", token);
		DeviceControl control = openList(1);
		// Entry 3 is rename; it opens the edit dialog whose confirm sends the typed name.
		popupEntry(control, 0, 3);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.id_dialogedit_edit)).setText("卧室");
		dialog.findViewById(R.id.id_dialogedit_confirm).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		TestServer.waitFor(() -> "修改设备名称成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("卧室", server.deviceName("ACCF23A10004"));
		ListView list = control.findViewById(R.id.id_devicelist);
		// Populating again rebuilds the row views, so the new label is read from the adapter's
		// current data.
		shadowOf(list).populateItems();
		assertEquals("卧室", ((TextView) list.getChildAt(0).findViewById(R.id.id_macName)).getText().toString());
	}

	@Test
	public void sharedQrScannedOnAnotherInstallAddsTheBox() {
		bind("ACCF23A10003", token);
		DeviceControl control = openList(1);
		// Entry 1 is share. The scan dialog must show the box's server name and a QR bitmap, and a
		// qr_ file must be left where qrFile looks.
		popupEntry(control, 0, 1);
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(server.deviceName("ACCF23A10003"),
				((TextView) dialog.findViewById(R.id.id_dialog_devicename)).getText().toString());
		assertNotNull(((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.id_dialog_deviceimage)).getDrawable()).getBitmap());
		File qr = qrFile(control);

		// another install: a new registration id, logged in
		app.getSharedPreferences("umeng_push", Context.MODE_PRIVATE).edit().clear().commit();
		// The id read after clearing serves as the second install's identity; the box must end up
		// bound to it.
		String other = PushAgent.getInstance(app).getRegistrationId();
		ShaPreferenceHelper.getInstance().loginAccount("user", "cookie", true);
		// The saved QR path goes into scanner.image before the capture screen below is built from
		// the scan intent.
		System.setProperty("scanner.image", qr.getPath());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_main_popu).performClick();
		ListView popup = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
		// Popup entry 1 on the main screen is scan, which must be started for a result with
		// CaptureActivity.
		shadowOf(popup).performItemClick(1);
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
		Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
		// Hands the capture screen's result code and intent back to MainActivity by hand, as if
		// the capture screen had finished.
		shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		TestServer.waitFor(() -> "添加设备成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(List.of("ACCF23A10003"), server.devices(other));
		// openList(1) must find exactly one row for the new id.
		openList(1);
	}

	@Test
	public void smartLinkRegistersTheBoxAtTheLocatedPlace() {
		// The simulated Wi-Fi reports SSID HomeNet, which the choose screen must show.
		wifi(true);
		// 上海, far from the boxes the map tests count around 成都
		System.setProperty("amap.latitude", "31.23");
		System.setProperty("amap.longitude", "121.47");
		System.setProperty("amap.city", "上海");
		System.setProperty("amap.road", "南京路");
		// This MAC must come back three times: as the result extra, as the saved chosen id, and in
		// the server's record.
		System.setProperty("smartlink.mac", "ACCF23A1BEEF");
		DeviceChooseActivity choose = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("HomeNet", ((TextView) choose.findViewById(R.id.ssid)).getText().toString());
		choose.findViewById(R.id.checkButtons).performClick();
		((EditText) choose.findViewById(R.id.pwd)).setText("secret123");
		choose.findViewById(R.id.connect).performClick();
		TestServer.waitFor(choose::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
		assertEquals("ACCF23A1BEEF", shadowOf(choose).getResultIntent().getStringExtra(CacheUtil.CACHE_ADDRESS_DEFAULT));
		assertEquals("ACCF23A1BEEF", ShaPreferenceHelper.getInstance().getMacId());
		AtomicReference<List<DeviceBean>> boxes = new AtomicReference<>();
		// Reads back the boxes bound to this install's id; getError turns a failed read into a
		// test failure.
		DeviceBean.getDevice(token, new DeviceBean.getDataListener() {
			public void getMacBean(List<DeviceBean> deviceBeans) {
				boxes.set(deviceBeans);
			}

			public void getError(String error) {
				throw new AssertionError(error);
			}
		});
		TestServer.waitFor(() -> boxes.get() != null);
		DeviceBean box = boxes.get().get(0);
		// The box must carry the city, road and latitude set through the amap properties;
		// getMacLangtitude is expected to return the latitude "31.23".
		assertEquals(List.of("ACCF23A1BEEF", "上海", "南京路", "31.23"),
				List.of(box.getMacBeanId(), box.getMacCity(), box.getMacArea(), box.getMacLangtitude()));
	}

	@Test
	public void linkTimesOutAndLostWifiShowsTheNoWifiText() {
		wifi(true);
		// A 50 ms link timeout makes the timeout toast arrive soon. The progress view
		// (deviceview3) shows while linking, and the form view (deviceview2) must return after the
		// timeout.
		System.setProperty("smartlink.timeout", "50");
		DeviceChooseActivity choose = Robolectric.buildActivity(DeviceChooseActivity.class).setup().get();
		choose.findViewById(R.id.checkButtons).performClick();
		((EditText) choose.findViewById(R.id.pwd)).setText("secret123");
		choose.findViewById(R.id.connect).performClick();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.id_deviceview3).getVisibility());
		String timeout = choose.getString(R.string.hiflying_smartlinker_timeout);
		TestServer.waitFor(() -> timeout.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, choose.findViewById(R.id.id_deviceview2).getVisibility());
		assertEquals(View.GONE, choose.findViewById(R.id.id_deviceview3).getVisibility());

		wifi(false);
		// After Wi-Fi is marked disconnected, the connectivity broadcast must replace the SSID
		// with the no-Wi-Fi text and disable connect.
		choose.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(choose.getString(R.string.hiflying_smartlinker_no_wifi_connectivity),
				((TextView) choose.findViewById(R.id.ssid)).getText().toString());
		assertFalse(choose.findViewById(R.id.connect).isEnabled());
	}

	@Test
	public void titleBackStopsTheLinkAndClosingEndsTheTicker() {
		wifi(true);
		// A 60 s timeout keeps the link running, so the back press ends it, not the timeout.
		System.setProperty("smartlink.timeout", "60000");
		// Threads found before launch are subtracted, so only the ticker this activity starts is
		// counted; exactly one must appear.
		Set<Thread> before = tickers();
		ActivityController<DeviceChooseActivity> controller = Robolectric.buildActivity(DeviceChooseActivity.class).setup();
		DeviceChooseActivity choose = controller.get();
		TestServer.waitFor(() -> tickers().size() > before.size());
		Set<Thread> ticker = tickers();
		ticker.removeAll(before);
		assertEquals(1, ticker.size());
		choose.findViewById(R.id.checkButtons).performClick();
		((EditText) choose.findViewById(R.id.pwd)).setText("secret123");
		choose.findViewById(R.id.connect).performClick();
		// Back during linking must return to the form view, and connect must then start a new
		// link.
		choose.findViewById(R.id.id_devicetitleback).performClick();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.id_deviceview2).getVisibility());
		// Next links again
		choose.findViewById(R.id.connect).performClick();
		assertEquals(View.VISIBLE, choose.findViewById(R.id.id_deviceview3).getVisibility());

		// Destroying the activity must let that ticker thread end.
		controller.pause().stop().destroy();
		TestServer.waitFor(() -> !ticker.iterator().next().isAlive());
	}

	/** the countdown threads of DeviceChooseActivity now running */
	private static Set<Thread> tickers() {
		// Scans every live thread's stack for a CircleThread frame. Because a set is used, a
		// thread counts once however many such frames it has.
		Set<Thread> tickers = new HashSet<>();
		Thread.getAllStackTraces().forEach((thread, stack) -> {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(DeviceChooseActivity.CircleThread.class.getName())) {
					tickers.add(thread);
				}
			}
		});
		return tickers;
	}

	/** binds a box to a registration id on the server, as a share does */
	private void bind(String productid, String deviceToken) {
		// The callback sets this flag, and waitFor reads it; an error response throws inside the
		// callback.
		AtomicBoolean done = new AtomicBoolean();
		DeviceBean.GetDeviceBean(productid, deviceToken, new DeviceBean.DeviceResponse() {
			public void deviceResponse(DeviceBean deviceBean) {
				done.set(true);
			}

			public void deviceErrorResponse(String response) {
				throw new AssertionError(response);
			}
		});
		TestServer.waitFor(done::get);
	}

	private DeviceControl openList(int rows) {
		DeviceControl control = Robolectric.buildActivity(DeviceControl.class).setup().get();
		ListView list = control.findViewById(R.id.id_devicelist);
		// Waits until the adapter exists and holds exactly rows entries. populateItems then
		// creates the child views, so getChildAt works for each row.
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
		shadowOf(list).populateItems();
		return control;
	}

	/** taps a row of the device list, then an entry of its popup */
	private void popupEntry(DeviceControl control, int row, int entry) {
		ListView list = control.findViewById(R.id.id_devicelist);
		// Taps the row's child view, passing row as both position and id.
		list.performItemClick(list.getChildAt(row), row, row);
		// The popup is the application's latest PopupWindow, and its entries are in
		// id_device_populist.
		ListView popup = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.id_device_populist);
		shadowOf(popup).performItemClick(entry);
	}

	private static File qrFile(Context context) {
		// Looks in the external files dir first, then the internal one; a null external dir is
		// skipped. Returns the first qr_ file found, and finding none fails the test.
		for (File dir : new File[] { context.getExternalFilesDir(null), context.getFilesDir() }) {
			File[] files = dir == null ? null : dir.listFiles((d, name) -> name.startsWith("qr_"));
			if (files != null && files.length > 0) {
				return files[0];
			}
		}
		throw new AssertionError("no QR file");
	}

	private void wifi(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Sets both the TYPE_WIFI network info and the WifiManager connection info. The SSID stays
		// HomeNet even when disconnected, so the screen's text change must come from the
		// connectivity state.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID("HomeNet");
		shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
	}
}
