/*
 * Robolectric tests for the personal centre screen and the settings, feedback and FAQ screens its
 * rows open, all against the test server started before each test. Rows are clicked by position: 0
 * to 2 start activities, and 3 runs a version check whose question dialog and UpdateService start
 * are checked. The settings test changes stored toggles, fills both ImageLoader caches and checks
 * that clearing empties them. The feedback test reads back what the server received. Results that
 * depend on the server are awaited with waitFor conditions rather than a single idle.
 */
package com.work.easyyairs;

import static com.work.Ui.fetch;
import static com.work.Ui.loadedUrl;
import static com.work.Ui.pull;
import static com.work.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.work.TestServer;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.ShaPreferenceHelper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class PersonalTest {
	/**
	 * Kept so the feedback test can count and read the entries the server received.
	 */
	private ReplacementServer server;

	@Before
	public void setUp() {
		// Runs before every test, so each test has the server running; the returned
		// ReplacementServer is what feedback() is read from.
		server = TestServer.start();
	}

	@Test
	public void personalCentreOpensRowsAndOffersANewerVersion() {
		// setup() takes the activity through create, start and resume, so its list and title are
		// filled. With no account logged in, the title reads "请登录".
		PerSetActivity per = Robolectric.buildActivity(PerSetActivity.class).setup().get();
		assertEquals("请登录", ((TextView) per.findViewById(R.id.id_title_name)).getText().toString());
		ListView rows = (ListView) per.findViewById(R.id.id_perlist);
		// The array order matches row positions 0, 1 and 2; row 3 is the version check, tested
		// below.
		Class<?>[] opens = {SettingActivity.class, FeedBackActivity.class, DoutActivity.class};
		for (int i = 0; i < opens.length; i++) {
			rows.performItemClick(null, i, i);
			// getNextStartedActivity removes the intent it returns, so each pass sees only the
			// activity started by its own click.
			assertEquals(opens[i].getName(), shadowOf(per).getNextStartedActivity().getComponent().getClassName());
		}

		// server version 2 > app version 1: asked, then the download starts
		rows.performItemClick(null, 3, 3);
		// The check may show a progress dialog first; waiting for a dialog that has R.id.point
		// skips past it to the question dialog.
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.point) != null);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(per.getString(R.string.update_dialog), ((TextView) ask.findViewById(R.id.point)).getText().toString());
		ask.findViewById(R.id.confirm).performClick();
		// Runs main-looper tasks due within 300 ms, so work posted by the confirm click has run
		// before the started service is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		Intent update = shadowOf(per).getNextStartedService();
		assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals(HttpAddress.HttpBaseAddress + "apk/easyyairs-1.1.apk", update.getStringExtra("package_url"));

		// once the app is at the server's version, nothing is offered
		shadowOf(per.getPackageManager()).getInternalMutablePackageInfo(per.getPackageName()).versionCode = 2;
		// With versionCode now equal to the server's 2, the same row is clicked again.
		rows.performItemClick(null, 3, 3);
		// Read right after the click, this is the dialog shown while the check runs.
		final Dialog progress = ShadowDialog.getLatestDialog();
		waitFor(() -> !progress.isShowing());
		// The same dialog is still the latest, so no question dialog followed once the check
		// ended.
		assertSame(progress, ShadowDialog.getLatestDialog());
		assertNull(shadowOf(per).getNextStartedService());

		// The name is stored in preferences, and a newly built activity reads it when created; the
		// activity built earlier is not refreshed.
		ShaPreferenceHelper.getInstance().loginAccount("小王", "token", true);
		PerSetActivity named = Robolectric.buildActivity(PerSetActivity.class).setup().get();
		assertEquals("小王", ((TextView) named.findViewById(R.id.id_title_name)).getText().toString());
	}

	@Test
	public void settingsStoreTogglesClearTheCacheAndOpenAbout() throws Exception {
		// PollingTest checks that notify off cancels the notification
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

		setting.findViewById(R.id.id_notify_button).performClick();
		setting.findViewById(R.id.id_umeng_toggle).performClick();
		// Runs the work the clicks posted before the stored values are read; one click on each
		// toggle leaves both stored off.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(ShaPreferenceHelper.getInstance().getNotify());
		assertFalse(ShaPreferenceHelper.getInstance().getUmeng());

		ImageLoader images = ImageLoader.getInstance();
		images.getMemoryCache().put("http://x/1.png", Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// getDiscCache().get gives the file that would hold this key. Its folder is created and
		// one byte written so there is a real file for the clear to delete.
		File cached = images.getDiscCache().get("http://x/1.png");
		cached.getParentFile().mkdirs();
		Files.write(cached.toPath(), new byte[] {1});
		setting.findViewById(R.id.id_clear_us).performClick();
		// Lets the clear and its toast run before the two caches are checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(images.getMemoryCache().keys().isEmpty());
		assertFalse(cached.exists());
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());

		setting.findViewById(R.id.id_about_us).performClick();
		Intent about = shadowOf(setting).getNextStartedActivity();
		// The intent from the about button is handed to a built InfoWebAbout so its page loads.
		// loadedUrl reads the URL that view R.id.id_info_about was given.
		String url = loadedUrl(Robolectric.buildActivity(InfoWebAbout.class, about).setup().get(), R.id.id_info_about);
		assertEquals(HttpAddress.HttpGetAboutBase, url);
		// Fetching the same URL confirms the server serves the about page there.
		assertTrue(fetch(url).contains("<title>关于室内空气</title>"));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneRefused() {
		FeedBackActivity feed = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		EditText text = (EditText) feed.findViewById(R.id.id_feedback_data);
		// Whitespace only is refused like empty text, as the toast shows.
		text.setText("   ");
		feed.findViewById(R.id.id_feedback_button).performClick();
		assertEquals("输入反馈内容不能为空", ShadowToast.getTextOfLatestToast());

		// The count before sending keeps the test independent of feedback stored by earlier tests.
		int before = server.feedback().size();
		text.setText("地图上的盒子有时不显示");
		((EditText) feed.findViewById(R.id.id_feedback_contact)).setText("13800000000");
		feed.findViewById(R.id.id_feedback_button).performClick();
		waitFor(() -> "意见反馈成功".equals(ShadowToast.getTextOfLatestToast()));
		List<String[]> received = server.feedback();
		assertEquals(before + 1, received.size());
		// Each received entry is a pair: index 0 the content, index 1 the contact.
		assertEquals("地图上的盒子有时不显示", received.get(before)[0]);
		assertEquals("13800000000", received.get(before)[1]);
		assertTrue(feed.isFinishing());
	}

	@Test
	public void faqListsQuestionsAndReloadsOnPull() {
		DoutActivity dout = Robolectric.buildActivity(DoutActivity.class).setup().get();
		final ListView list = (ListView) dout.findViewById(R.id.id_doutlist);
		// The adapter is set only once the questions arrive; the test data holds 4 of them.
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
		assertEquals("设备连不上Wi-Fi怎么办",
				((TextView) list.getChildAt(0).findViewById(R.id.id_dout_question)).getText().toString());
		final ListAdapter first = list.getAdapter();
		pull(dout.findViewById(R.id.id_doutswipeRefresh));
		// A reload is recognised by a new adapter instance with the same 4 rows, not by the old
		// adapter being refilled.
		waitFor(() -> list.getAdapter() != first && list.getAdapter().getCount() == 4);
	}
}
