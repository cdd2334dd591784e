/*
 * Runs the quality tab the way the app reaches it. Ui.startMain lets SplashActivity finish and
 * builds MainActivity from the intent it started, with location properties set before each test
 * and cleared after. openQuality idles past the delayed refresh and then reads the city's hourly
 * record from the server, so expected values come from the server's data. Chart and map checks
 * poll the main looper through TestServer.waitFor, and station markers are compared with the
 * server's station list index by index. The last test draws three custom views straight onto a
 * bitmap, with no activity lifecycle.
 */
package com.work.easyfragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.work.Ui.server;
import static com.work.Ui.startMain;
import static com.work.Ui.text;
import static com.work.Ui.clearLocation;
import static com.work.Ui.locateInChengdu;
import static com.work.Ui.remade;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.work.TestServer;
import com.work.easyview.CirclePercentView;
import com.work.easyview.SubScriptView;
import com.work.easyview.SuperScriptView;
import com.work.easyyairs.MainActivity;
import com.work.easyyairs.QualityFullScreenWeb;
import com.work.easyyairs.R;

import java.net.URLEncoder;
import java.time.Duration;

import lecho.lib.hellocharts.view.ColumnChartView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Quality tab for the city SplashActivity hands to MainActivity: data, charts, stations map and its full screen. */
@RunWith(RobolectricTestRunner.class)
public class QualityTest {

	/**
	 * Set by openQuality or by a test that builds MainActivity itself.
	 */
	private MainActivity main;
	/**
	 * Holds the city's hourly record; it stays null in tests that never call openQuality.
	 */
	private JSONObject city;

	@Before
	public void setUp() throws Exception {
		TestServer.start();
		// The location has to be in place before startMain, since Splash locates during its run.
		locateInChengdu();
	}

	@After
	public void tearDown() {
		clearLocation();
	}

	/** Splash locates 成都 and fetches it, MainActivity gets it, the Quality tab is opened. */
	private Fragment openQuality() throws Exception {
		main = startMain();
		main.findViewById(R.id.id_main_quality).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the refreshed city is shown after 200 ms
		// URLEncoder turns the city name into UTF-8 percent escapes so the query string is plain
		// ASCII.
		city = server("api/pm25in/city_archive?area=" + URLEncoder.encode("成都", "UTF-8") + "&time=hour").getJSONObject("content");
		return main.getSupportFragmentManager().findFragmentByTag("mQualityTag");
	}

