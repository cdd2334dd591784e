package com.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.work.easyview.BrowserLayout;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/** What the screen tests do as a user: wait for answers, pull a list down, read what a web screen loaded. */
public final class Ui {

	/** TestServer.waitFor, with the looper's clock moving on so that answers the screens post delayed run too */
	public static void waitFor(Callable<Boolean> condition) {
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return condition.call();
		});
	}

	/** a finger drawn down a pull-to-refresh layout from its top */
	public static void pull(View layout) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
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
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
