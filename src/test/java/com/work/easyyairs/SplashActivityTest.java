/*
 * One test runs SplashActivity without calling locateInChengdu and checks that, after its delay,
 * it opens MainActivity with the city 成都. The other starts MainActivity once with the Chengdu fix,
 * then again with AMap properties for Beijing. It checks that the stored located city becomes 北京
 * and that the quality tab shows Beijing's reading from the server.
 */
package com.work.easyyairs;

import static org.junit.Assert.assertEquals;
import static com.work.Ui.clearLocation;
import static com.work.Ui.locateInChengdu;
import static com.work.Ui.server;
import static com.work.Ui.startMain;
import static com.work.Ui.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.work.TestServer;
import com.work.Ui;
import com.work.citydb.City;
import com.work.easyutil.DBHelper;

import java.net.URLEncoder;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	@Test
	public void splashOpensMainActivityWithTheCityAfterItsDelay() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		final ShadowActivity shadow = shadowOf(splash);
		// Three seconds of looper time pass the splash delay; waitFor then covers any start still
		// waiting on other threads.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
		Intent next = shadow.getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// The extra key is spelled as the activities use it.
		City city = next.getParcelableExtra("SERIALE_CITYBEAN");
		assertEquals("成都", city.getCityarea());
	}

	@Test
	public void aStartInAnotherCityRenamesTheLocatedCityAndShowsItsReading() throws Exception {
		locateInChengdu();
		try {
			// This first start stores Chengdu as the located city.
			startMain();
			System.setProperty("amap.latitude", "39.9087");
			System.setProperty("amap.longitude", "116.3975");
			// The AMap location client reads these properties. The city arrives as "北京市" but is
			// stored as "北京", as the assert below expects.
			System.setProperty("amap.city", "北京市");
			MainActivity main = startMain();
			assertEquals("北京", DBHelper.getInstance(main).loacLocationCity(true).getCityarea());
			main.findViewById(R.id.id_main_quality).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// The Chinese area name is URL-encoded as UTF-8 for the query.
			JSONObject city = server("api/pm25in/city_archive?area=" + URLEncoder.encode("北京", "UTF-8") + "&time=hour").getJSONObject("content");
			final View quality = main.getSupportFragmentManager().findFragmentByTag("mQualityTag").getView();
			// The weather line starting with "晴" shows that Beijing's data has loaded.
			Ui.waitFor(() -> text(quality, R.id.id_aqi_weaher).startsWith("晴"));
			assertEquals(city.getString("aqi"), text(quality, R.id.quality_aqi));
		} finally {
			// In finally, so the Beijing properties are removed even when an assert fails.
			clearLocation();
		}
	}
}