	@Test
	public void qualityFillsTheAqiBlockPollutantsAndAdvice() throws Exception {
		View v = openQuality().getView();
		int pm = city.getInt("pm2_5");
		assertEquals(city.getString("aqi"), text(v, R.id.quality_aqi));
		assertEquals(city.getString("rank"), text(v, R.id.quality_notice));
		assertEquals(city.getString("weather") + city.getString("temp") + "℃" + city.getString("wind"), text(v, R.id.id_aqi_weaher));
		assertEquals(String.valueOf(pm), text(v, R.id.id_text_pm));
		assertEquals(city.getString("pm10"), text(v, R.id.id_text_pm10));
		assertEquals(city.getString("o3"), text(v, R.id.id_text_ozone));
		assertEquals(city.getString("so2"), text(v, R.id.id_text_sulfur));
		assertEquals(city.getString("no2"), text(v, R.id.id_text_nitrogen));
		// CO is shown multiplied by 1000 and truncated by the int cast: co 0.8 gives 800, and
		// 0.8129 gives 812.
		assertEquals(String.valueOf((int) (city.getDouble("co") * 1000)), text(v, R.id.id_text_monoxide));
		// The PM2.5 tile is level1 up to 35, level2 up to 75 and level3 above. For example, 50
		// gives level2.
		int pmLevel = pm <= 35 ? R.color.color_level1 : pm <= 75 ? R.color.color_level2 : R.color.color_level3;
		// the data keeps PM10 between 50 and 150 and the other four in their first level
		int[][] tiles = { { R.id.id_pmview, pmLevel }, { R.id.id_pmsview, R.color.color_level2 }, { R.id.id_zoneview, R.color.color_level1 },
				{ R.id.id_soview, R.color.color_level1 }, { R.id.id_nitrogenview, R.color.color_level1 }, { R.id.id_monoxideview, R.color.color_level1 } };
		for (int[] tile : tiles) {
			// The backgrounds are ColorDrawables, so resolved colours are compared rather than
			// resource ids.
			assertEquals(main.getResources().getColor(tile[1]), ((ColorDrawable) v.findViewById(tile[0]).getBackground()).getColor());
		}
		// Children's advice switches above 35 and the other four above 75. For example, pm 50
		// gives 儿童减少外出 together with 适宜户外运动.
		assertEquals(pm > 75 ? "减少户外运动" : "适宜户外运动", text(v, R.id.id_sporttext));
		assertEquals(pm > 35 ? "儿童减少外出" : "适宜儿童外出", text(v, R.id.id_childtext));
		assertEquals(pm > 75 ? "外出佩戴口罩" : "无需佩戴口罩", text(v, R.id.id_masktext));
		assertEquals(pm > 75 ? "建议开启净化器" : "无需开启净化器", text(v, R.id.id_purifiertext));
		assertEquals(pm > 75 ? "建议关闭门窗" : "适宜开窗通风", text(v, R.id.id_windowtext));
	}

	@Test
	public void segmentsShowDayWeekMonthChartsAndTheRadioSwitchesTheMeasure() throws Exception {
		Fragment quality = openQuality();
		ColumnChartView day = chart(quality, "mDAYTag", R.id.id_qualityday_chart);
		assertEquals(24, day.getColumnChartData().getColumns().size());
		quality.getChildFragmentManager().findFragmentByTag("mDAYTag").getView().findViewById(R.id.radio_btn_6).performClick(); // CO
		// For CO the viewport top becomes 150000, and the last hour's column holds co * 1000, the
		// same scaling as the text, within 0.01.
		assertEquals(150000f, day.getMaximumViewport().top, 0f);
		assertEquals((float) (city.getDouble("co") * 1000), day.getColumnChartData().getColumns().get(23).getValues().get(0).getValue(), 0.01f);

		quality.getView().findViewById(R.id.radio_btn_chartmonth).performClick();
		assertEquals(7, chart(quality, "mMONTHTag", R.id.id_qualitymonth_chart).getColumnChartData().getColumns().size());
		quality.getView().findViewById(R.id.radio_btn_chartyear).performClick();
		assertEquals(30, chart(quality, "mYEARTag", R.id.id_qualityyear_chart).getColumnChartData().getColumns().size());
		// Each segment switch hides the previous fragment; after the year click the month fragment
		// is hidden, not removed.
		assertTrue(quality.getChildFragmentManager().findFragmentByTag("mMONTHTag").isHidden());
	}

