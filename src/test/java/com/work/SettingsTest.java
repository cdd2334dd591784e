package com.work;

import static org.junit.Assert.assertTrue;

import com.work.easyutil.HttpAddress;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings point every address of the app at the replacement server, never at 203.0.113.x. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void addressesPointAtTheServer() throws Exception {
		// The server starts first because reading a field below loads HttpAddress, which takes its
		// addresses from the properties start sets.
		String base = "http://127.0.0.1:" + TestServer.start().getPort() + "/";
		for (Field f : HttpAddress.class.getFields()) {
			assertTrue(f.getName() + " = " + f.get(null), ((String) f.get(null)).startsWith(base));
		}
	}
}
