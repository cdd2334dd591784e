/*
 * Covers the news tab, the company tab and the standalone web screens, all served by the test
 * server. Tab tests click MainActivity's bottom bar, idle the main looper so the fragment
 * transaction runs, then find the fragment by tag and wait for its adapter. Screens that a click
 * would open are built from the intent the shadow recorded. What each screen loaded is checked by
 * fetching the same URL from the server. The last test removes the active network through the
 * ConnectivityManager shadow, to reach every screen's failure view and key handling.
 */
package com.work.easyfragment;

import static com.work.Ui.fetch;
import static com.work.Ui.loadedUrl;
import static com.work.Ui.pull;
import static com.work.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.work.TestServer;
import com.work.easyutil.HttpAddress;
import com.work.easyview.LoadMoreListView;
import com.work.easyyairs.AboutUsWeb;
import com.work.easyyairs.AdWebeDetail;
import com.work.easyyairs.CompanyNewsWeb;
import com.work.easyyairs.DetailActivity;
import com.work.easyyairs.InfoWebAbout;
import com.work.easyyairs.InfoWebDetail;
import com.work.easyyairs.LectureWeb;
import com.work.easyyairs.MainActivity;
import com.work.easyyairs.ProductWeb;
import com.work.easyyairs.R;
import com.work.easyyairs.ScienceWeb;
import com.work.easyyairs.ServiceWeb;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsCompanyTest {

	@Before
	public void setUp() {
		// Gives each test a fresh database and Volley queue and makes sure the server is running.
		TestServer.start();
	}

	@Test
	public void newsTabPagesRefreshesShowsFailureAndOpensDetail() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.id_main_news).performClick();
		// The tab click only queues the fragment transaction; idling runs it so the fragment and
		// its view exist before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		View view = main.getSupportFragmentManager().findFragmentByTag("mNewsTag").getView();
		final LoadMoreListView list = (LoadMoreListView) view.findViewById(R.id.id_loadmorelist);
		final View refresh = view.findViewById(R.id.id_swipeRefresh), error = view.findViewById(R.id.newserror);
		// header + the first page of 10 + footer
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12);
		assertEquals("新房装修后多久可以入住", ((TextView) view.findViewById(R.id.id_header_text)).getText().toString());

		// scrolled to the end: the next page brings the 11th and last item, then paging stops
		list.setSelection(list.getCount() - 2);
		// Selecting the row just above the footer loads the next page, which takes the adapter
		// from 12 rows to 13.
		waitFor(() -> list.getAdapter().getCount() == 13);
		list.setSelection(list.getCount() - 2);
		// A second scroll to the end must bring nothing. The real-time sleep gives Volley's
		// threads time to answer any request, and waitFor(() -> true) idles the looper once to
		// deliver that answer before the count is checked.
		Thread.sleep(500);
		waitFor(() -> true);
		assertEquals(13, list.getAdapter().getCount());

		// row 2 is the second item, below the header
		list.performItemClick(null, 2, 2);
		// The click's intent is built into InfoWebDetail by hand. The second item's page is
		// expected at id=2 under the news detail address.
		Intent detail = shadowOf(main).getNextStartedActivity();
		String url = loadedUrl(Robolectric.buildActivity(InfoWebDetail.class, detail).setup().get(), R.id.id_info_web);
		assertEquals(HttpAddress.HttpGetNewsDetailBase + "id=2", url);
		assertTrue(fetch(url).contains("雾霾天如何保护家人"));

		// a pull reloads page 0 alone; when that fails the error view shows, and its button loads again
		list.setSelection(0);
		// pull starts its drag at y 10 with the list at the top, so it counts as a refresh.
		// Reloading page 0 alone brings the list back to 12 rows and drops the 11th item.
		pull(refresh);
		waitFor(() -> list.getAdapter().getCount() == 12);
		String address = HttpAddress.HttpGetNewsBase;
		// Swapping the list address makes the next pull fail, and the test then waits for the
		// error view. The finally puts the real address back even if that wait throws, so the
		// retry below and later tests use the server.
		HttpAddress.HttpGetNewsBase = "http://127.0.0.1:1/api/information/editor_message_list?";
		try {
			pull(refresh);
			waitFor(() -> error.getVisibility() == View.VISIBLE);
		} finally {
			HttpAddress.HttpGetNewsBase = address;
		}
		// The retry button reloads with the restored address. The error view hides and page 0
		// returns.
		error.findViewById(R.id.id_loadingfailebtoon).performClick();
		waitFor(() -> error.getVisibility() == View.GONE && list.getAdapter().getCount() == 12);
	}

	@Test
	public void companyTabTurnsBannerAndOpensAdAndGridPages() throws Exception {
		// The controller is kept so the activity can be paused and resumed later.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		main.findViewById(R.id.id_main_company).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View view = main.getSupportFragmentManager().findFragmentByTag("mCompanyTag").getView();
		ViewGroup banner = (ViewGroup) view.findViewById(R.id.convenientBanner);
		// The banner's children are taken by position: the pager first, then a bar holding the
		// title and the row of dots.
		final ViewPager pager = (ViewPager) banner.getChildAt(0);
		ViewGroup bar = (ViewGroup) banner.getChildAt(1);
		TextView title = (TextView) bar.getChildAt(0);
		// the clock stands still while the ads load, so the banner's 5 s turn is counted from here
		TestServer.waitFor(() -> pager.getAdapter() != null);
		// Three ads give three pages and three dots, and the title starts on the first ad.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) bar.getChildAt(1)).getChildCount());
		assertEquals("新一代空气盒子", title.getText().toString());

		// Five seconds of looper time turn the banner to item 1, and its title follows.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(1, pager.getCurrentItem());
		assertEquals("净化器以旧换新", title.getText().toString());
		// While the activity is paused the banner does not turn: 15 s later it is still on item 1.
		controller.pause();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertEquals(1, pager.getCurrentItem());
		controller.resume();

		for (int i = 0; i < pager.getChildCount(); i++) {
			// The visible page is the child whose left edge equals current item times pager width.
			// For example, item 1 in a 480 px pager has left 480, so only that page gets the
			// click.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				pager.getChildAt(i).performClick();
			}
		}
		Intent ad = shadowOf(main).getNextStartedActivity();
		String url = loadedUrl(Robolectric.buildActivity(AdWebeDetail.class, ad).setup().get(), R.id.id_info_web);
		// Item 1 of the banner opens the ad page with id=2.
		assertEquals(HttpAddress.HttpGetAdInfoBase + "id=2", url);
		assertTrue(fetch(url).contains("净化器以旧换新"));

		GridView grid = (GridView) view.findViewById(R.id.company_grid);
		String[] titles = main.getResources().getStringArray(R.array.companyString);
		// Each of the six grid cells opens DetailActivity. Its title comes from companyString at
		// the same index, and the page it loads carries that title.
		for (int i = 0; i < 6; i++) {
			grid.performItemClick(null, i, i);
			Intent page = shadowOf(main).getNextStartedActivity();
			DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, page).setup().get();
			assertEquals(titles[i], ((TextView) detail.findViewById(R.id.id_titletext)).getText().toString());
			assertTrue(fetch(loadedUrl(detail, R.id.id_info_about)).contains("<title>" + titles[i] + "</title>"));
		}
	}

	@Test
	public void webScreensOpenTheirPagesAndShowFailureWithoutNetwork() throws Exception {
		List<Class<? extends Activity>> screens = Arrays.asList(AboutUsWeb.class, CompanyNewsWeb.class, ProductWeb.class,
				LectureWeb.class, ScienceWeb.class, ServiceWeb.class);
		// The titles are matched to screens by index, so both lists must keep the same order.
		String[] titles = {"关于我们", "技术资讯", "产品中心", "实习实训", "公共参与", "服务支持"};
		for (int i = 0; i < screens.size(); i++) {
			Activity web = Robolectric.buildActivity(screens.get(i)).setup().get();
			assertTrue(fetch(loadedUrl(web, R.id.id_info_about)).contains("<title>" + titles[i] + "</title>"));
		}
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, every screen, including the four built here without extras, must
		// show id_loadingfailed.
		shadowOf(cm).setActiveNetworkInfo(null);
		List<Class<? extends Activity>> all = new ArrayList<>(screens);
		all.addAll(Arrays.asList(DetailActivity.class, InfoWebAbout.class, AdWebeDetail.class, InfoWebDetail.class));
		for (Class<? extends Activity> screen : all) {
			Activity web = Robolectric.buildActivity(screen).setup().get();
			assertEquals(screen.getSimpleName(), View.VISIBLE, web.findViewById(R.id.id_loadingfailed).getVisibility());
			// a volume key leaves the screen open; Back, with no history, closes it
			for (int key : new int[] { KeyEvent.KEYCODE_VOLUME_UP, KeyEvent.KEYCODE_BACK }) {
				// isFinishing is checked before each key, so the volume key must leave the screen
				// open. The check after the loop shows that Back closed it.
				assertFalse(screen.getSimpleName(), web.isFinishing());
				web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
				web.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
			}
			assertTrue(screen.getSimpleName(), web.isFinishing());
		}
	}
}
