package com.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.work.easyutil.HttpAddress;
import com.work.easyview.BrowserLayout;
import com.work.easyyairs.MainActivity;
import com.work.easyyairs.SplashActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the screen tests do as a user: wait for answers, pull a list down, read what a web screen loaded. */
public final class Ui {

	/** TestServer.waitFor, with the looper's clock moving on so that answers the screens post delayed run too */
	public static void waitFor(Callable<Boolean> condition) {
		TestServer.waitFor(() -> {
			// Each round moves the looper clock 100 ms, so a post delayed by 250 ms runs on the
			// third round.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/** a finger drawn down a pull-to-refresh layout from its top */
	public static void pull(View layout) {
		// Runs what the screen posted before the gesture starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// All events share one time stamp; only the positions make the drag.
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Moves at y 40, 70 … 280, nine events, then the lift at 300; 310 is past the end.
		for (int y = 40; y <= 300; y += 30) {
			layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/** the address the web screen's BrowserLayout last loaded, or null */
	public static String loadedUrl(Activity web, int browser) {
		return shadowOf(((BrowserLayout) web.findViewById(browser)).getWebView()).getLastLoadedUrl();
	}

	/** the page the server gives for an address */
	public static String fetch(String url) throws Exception {
		// Reads straight from the server, not through the app, so a test can check the page behind
		// an address a screen loaded.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** SplashActivity runs its delay and opens MainActivity with the intent it started, as the app does */
	public static MainActivity startMain() {
		final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The looper clock does not move on its own, so the splash delay is run by moving it 3 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Waits in real time as well, in case the start also waits on an answer from the server.
		TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// MainActivity is built from the very intent Splash started, so it gets the same extras.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	/** the map of the view made again for the same fragment, as on a return from the back stack */
	public static AMap remade(FragmentActivity activity, Fragment fragment, int mapId) {
		// Each commit is run at once, so the old view is destroyed before the attach makes a new
		// one.
		activity.getSupportFragmentManager().beginTransaction().detach(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		activity.getSupportFragmentManager().beginTransaction().attach(fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
		// Read after the attach, this is the new view's map, not the one the test held before.
		return ((MapView) fragment.getView().findViewById(mapId)).getMap();
	}

	public static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** the server's JSON answer for a path under the app's base address */
	public static JSONObject server(String path) throws Exception {
		// The base address is the one TestServer set, so this asks the same server the app uses.
		return new JSONObject(fetch(HttpAddress.HttpBaseAddress + path));
	}

	/** the location stand-in's fix: 成都, where the server's boxes are */
	public static void locateInChengdu() {
		System.setProperty("amap.latitude", "30.6574");
		System.setProperty("amap.longitude", "104.0657");
		System.setProperty("amap.city", "成都市");
	}

	/** no fix, as when the tests start */
	public static void clearLocation() {
		// System properties last for the whole JVM, so a fix left here would carry into later
		// tests.
		System.clearProperty("amap.latitude");
		System.clearProperty("amap.longitude");
		System.clearProperty("amap.city");
	}
}
