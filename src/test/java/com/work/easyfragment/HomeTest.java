/*
 * Drives the home tab of MainActivity against the server that TestServer starts. Before each
 * MainActivity is built, the location and box id are stored in preferences. openHome waits until
 * the AQI text leaves its "00" placeholder, which marks the box reading as arrived, before any
 * check runs. Expected values are read from the server's own JSON through Ui.server instead of
 * being fixed in the test. Broadcasts, charts and map markers are read back through Robolectric
 * shadows while TestServer.waitFor polls the main looper.
 */
package com.work.easyfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.work.Ui.server;
import static com.work.Ui.text;
import static com.work.Ui.clearLocation;
import static com.work.Ui.locateInChengdu;
import static com.work.Ui.remade;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.work.TestServer;
import com.work.bean.HomeAirBean;
import com.work.easyutil.ProgressDialog;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyyairs.FullScreenWeb;
import com.work.easyyairs.MainActivity;
import com.work.easyyairs.R;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home tab as MainActivity builds it for the stored box, its charts, its map and the full-screen map. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Stored as the mac id in setUp and reused in the archive query, so the expected reading is
	 * the one for the same box the fragment shows.
	 */
	private static final String BOX = "ACCF23A10001";
	/**
	 * Set by openHome and by the last test; homeBroadcasts and the full-screen test read
	 * broadcasts and started activities through it, so it must be built before those helpers run.
	 */
	private MainActivity main;

	@Before
	public void setUp() {
		// Called first, so the database and Volley singletons are reset and the server address is
		// in place before any preference or activity is touched.
		TestServer.start();
		// what SplashActivity stores from the location fix
		ShaPreferenceHelper.getInstance().setLangtitude("30.6574");
		ShaPreferenceHelper.getInstance().setLongtitude("104.0657");
		ShaPreferenceHelper.getInstance().setLocation("成都市");
		// The mac id decides what sits under mHomeTag; the last test overwrites it with an empty
		// and then an unknown id.
		ShaPreferenceHelper.getInstance().setMacId(BOX);
	}

	@After
	public void tearDown() {
		// Clears the location properties that the full-screen test sets with locateInChengdu, so
		// later tests start without them.
		clearLocation();
	}

	/**
	 * Looks up the home fragment by its tag and polls, up to waitFor's 10 s limit, until the AQI
	 * view shows something other than "00". The last test shows "00" staying put when no reading
	 * comes.
	 */
	private Fragment openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("mHomeTag");
		final View v = home.getView();
		TestServer.waitFor(() -> !"00".equals(text(v, R.id.id_homes_aqi)));
		return home;
	}

	@Test
	public void homeShowsTheBoxReadingBroadcastsItAndReloadsOnPull() throws Exception {
		View v = openHome().getView();
		// The hourly archive for the box, taken straight from the server, is what every text below
		// is compared with.
		JSONObject box = server("api/airbox/airbox_archive?productid=" + BOX + "&time=hour").getJSONObject("content");
		assertEquals(box.getString("aqi"), text(v, R.id.id_homes_aqi));
		assertEquals(box.getString("quality"), text(v, R.id.id_homes_notice));
		assertEquals(box.getString("pm25"), text(v, R.id.id_homepm));
		assertEquals(box.getString("ch2o"), text(v, R.id.id_homecho));
		assertEquals(box.getString("temp"), text(v, R.id.id_hometemp));
		assertEquals(box.getString("hum"), text(v, R.id.id_homehum));
		// PM2.5 colour uses a 35 threshold: for example pm25 = 35 expects level1shape and 36
		// expects level2shape.
		assertEquals(box.getInt("pm25") <= 35 ? R.drawable.level1shape : R.drawable.level2shape, background(v, R.id.id_homepm));
		assertEquals(R.drawable.level1shape, background(v, R.id.id_homecho)); // ch2o below 0.09 mg/m3
		// Exactly one UPDATE_NOTIFYCATION_ACTION broadcast after the first load, and its bean
		// carries the AQI shown on screen.
		assertEquals(1, homeBroadcasts().size());
		assertEquals(box.getString("aqi"), homeBroadcasts().get(0).getmHomeAirAqi());

		final SwipeRefreshLayout swipe = (SwipeRefreshLayout) v.findViewById(R.id.id_swipeRefreshs);
		// Refreshing is off before the pull and on right after it. A second broadcast together
		// with the end of refreshing then shows that the reload ran through.
		assertFalse(swipe.isRefreshing());
		pullDown(swipe);
		assertTrue(swipe.isRefreshing());
		TestServer.waitFor(() -> homeBroadcasts().size() == 2 && !swipe.isRefreshing());
	}

	@Test
	public void segmentsShowDayWeekMonthChartsAndTheRadioSwitchesTheMeasure() {
		Fragment home = openHome();
		ColumnChartView day = chart(home, "mDAYTag", R.id.id_homeday_chart);
		// The day chart has one column per hour. The month segment has 7 columns and the year
		// segment 30.
		assertEquals(24, day.getColumnChartData().getColumns().size());
		home.getChildFragmentManager().findFragmentByTag("mDAYTag").getView().findViewById(R.id.radios_btn_2).performClick(); // 甲醛
		// After the radio switch the viewport top becomes 1, and the last hour's column stays
		// under it.
		assertEquals(1f, day.getMaximumViewport().top, 0f);
		assertTrue(day.getColumnChartData().getColumns().get(23).getValues().get(0).getValue() < 1f);

		home.getView().findViewById(R.id.radio_btn_chartmonth).performClick();
		assertEquals(7, chart(home, "mMONTHTag", R.id.id_homemonth_chart).getColumnChartData().getColumns().size());
		// Switching segment hides the day fragment rather than removing it, so it can still be
		// found by its tag.
		assertTrue(home.getChildFragmentManager().findFragmentByTag("mDAYTag").isHidden());
		home.getView().findViewById(R.id.radio_btn_chartyear).performClick();
		assertEquals(30, chart(home, "mYEARTag", R.id.id_homeyear_chart).getColumnChartData().getColumns().size());
	}

	@Test
	public void nearbyMapMarksTheBoxesAroundTheLocatedPointForTheChosenMeasure() {
		View v = openHome().getView();
		MapView mapView = (MapView) v.findViewById(R.id.id_quality_map);
		final AMap map = mapView.getMap();
		// Three boxes come back around the stored point. Markers are looked up by title because
		// their order is not asserted here.
		TestServer.waitFor(() -> map.getMapScreenMarkers().size() == 3);
		Marker home = byTitle(map, "人民南路");
		assertEquals(text(v, R.id.id_homes_aqi), home.getSnippet());
		// An icon bitmap wider than 1 px shows that a drawn icon was set on the marker.
		assertTrue(home.getOptions().getIcon().getBitmap().getWidth() > 1);
		assertTrue(byTitle(map, "天府大道") != null && byTitle(map, "春熙路") != null);

		((View) mapView.getParent()).findViewById(R.id.radios_btn_1).performClick(); // PM2.5
		// The measure switch keeps the same three markers and only changes their snippets to the
		// PM2.5 value shown in the text block.
		assertEquals(3, map.getMapScreenMarkers().size());
		assertEquals(text(v, R.id.id_homepm), byTitle(map, "人民南路").getSnippet());

		// the fragment kept while its view is made again, as on a return from the back stack: the new map is marked
		final AMap again = remade(main, main.getSupportFragmentManager().findFragmentByTag("mHomeTag"), R.id.id_quality_map);
		// remade detaches and reattaches the fragment, so the markers must be placed again on the
		// map of the new view.
		TestServer.waitFor(() -> again.getMapScreenMarkers().size() == 3);
	}

	@Test
	public void fullScreenMapLoadsAroundTheFixAndAroundATappedPoint() {
		// Sets the location properties this test needs; tearDown clears them.
		locateInChengdu();
		openHome().getView().findViewById(R.id.id_full_screenimage).performClick();
		// Robolectric does not launch the full-screen activity, so the intent MainActivity started
		// is taken and built by hand.
		Intent intent = shadowOf(main).getNextStartedActivity();
		FullScreenWeb full = Robolectric.buildActivity(FullScreenWeb.class, intent).setup().get();
		final AMap map = ((MapView) full.findViewById(R.id.id_full_map)).getMap();
		TestServer.waitFor(() -> map.getMapScreenMarkers().size() == 3);
		// The progress dialog carried its fixed message for the first load and is no longer
		// showing once the three markers are in.
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("获取周边的污染数据", text(progress.getWindow().getDecorView(), R.id.id_progress_message));
		assertFalse(progress.isShowing());

		// The listener is called directly with a point far from the stored one. The single marker,
		// the moved camera and a different dialog instance show that a fresh load ran for the
		// tapped point.
		map.getOnMapClickListener().onMapClick(new LatLng(39.9087, 116.3975)); // 北京 长安街
		TestServer.waitFor(() -> map.getMapScreenMarkers().size() == 1 && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("长安街", map.getMapScreenMarkers().get(0).getTitle());
		assertEquals(39.9087, map.getCameraPosition().target.latitude, 1e-9);
		assertTrue(ShadowDialog.getLatestDialog() != progress);
	}

	@Test
	public void noBoxShowsTheDefaultPageAndAnUnknownBoxItsErrors() {
		// An empty mac id makes MainActivity put DefaultFragment under mHomeTag. An unknown id
		// keeps the home fragment, but its requests find nothing.
		ShaPreferenceHelper.getInstance().setMacId("");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(main.getSupportFragmentManager().findFragmentByTag("mHomeTag") instanceof DefaultFragment);

		ShaPreferenceHelper.getInstance().setMacId("ACCF23A1FFFF");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Fragment home = main.getSupportFragmentManager().findFragmentByTag("mHomeTag");
		final View day = home.getChildFragmentManager().findFragmentByTag("mDAYTag").getView();
		// The error view and the toast are awaited together, since each may arrive in a different
		// looper round.
		TestServer.waitFor(() -> day.findViewById(R.id.id_charterror).getVisibility() == View.VISIBLE
				&& "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("未查找到历史数据", text(day, R.id.id_charterrorText));
		// Since no reading arrived, the AQI stays at its placeholder and no broadcast was sent.
		assertEquals("00", text(home.getView(), R.id.id_homes_aqi));
		assertTrue(homeBroadcasts().isEmpty());
	}

	private ColumnChartView chart(Fragment home, String tag, int id) {
		// Idling first runs the pending segment transaction so the child fragment has a view.
		// Polling then waits for the chart to turn visible, which is when its data is in.
		shadowOf(Looper.getMainLooper()).idle();
		final ColumnChartView chart = (ColumnChartView) home.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
		TestServer.waitFor(() -> chart.getVisibility() == View.VISIBLE);
		return chart;
	}

	private List<HomeAirBean> homeBroadcasts() {
		List<HomeAirBean> beans = new ArrayList<>();
		// Returns every matching broadcast the application has sent so far, not only new ones, so
		// counts grow within a test: 1 after opening and 2 after a pull.
		for (Intent i : shadowOf(main.getApplication()).getBroadcastIntents()) {
			if ("UPDATE_NOTIFYCATION_ACTION".equals(i.getAction())) {
				beans.add((HomeAirBean) i.getParcelableExtra("UpdateBeanExtra"));
			}
		}
		return beans;
	}

	/**
	 * Dispatches four events that all share the time t, at y 10, 100, 400 and 400. ys[Math.min(i,
	 * 2)] reuses the last y for the UP so the finger lifts where it stopped.
	 */
	private static void pullDown(View swipe) {
		long t = SystemClock.uptimeMillis();
		float[] ys = { 10, 100, 400 };
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[Math.min(i, 2)], 0));
		}
	}

	/**
	 * Returns the first marker with that title, or null; callers test the result against null.
	 */
	private static Marker byTitle(AMap map, String title) {
		for (Marker m : map.getMapScreenMarkers()) {
			if (title.equals(m.getTitle())) {
				return m;
			}
		}
		return null;
	}

	private static int background(View root, int id) {
		// Compares drawables by the resource id the shadow records they were created from.
		return shadowOf(root.findViewById(id).getBackground()).getCreatedFromResId();
	}
}
