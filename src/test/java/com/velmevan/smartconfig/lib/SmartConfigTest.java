/*
 * Robolectric tests that drive the example configuration screen. connect builds the activity,
 * types a password and presses the button; each test then checks the result text, the dialog and
 * the timeout by advancing the main looper's clock. The smartlink.mac system property is set for
 * tests where a device answers, and tearDown clears it so it does not carry into the next test.
 */
package com.velmevan.smartconfig.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velmevan.smartconfig.example.SmartConfigExampleActivity;
import com.work.TestServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmartConfigTest {

	private SmartConfigExampleActivity activity;
	private TextView result;
	private View connectButton;

	@After
	public void tearDown() {
		System.clearProperty("smartlink.mac");
	}

	/** Types the password and presses connect on the example screen. */
	private void connect() {
		activity = Robolectric.buildActivity(SmartConfigExampleActivity.class).setup().get();
		// Views are found by position under the content root: child 0 is the password field, 1 the
		// connect button and 2 the result text.
		ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) root.getChildAt(0)).setText("wifipass");
		connectButton = root.getChildAt(1);
		connectButton.performClick();
		result = (TextView) root.getChildAt(2);
	}

	@Test
	public void singleDeviceReachesOnSuccessWithTheMacAndCancelsTheTimeout() {
		System.setProperty("smartlink.mac", "ACCF23A10001");
		connect();
		assertEquals("wifipass", activity.password);
		TestServer.waitFor(() -> result.getText().length() > 0);
		assertEquals("ACCF23A10001", result.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Advancing a full timeout after the success must leave the MAC in place, which shows that
		// the success cancelled the timeout.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.SMART_CONFIG_TIMEOUT));
		assertEquals("ACCF23A10001", result.getText().toString());
	}

	@Test
	public void noDeviceReachesOnSingleConfigTimeout() {
		connect();
		// One millisecond before the timeout nothing is shown, and the last millisecond brings the
		// timeout text, so the test pins down the exact delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.SMART_CONFIG_TIMEOUT - 1));
		assertEquals("", result.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(SmartConfigExampleActivity.TIP_TIMEOUT, result.getText().toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void multiDeviceModeCountsTheDevicesOfEachRunAfresh() {
		System.setProperty("smartlink.mac", "ACCF23A10001");
		connect();
		activity.deviceCountMode = -1;
		// Each run waits for one MAC and lets the timeout pass; successAmount must still be 1
		// after the second run, so the count from the first run is not carried over.
		for (int run = 0; run < 2; run++) {
			if (run > 0) {
				connectButton.performClick();
			}
			TestServer.waitFor(() -> activity.successMacs.size() == 1);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.SMART_CONFIG_TIMEOUT));
			assertEquals(1, activity.configStatus.successAmount);
		}
	}
}