	@Test
	public void stationsMapFollowsItsRadioAndOpensFullScreen() throws Exception {
		View v = openQuality().getView();
		MapView mapView = (MapView) v.findViewById(R.id.id_quality_mapss);
		final AMap map = mapView.getMap();
		TestServer.waitFor(() -> map.getMapScreenMarkers().size() == 3);
		// The station list fetched here fixes the expected titles and snippets, in the same order
		// as the markers.
		JSONArray stations = server("api/pm25in/city_map_detail?area=" + URLEncoder.encode("成都", "UTF-8") + "&time=hour")
				.getJSONArray("content");
		assertSnippets(map, stations, "aqi");
		((View) mapView.getParent()).findViewById(R.id.radio_btn_5).performClick(); // NO2
		// The radio changes only the snippets, which now show each station's no2.
		assertSnippets(map, stations, "no2");

		v.findViewById(R.id.id_qualityfull_screen).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		QualityFullScreenWeb full = Robolectric.buildActivity(QualityFullScreenWeb.class, intent).setup().get();
		AMap fullMap = ((MapView) full.findViewById(R.id.id_full_map)).getMap();
		// The full-screen map starts on aqi even though NO2 was chosen on the tab, so the radio
		// choice does not carry over through the intent.
		assertSnippets(fullMap, stations, "aqi");
		full.findViewById(R.id.radio_btn_1).performClick(); // PM2.5
		assertSnippets(fullMap, stations, "pm2_5");

		// the fragment kept while its view is made again: the new map is marked
		final AMap again = remade(main, main.getSupportFragmentManager().findFragmentByTag("mQualityTag"), R.id.id_quality_mapss);
		// remade rebuilds the view while keeping the fragment, so the new map has to be marked
		// again.
		TestServer.waitFor(() -> again.getMapScreenMarkers().size() == 3);
	}

	@Test
	public void stationsMapFragmentCentresZoomsAndMarksWhatArrives() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		QualityMapFragment fragment = QualityMapFragment.getInstace("成都");
		// The fragment is added straight into id_main_content with a city name, outside the tab
		// flow.
		main.getSupportFragmentManager().beginTransaction().add(R.id.id_main_content, fragment).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		final AMap map = ((MapView) fragment.getView().findViewById(R.id.id_quality_maps)).getMap();
		TestServer.waitFor(() -> map.getMapScreenMarkers().size() == 3);
		JSONArray stations = server("api/pm25in/city_map_detail?area=" + URLEncoder.encode("成都", "UTF-8") + "&time=hour")
				.getJSONArray("content");
		assertSnippets(map, stations, "aqi");
		// After centring on the stations the camera sits at zoom 16.
		assertEquals(16f, map.getCameraPosition().zoom, 0f);

		final AMap again = remade(main, fragment, R.id.id_quality_maps);
		TestServer.waitFor(() -> again.getMapScreenMarkers().size() == 3);
	}


	/** the AQI circle past 300 before any colour is set, and the script views built from code, draw */
	@Test
	public void circleAndScriptViewsDrawWithoutColourOrTexts() {
		// Built but not set up: it only serves as the Context for constructing the views.
		MainActivity a = Robolectric.buildActivity(MainActivity.class).get();
		CirclePercentView circle = new CirclePercentView(a);
		// setPercent(300) is called before any colour setter, and run() is invoked directly on the
		// test thread.
		circle.setPercent(300);
		circle.run();
		View[] views = { circle, new SuperScriptView(a), new SubScriptView(a) };
		for (View view : views) {
			// layout gives each view a 200x200 size before draw. The test passes as long as
			// nothing throws.
			view.layout(0, 0, 200, 200);
			view.draw(new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888)));
		}
	}

	private static void assertSnippets(AMap map, JSONArray stations, String key) throws Exception {
		// Lengths are compared first, so the index loop never reads past the markers. After that,
		// marker i must carry station i's _id as title and its value for key as snippet.
		assertEquals(stations.length(), map.getMapScreenMarkers().size());
		for (int i = 0; i < stations.length(); i++) {
			Marker m = map.getMapScreenMarkers().get(i);
			assertEquals(stations.getJSONObject(i).getString("_id"), m.getTitle());
			assertEquals(stations.getJSONObject(i).getString(key), m.getSnippet());
		}
	}

	private static ColumnChartView chart(Fragment quality, String tag, int id) {
		// Idling runs the pending segment transaction so the child fragment has a view. The chart
		// turns visible once its data has loaded.
		shadowOf(Looper.getMainLooper()).idle();
		final ColumnChartView chart = (ColumnChartView) quality.getChildFragmentManager().findFragmentByTag(tag).getView().findViewById(id);
		TestServer.waitFor(() -> chart.getVisibility() == View.VISIBLE);
		return chart;
	}

}
