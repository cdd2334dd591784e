/*
 * Builds four styled pop-ups: a two-button confirm prompt, a text-input prompt, a six-cell share
 * grid, and an image notice with captions. Each public show method forwards to a private builder
 * that inflates a layout, fills its text, wires clicks, sets the window width, and shows the
 * dialog before returning it so the caller can dismiss it. The width is eight or nine tenths of
 * the screen height in landscape, or of the screen width in portrait, read through the context
 * cast to Activity. Button callbacks are posted 200 ms after the click, while the share grid calls
 * back at once.
 */
package com.work.easyutil;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.work.adapter.LocalDialogAdapter;
import com.work.adapter.LocalDialogAdapter.AdapterClickListener;
import com.work.easyyairs.R;

public class Dialog {
	/**
	 * Type codes passed to ShowDialog by selectDialog and showRadioDialog respectively. Both build
	 * the same dialog_radio layout.
	 */
	public static final int SELECT_DIALOG = 1;
	public static final int RADIO_DIALOG = 2;

	/**
	 * Callbacks for the two-button dialog: one of them fires per click, 200 ms after it.
	 */
	public interface DialogClickListener {
		void confirm();

		void cancel();
	}

	/**
	 * confirm receives the trimmed, non-empty input text; cancel fires after the dialog is
	 * dismissed.
	 */
	public interface DialogEditListener {
		void confirm(String str);

		void cancel();
	}

	/**
	 * One callback per share-grid cell, in cell order 0 to 5, as mapped by the switch in
	 * ShowLocalDialog.
	 */
	public interface DialogLocalListener {
		void weixinChoose();

		void weixinfridChoose();

		void tecentChoose();

		void xinlangChoose();

		void tecentqonzChoose();

		void smsChoose();
	}

	public static android.app.Dialog showRadioDialog(Context context, String dialogtoast,
			DialogClickListener mDialogClickListener) {
		return ShowDialog(context, dialogtoast, mDialogClickListener,
				RADIO_DIALOG);
	}

	public static android.app.Dialog showEditDialog(Context context, String dialogtoast,
			DialogEditListener mDialogEditListener) {
		return ShowEditDialog(context, dialogtoast, mDialogEditListener);
	}

	public static android.app.Dialog showLocalDialog(Context context, String dialogtoast,
			DialogLocalListener mDialogLocalListener) {
		return ShowLocalDialog(context, dialogtoast, mDialogLocalListener);
	}

	public static android.app.Dialog showScanDialog(Context context, String dialogtoast,
			String noticetoast, String filepath) {
		return ShowScanDialog(context, dialogtoast, noticetoast, filepath);
	}

	public static android.app.Dialog selectDialog(Context context, String dialogtoast,
			DialogClickListener mDialogClickListener) {
		return ShowDialog(context, dialogtoast, mDialogClickListener,
				SELECT_DIALOG);
	}

	/**
	 * @param context
	 * @param dialogtoast
	 *            显示的信息
	 * @param noticetoast
	 *            二维码的描述文字
	 * @param filepath
	 *            图片路径
	 */
	private static android.app.Dialog ShowScanDialog(Context context, String dialogtoast,
			String noticetoast, String filepath) {
		final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_scan, null);
		dialog.setContentView(view);
		TextView text_toast = (TextView) view
				.findViewById(R.id.id_dialog_devicename);
		text_toast.setText(dialogtoast);
		TextView text_notice = (TextView) view
				.findViewById(R.id.id_dialog_devicenotice);
		text_notice.setText(noticetoast);
		ImageView dialogimage = (ImageView) view
				.findViewById(R.id.id_dialog_deviceimage);
		// decodeFile returns null when the path cannot be decoded, which leaves the image view
		// empty instead of throwing.
		dialogimage.setImageBitmap(BitmapFactory.decodeFile(filepath));

