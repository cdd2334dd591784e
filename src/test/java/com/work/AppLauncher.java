package com.work;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.work.easyyairs.MainActivity;
import com.work.easyyairs.R;
import com.work.easyyairs.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part of starting the app (README, "Start"): starts the replacement server, sets the location
 * stand-in's fix unless given with -D, then runs SplashActivity, its 3 s delay, and MainActivity with the
 * intent the splash started, as Android would. Prints the texts each screen shows; the server prints the
 * requests. Not a test: surefire runs it only when named with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// Defaults apply only when no value was given with -D.
		setDefault("amap.latitude", "30.6574");
		setDefault("amap.longitude", "104.0657");
		setDefault("amap.city", "成都市");
		setDefault("amap.road", "人民南路");
		TestServer.start();

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print("SplashActivity", splash);
		// Advances the main looper past the 3 s splash delay. waitFor then gives background work
		// time to start the next screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		TestServer.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// The splash's intent is reused as is, so MainActivity receives the same extras, such as
		// the city.
		Intent intent = shadowOf(splash).getNextStartedActivity();

		// Robolectric does not launch started activities itself, so MainActivity is built here.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		settle();
		print("MainActivity, 首页", main);
		for (int tab : new int[] { R.id.id_main_quality, R.id.id_main_news, R.id.id_main_company }) {
			main.findViewById(tab).performClick();
			settle();
			print("MainActivity, " + ((TextView) main.findViewById(tab)).getText(), main);
		}
	}

	private static void setDefault(String key, String value) {
		if (System.getProperty(key) == null) {
			System.setProperty(key, value);
		}
	}

	/** lets the network answer and the main looper run what it posts (about 1.5 s) */
	private static void settle() throws InterruptedException {
		// Fifteen rounds of 100 ms real sleep and 200 ms of looper time, about 1.5 s real and 3 s
		// on the looper.
		for (int i = 0; i < 15; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	private static void print(String screen, Activity activity) {
		System.out.println("==== " + screen);
		print(activity.getWindow().getDecorView(), activity);
		// The latest toast is not cleared between screens, so the same text may print under later
		// screens too.
		if (ShadowToast.getTextOfLatestToast() != null) {
			System.out.println("  (toast) " + ShadowToast.getTextOfLatestToast());
		}
	}

	private static void print(View view, Activity activity) {
		// isShown also checks ancestors, so a hidden tab's whole subtree is skipped.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Views without an id are printed without a name prefix.
			String id = view.getId() == View.NO_ID ? "" : activity.getResources().getResourceEntryName(view.getId()) + ": ";
			System.out.println("  " + id + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), activity);
			}
		}
	}
}
