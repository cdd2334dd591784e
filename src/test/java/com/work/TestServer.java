package com.work;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.android.volley.RequestQueue;
import com.work.citydb.DaoSession;
import com.work.easyutil.DBHelper;
import com.work.easyutil.VolleyHelper;
import com.work.easyyairs.ApplicationController;

import server.ReplacementServer;

/**
 * Starts the replacement server once for the test run on a free port, points the app's settings at it
 * before HttpAddress is first read, and stops it when the JVM exits. Each test starts on a new database,
 * since DBHelper and ApplicationController keep theirs in statics, and on a new Volley queue: Robolectric
 * drops the main looper's messages when a test ends, so an answer still waiting there would never finish
 * its request, and the old queue would hold back every later request for the same address. waitFor
 * runs the main looper until a condition holds, since Volley answers from its own threads through it.
 */
public final class TestServer {
	private static ReplacementServer server;

	public static synchronized ReplacementServer start() {
		// Only the first call starts the server and sets the properties; every call, the first
		// included, resets the app's statics.
		if (server == null) {
			try {
				server = ReplacementServer.start(0);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			String base = "http://127.0.0.1:" + server.getPort() + "/";
			// Both properties must be set before HttpAddress is first loaded, since its addresses
			// are taken when the class loads.
			System.setProperty("easyyairs.server", base);
			System.setProperty("easyyairs.about", base + "wap/");
			final ReplacementServer running = server;
			// Stopped at JVM exit rather than per test, since all test classes share this one
			// server.
			Runtime.getRuntime().addShutdownHook(new Thread(running::stop));
		}
		try {
			Field session = ApplicationController.class.getDeclaredField("daoSession");
			session.setAccessible(true);
			// Closed before the field is cleared; once it is null the old database can no longer
			// be reached to close.
			if (session.get(null) != null) {
				((DaoSession) session.get(null)).getDatabase().close();
				session.set(null, null);
			}
			// With both cleared, the next use of DBHelper builds a new instance for the current
			// test.
			for (String name : new String[] { "instance", "appContext" }) {
				Field field = DBHelper.class.getDeclaredField(name);
				field.setAccessible(true);
				field.set(null, null);
			}
			Field volley = VolleyHelper.class.getDeclaredField("mInstance");
			volley.setAccessible(true);
			// Stopped before the reference is dropped, so its threads cannot hold back a later
			// test's requests.
			if (volley.get(null) != null) {
				Field queue = VolleyHelper.class.getDeclaredField("mRequestQueue");
				queue.setAccessible(true);
				((RequestQueue) queue.get(volley.get(null))).stop();
				volley.set(null, null);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		return server;
	}

	public static void waitFor(Callable<Boolean> condition) {
		// The limit is wall-clock time, because the main looper's clock only moves when a test
		// moves it.
		long end = System.currentTimeMillis() + 10000;
		try {
			while (true) {
				// Runs what Volley's threads have posted so far, so the condition sees their
				// answers.
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("condition not reached in 10 s");
				}
				// Gives Volley's own threads real time to answer before the looper is run again.
				Thread.sleep(20);
			}
		} catch (AssertionError e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