		// No button listener is set in this dialog, so the caller closes it through the returned
		// dialog.
		Window mWindow = dialog.getWindow();
		LayoutParams lParams = mWindow.getAttributes();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Integer division runs first: a 1080-pixel side gives 1080 / 10 = 108, times 8 = 864.
			// A 1085-pixel side also gives 864, because the remainder is dropped.
			lParams.width = getScreenHeight(context) / 10 * 8;
		} else {
			lParams.width = getScreenWidth(context) / 10 * 8;

		}
		mWindow.setAttributes(lParams);
		dialog.show();
		return dialog;
	}

	/**
	 * 获取重新分享的方式列表
	 * 
	 * @param context
	 * @param textmessage
	 */
	private static android.app.Dialog ShowLocalDialog(Context context, String textmessage,
			final DialogLocalListener mDialogLocalListener) {
		final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_local, null);
		dialog.setContentView(view);
		// The image and label arrays are parallel: index i of each fills grid cell i, and that
		// index is what reaches confirmPosition below.
		int[] mImageResource = new int[] { R.drawable.weixin_selector,
				R.drawable.weifrid_selector, R.drawable.tecent_selecter,
				R.drawable.xinlang_selector, 
				R.drawable.tecentqonze_selector,
				R.drawable.sms_selector };
		String[] mStringResource = new String[] { "微信", "朋友圈", "QQ", "微博", "QQ空间",
				"短信" };

		GridView mLocalGrid = (GridView) view.findViewById(R.id.id_local_grid);
		LocalDialogAdapter adapter = new LocalDialogAdapter(context,
				mImageResource, mStringResource,
				new AdapterClickListener() {

					@Override
					public void confirmPosition(int currentIndex) {
						// Indexes 0 to 5 map to the six listener methods in array order. Any other
						// index calls nothing but still dismisses the dialog.
						switch (currentIndex) {
						case 0:
							mDialogLocalListener.weixinChoose();
							break;
						case 1:
							mDialogLocalListener.weixinfridChoose();
							break;
						case 2:
							mDialogLocalListener.tecentChoose();
							break;
						case 3:
							mDialogLocalListener.xinlangChoose();
							break;
						case 4:
							mDialogLocalListener.tecentqonzChoose();
							break;
						case 5:
							mDialogLocalListener.smsChoose();
							break;
						default:
							break;
						}
						// Unlike the button dialogs, here the callback runs at once and the dialog
						// closes after it.
						dialog.dismiss();
					}
				});
		mLocalGrid.setAdapter(adapter);
		Window mWindow = dialog.getWindow();
		LayoutParams lParams = mWindow.getAttributes();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Nine tenths here, against eight tenths in the other dialogs.
			lParams.width = getScreenHeight(context) / 10 * 9;
		} else {
			lParams.width = getScreenWidth(context) / 10 * 9;

		}
		mWindow.setAttributes(lParams);
		dialog.show();
		return dialog;
	}

	private static android.app.Dialog ShowEditDialog(final Context context,
			String notice,
			final DialogEditListener mDialogEditListener) {
		final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_edit,
				null);
		dialog.setContentView(view);
		TextView text_point = (TextView) view
				.findViewById(R.id.id_dialogedit_point);
		text_point.setText(notice);
		final EditText dialogedit = (EditText) view
				.findViewById(R.id.id_dialogedit_edit);
		View dialog_btncancel = view
				.findViewById(R.id.id_dialogedit_cancel);
		dialog_btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Dismisses first; cancel() then runs 200 ms later on a Handler bound to the
				// looper of the clicking thread.
				dialog.dismiss();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						mDialogEditListener.cancel();
					}
				}, 200);
			}
		});
		View dialog_btnconfirm = view
				.findViewById(R.id.id_dialogedit_confirm);
		dialog_btnconfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The check runs after the 200 ms delay. Blank or whitespace-only input shows a
				// toast and leaves the dialog open; otherwise confirm gets the trimmed text and
				// only then is the dialog dismissed.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (dialogedit.getText().toString().trim()
								.equals("")) {
							Toast.makeText(context, "输入不能为空",
									Toast.LENGTH_SHORT).show();

						} else {
							mDialogEditListener.confirm(dialogedit.getText()
									.toString().trim());
							dialog.dismiss();
						}
					}
				}, 200);

			}
		});
		Window mWindow = dialog.getWindow();
		LayoutParams lParams = mWindow.getAttributes();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lParams.width = getScreenHeight(context) / 10 * 8;
		} else {
			lParams.width = getScreenWidth(context) / 10 * 8;

		}
		mWindow.setAttributes(lParams);
		dialog.show();
		return dialog;
	}

	private static android.app.Dialog ShowDialog(final Context context, String textmessage,
			final DialogClickListener dialogClickListener, int DialogType) {
		final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_radio, null);
		dialog.setContentView(view);
		TextView text_toast = (TextView) view.findViewById(R.id.point);
		text_toast.setText(textmessage);
		View dialog_btncancel = view.findViewById(R.id.cancel);
		dialog_btncancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Both buttons dismiss before posting their callback, so a listener that opens
				// another dialog does so after this one is gone.
				dialog.dismiss();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialogClickListener.cancel();
					}
				}, 200);

			}
		});
		View dialog_btnconfirm = view.findViewById(R.id.confirm);
		dialog_btnconfirm.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialogClickListener.confirm();
					}
				}, 200);

			}
		});
		Window mWindow = dialog.getWindow();
		LayoutParams lParams = mWindow.getAttributes();
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			lParams.width = getScreenHeight(context) / 10 * 8;
		} else {
			lParams.width = getScreenWidth(context) / 10 * 8;

		}
		mWindow.setAttributes(lParams);
		dialog.show();
		return dialog;
	}

	/**
	 * 获取屏幕的高度
	 * 
	 * @param context
	 */
	private static int getScreenHeight(Context context) {
		// Casts to Activity to reach its window manager, so any other kind of context throws
		// ClassCastException here.
		DisplayMetrics dMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dMetrics);
		return dMetrics.heightPixels;
	}

	/**
	 * 获取屏幕的宽度
	 * 
	 * @param context
	 */
	private static int getScreenWidth(Context context) {
		DisplayMetrics dMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(dMetrics);
		return dMetrics.widthPixels;
	}

}
