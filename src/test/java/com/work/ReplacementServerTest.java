package com.work;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.work.easyutil.HttpAddress;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The settings point every address at the replacement server (never 203.0.113.x), and the server answers
 * the pages that only a WebView opens, which no other test fetches: the //x.html company pages (double
 * slash), the about page and the two *_getid pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplacementServerTest {

	@Test
	public void addressesPointAtTheServerAndItsPagesAnswerInHtml() throws Exception {
		String base = "http://127.0.0.1:" + TestServer.start().getPort() + "/";
		for (Field f : HttpAddress.class.getFields()) {
			assertTrue(f.getName() + " = " + f.get(null), ((String) f.get(null)).startsWith(base));
		}
		for (String url : new String[] { HttpAddress.HttpGetAboutusBase, HttpAddress.HttpCompanyNewsBase,
				HttpAddress.HttpProductBase, HttpAddress.HttpLectureBase, HttpAddress.HttpScienceBase,
				HttpAddress.HttpServiceBase, HttpAddress.HttpGetAboutBase, HttpAddress.HttpGetNewsDetailBase + "id=1",
				HttpAddress.HttpGetAdInfoBase + "id=1" }) {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			assertEquals(url, 200, c.getResponseCode());
			assertEquals(url, "text/html; charset=utf-8", c.getContentType());
		}
	}
}
