/*
 * Checks MainActivity's tabs, title popup, city menu and start-up services, starting it through
 * Ui.startMain against the TestServer server. Tabs are fragments looked up by tag in the support
 * fragment manager, and the Quality tab's city comes from its arguments under SERIALE_CITYBEAN.
 * Clicks are followed by idling the main looper, so fragment transactions and posted UI work have
 * run before assertions. Popup and menu rows are often read or clicked through views built fresh
 * from the adapter rather than laid-out children.
 */
package com.work.easyyairs;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.work.Ui.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.zxing.client.android.CaptureActivity;
import com.umeng.message.PushAgent;
import com.work.TestServer;
import com.work.Ui;
import com.work.bean.DeviceBean;
import com.work.citydb.City;
import com.work.easyfragment.CompanyFragment;
import com.work.easyfragment.DefaultFragment;
import com.work.easyfragment.HomeFragment;
import com.work.easyfragment.NewsFragment;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.DBHelper;
import com.work.easyutil.ShaPreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;
	private ReplacementServer server;

	@Before
	public void setUp() throws Exception {
		server = TestServer.start();
	}

	/** SplashActivity runs its delay and opens MainActivity with the city it fetched, as the app does. */
	private void startMain() {
		main = Ui.startMain();
	}

	private Fragment tab(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private City qualityCity() {
		return tab("mQualityTag").getArguments().getParcelable("SERIALE_CITYBEAN");
	}

	/** Opens the title popup and returns its list. */
	private ListView popup() {
		click(R.id.id_main_popu);
		return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static String popupText(ListView list, int position) {
		// Builds a fresh row view from the adapter with no convertView and reads its poputext, so
		// the text comes from adapter data.
		return text(list.getAdapter().getView(position, null, list), R.id.poputext);
	}

	private static void clickRow(ListView list, int position) {
		// Passes a newly built row view with position and id equal to position, then idles so the
		// item handler's posted work has run.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		shadowOf(getMainLooper()).idle();
	}

	@Test
	public void splashCityReachesTheQualityTab() {
		startMain();
		// Clicking the quality tab brings it up. The city from the splash must be 成都, with its AQI
		// shown in quality_aqi.
		click(R.id.id_main_quality);
		City city = qualityCity();
		assertEquals("成都", city.getCityarea());
		TextView aqi = (TextView) tab("mQualityTag").getView().findViewById(R.id.quality_aqi);
		assertEquals(city.getCityAqi(), aqi.getText().toString());
	}

	@Test
	public void tabsSwitchByHideAndShow() {
		startMain();
		// Each tab switch must hide the previous fragment and keep it, and returning home must
		// show the same instance again.
		Fragment home = tab("mHomeTag");
		assertTrue(home instanceof DefaultFragment);
		click(R.id.id_main_news);
		assertTrue(home.isHidden());
		assertTrue(tab("mNewsTag") instanceof NewsFragment);
		click(R.id.id_main_company);
		assertTrue(tab("mNewsTag").isHidden());
		assertTrue(tab("mCompanyTag") instanceof CompanyFragment);
		click(R.id.id_main_home);
		assertSame(home, tab("mHomeTag"));
		assertFalse(home.isHidden());
		assertTrue(tab("mCompanyTag").isHidden());
	}

	@Test
	public void deviceChosenInDeviceControlRebuildsHome() {
		String token = PushAgent.getInstance(RuntimeEnvironment.getApplication()).getRegistrationId();
		// Binds a box to this install's id. The callbacks are empty because completion is detected
		// by checking the server's device list.
		DeviceBean.GetDeviceBean("ACCF23A10002", token, new DeviceBean.DeviceResponse() {
			public void deviceResponse(DeviceBean device) {
			}

			public void deviceErrorResponse(String error) {
			}
		});
		TestServer.waitFor(() -> server.devices(token).contains("ACCF23A10002"));
		startMain();
		// Login is set after MainActivity starts; the popup opened next must already show the
		// logged-in entries, with 管理设备 at row 0.
		ShaPreferenceHelper.getInstance().loginAccount("user", "token", true);
		clickRow(popup(), 0);
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(DeviceControl.class.getName(), open.getComponent().getClassName());

		DeviceControl control = Robolectric.buildActivity(DeviceControl.class, open).setup().get();
		final ListView devices = (ListView) control.findViewById(R.id.id_devicelist);
		TestServer.waitFor(() -> devices.getAdapter() != null);
		clickRow(devices, 0);
		ListView actions = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.id_device_populist);
		// Entry 0 in the device popup chooses the box. DeviceControl must finish, and its result
		// intent is passed back to main by hand.
		clickRow(actions, 0);
		assertTrue(control.isFinishing());
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(control).getResultIntent());
		shadowOf(getMainLooper()).idle();

		assertEquals("ACCF23A10002", ShaPreferenceHelper.getInstance().getMacId());
		Fragment home = tab("mHomeTag");
		// The result must save the mac id and replace the home tab with a visible HomeFragment
		// carrying that id.
		assertTrue(home instanceof HomeFragment);
		assertEquals("ACCF23A10002", home.getArguments().getString(CacheUtil.CACHE_ADDRESS_DEFAULT));
		assertFalse(home.isHidden());
	}

	@Test
	public void cityMenuAddsChoosesAndDeletesCities() {
		startMain();
		click(R.id.id_main_city);
		ListView menu = (ListView) main.findViewById(R.id.id_menu_list);
		// Idles after opening so the menu list lays out its rows; row 0 must be the current city.
		shadowOf(getMainLooper()).idle();
		assertEquals("成都", text(menu.getChildAt(0), R.id.menu_itemloca));

		// add: the server's cities sorted by pinyin, pick 北京
		click(R.id.id_menu_add);
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView names = dialog.getListView();
		// The add dialog lists the server's cities sorted by pinyin, with 北京 first and 上海 third.
		assertEquals("北京", names.getAdapter().getItem(0));
		assertEquals("上海", names.getAdapter().getItem(2));
		clickRow(names, 0);
		TestServer.waitFor(() -> menu.getAdapter().getCount() == 2);
		DBHelper db = DBHelper.getInstance(main);
		assertTrue(db.isChooseExsist("北京"));

		// choose: tapping the row makes it the chosen city and reloads the Quality tab
		clickRow(menu, 1);
		assertEquals(View.GONE, main.findViewById(R.id.id_main_menu).getVisibility());
		assertEquals("北京", db.loadChooseCity(true).getCityarea());
		assertEquals("北京", qualityCity().getCityarea());
		click(R.id.id_main_city);
		assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById(R.id.id_menu_choosed).getVisibility());
		assertEquals(View.GONE, menu.getChildAt(0).findViewById(R.id.id_menu_choosed).getVisibility());

		// delete mode: 成都 is set as default again, then 北京 is deleted
		click(R.id.id_menu_edit);
		// In edit mode, buttons on freshly built rows are clicked directly: id_citychoose on row 0
		// makes 成都 the default again, and id_menu_deletex on row 1 removes 北京 from the database
		// and the list.
		menu.getAdapter().getView(0, null, menu).findViewById(R.id.id_citychoose).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("成都", db.loadChooseCity(true).getCityarea());
		assertEquals("成都", qualityCity().getCityarea());
		menu.getAdapter().getView(1, null, menu).findViewById(R.id.id_menu_deletex).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(db.isChooseExsist("北京"));
		assertEquals(1, menu.getAdapter().getCount());
	}

	@Test
	public void refreshUpdatesEverySavedCity() {
		startMain();
		DBHelper db = DBHelper.getInstance(main);
		// Saves 上海 with "1" as the value that row 1's menu_data then shows, and rebuilds
		// MainActivity so the menu loads it.
		db.saveSession(new City(null, "", "1", "", "", "", "", "", "", "", "上海", "", "", "", "", "", false, false));
		main = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup().get();
		click(R.id.id_main_city);
		final ListView menu = (ListView) main.findViewById(R.id.id_menu_list);
		assertEquals("1", text(menu.getChildAt(1), R.id.menu_data));

		click(R.id.id_menu_refresh);
		// Waits until row 1's data text differs from the seeded "1"; the null check covers moments
		// when the row has no such view.
		TestServer.waitFor(() -> menu.getChildAt(1).findViewById(R.id.menu_data) != null
				&& !"1".equals(text(menu.getChildAt(1), R.id.menu_data)));
		// The refreshed AQI and temperature are read from the database; the AQI must match row 1,
		// and row 0 must still be 成都.
		City shanghai = db.queryCity("where CITYAREA = ?", "上海").get(0);
		String aqi = shanghai.getCityAqi();
		assertFalse("1".equals(aqi));
		assertFalse(shanghai.getCityTemperture().isEmpty());
		assertEquals(aqi, text(menu.getChildAt(1), R.id.menu_data));
		assertEquals("成都", text(menu.getChildAt(0), R.id.menu_itemloca));
	}

	@Test
	public void popupEntriesDependOnLogin() {
		startMain();
		// Logged out, the popup has one entry leading to LoginActivity. Logged in, it has 管理设备 and
		// 扫一扫, and the latter opens CaptureActivity.
		ListView list = popup();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("请登录", popupText(list, 0));
		clickRow(list, 0);
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		ShaPreferenceHelper.getInstance().loginAccount("user", "token", true);
		list = popup();
		assertEquals("管理设备", popupText(list, 0));
		assertEquals("扫一扫", popupText(list, 1));
		clickRow(list, 1);
		assertEquals(CaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		click(R.id.id_main_personal);
		assertEquals(PerSetActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void notifyAndPushSettingsStartPollingAndPush() {
		startMain();
		// Start-up must start PollingService with its ACTION, schedule a half-hour repeating alarm
		// and enable push.
		Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(PollingService.class.getName(), service.getComponent().getClassName());
		assertEquals(PollingService.ACTION, service.getAction());
		ShadowAlarmManager alarms = shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE));
		assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms.peekNextScheduledAlarm().interval);
		assertTrue(PushAgent.getInstance(main).isEnabled());

		// With both settings off, a newly built MainActivity must start no service and disable
		// push. The earlier service start was already taken from the queue, so a null service
		// means no new start. peek does not consume, so the null alarm on the same shadow means
		// the earlier alarm is gone too.
		ShaPreferenceHelper.getInstance().setNotify(false);
		ShaPreferenceHelper.getInstance().setUmeng(false);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
		assertNull(alarms.peekNextScheduledAlarm());
		assertFalse(PushAgent.getInstance(main).isEnabled());
	}
}
