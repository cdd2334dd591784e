/*
 * Drives the Dialog helper factories inside a Robolectric activity and checks two things for each
 * dialog: the text it shows, and which listener callback a button press fires. Every listener
 * appends a label to the shared calls list, so each test asserts the whole ordered sequence of
 * callbacks at its end. JUnit makes a new test object for each method, so the list starts empty in
 * every test. Button presses go through click, which advances the main looper so posted work has
 * run before the dialog state is read.
 */
package com.work.easyutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.work.easyyairs.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

	private Activity activity;
	/**
	 * Collects callback labels in firing order. The final assertions compare it with an exact
	 * list, so a callback fired twice or out of order fails the test.
	 */
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		// A fully set-up plain Activity gives the dialogs a window context to attach to.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Clicks the view with the given id inside the dialog, then advances the main looper 200 ms.
	 * Work the click posted within that time has then run before the caller checks isShowing or
	 * the latest toast.
	 */
	private void click(android.app.Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}

	/**
	 * Records "confirm" or "cancel". The select and radio dialogs share one instance, so their
	 * presses land in one sequence.
	 */
	private Dialog.DialogClickListener clickListener() {
		return new Dialog.DialogClickListener() {
			public void confirm() { calls.add("confirm"); }
			public void cancel() { calls.add("cancel"); }
		};
	}

	@Test
	public void selectAndRadioDialogsShowTheirTextAndReportTheButton() {
		android.app.Dialog select = Dialog.selectDialog(activity, "确定退出账号?", clickListener());
		assertTrue(select.isShowing());
		assertEquals("确定退出账号?", ((TextView) select.findViewById(R.id.point)).getText().toString());
		// Confirm on the first dialog and cancel on the second must give exactly ["confirm",
		// "cancel"] at the end, and each press must also close its dialog.
		click(select, R.id.confirm);
		assertFalse(select.isShowing());

		android.app.Dialog radio = Dialog.showRadioDialog(activity, "是否更新?", clickListener());
		assertEquals("是否更新?", ((TextView) radio.findViewById(R.id.point)).getText().toString());
		click(radio, R.id.cancel);
		assertFalse(radio.isShowing());
		assertEquals(Arrays.asList("confirm", "cancel"), calls);
	}

	@Test
	public void editDialogRefusesBlankInputAndReportsTheTrimmedText() {
		Dialog.DialogEditListener listener = new Dialog.DialogEditListener() {
			public void confirm(String str) { calls.add("confirm " + str); }
			public void cancel() { calls.add("cancel"); }
		};
		android.app.Dialog edit = Dialog.showEditDialog(activity, "是否更改设备名称?", listener);
		assertEquals("是否更改设备名称?", ((TextView) edit.findViewById(R.id.id_dialogedit_point)).getText().toString());
		EditText field = (EditText) edit.findViewById(R.id.id_dialogedit_edit);
		// Whitespace-only input must bring up the empty-input toast and keep the dialog open, with
		// nothing recorded.
		field.setText("   ");
		click(edit, R.id.id_dialogedit_confirm);
		assertEquals("输入不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isShowing());
		// " 卧室 " must arrive as "confirm 卧室", so the listener receives the trimmed text and the
		// dialog closes.
		field.setText(" 卧室 ");
		click(edit, R.id.id_dialogedit_confirm);
		assertFalse(edit.isShowing());

		// A second dialog with the same listener checks that cancel closes it and appends "cancel"
		// after the earlier confirm.
		android.app.Dialog cancelled = Dialog.showEditDialog(activity, "是否更改设备名称?", listener);
		click(cancelled, R.id.id_dialogedit_cancel);
		assertFalse(cancelled.isShowing());
		assertEquals(Arrays.asList("confirm 卧室", "cancel"), calls);
	}

	@Test
	public void localDialogReportsEachOfTheSixShareTargets() {
		Dialog.DialogLocalListener listener = new Dialog.DialogLocalListener() {
			public void weixinChoose() { calls.add("微信"); }
			public void weixinfridChoose() { calls.add("朋友圈"); }
			public void tecentChoose() { calls.add("QQ"); }
			public void xinlangChoose() { calls.add("微博"); }
			public void tecentqonzChoose() { calls.add("QQ空间"); }
			public void smsChoose() { calls.add("短信"); }
		};
		List<String> labels = new ArrayList<String>();
		// A fresh dialog is opened on each pass because tapping an item must close it; i picks
		// which of the six grid cells is tapped on that pass.
		for (int i = 0; i < 6; i++) {
			android.app.Dialog local = Dialog.showLocalDialog(activity, "分享", listener);
			// Idling lets the GridView create its six children before getChildAt is used.
			shadowOf(Looper.getMainLooper()).idle();
			GridView grid = (GridView) local.findViewById(R.id.id_local_grid);
			assertEquals(6, grid.getChildCount());
			// The label read from the tapped cell is kept so the order of labels can be compared
			// with the order of callbacks, which ties each cell to its callback.
			labels.add(((TextView) grid.getChildAt(i).findViewById(R.id.id_local_text)).getText().toString());
			grid.getChildAt(i).findViewById(R.id.id_local_image).performClick();
			assertFalse(local.isShowing());
		}
		assertEquals(labels, calls);
		// Also fixes the grid order: cell 0 maps to weixinChoose and so on, up to cell 5, which
		// maps to smsChoose.
		assertEquals(Arrays.asList("微信", "朋友圈", "QQ", "微博", "QQ空间", "短信"), calls);
	}

	@Test
	public void scanDialogShowsTheDeviceNameNoticeAndQrImage() throws Exception {
		// A real QR image is written to a temp file so the dialog loads it from a path. The 320 by
		// 320 size requested must come back as the width of the drawable's bitmap.
		File qr = File.createTempFile("qr_", ".jpg");
		assertTrue(QRCodeUtil.createQRImage("ACCF23A10001", 320, 320, null, qr.getPath()));
		android.app.Dialog scan = Dialog.showScanDialog(activity, "客厅", "扫一扫二维码,添加设备", qr.getPath());
		assertTrue(scan.isShowing());
		assertEquals("客厅", ((TextView) scan.findViewById(R.id.id_dialog_devicename)).getText().toString());
		assertEquals("扫一扫二维码,添加设备", ((TextView) scan.findViewById(R.id.id_dialog_devicenotice)).getText().toString());
		BitmapDrawable image = (BitmapDrawable) ((ImageView) scan.findViewById(R.id.id_dialog_deviceimage)).getDrawable();
		assertNotNull(image);
		assertEquals(320, image.getBitmap().getWidth());
	}
}
