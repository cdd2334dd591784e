/*
 * Builds a centered dialog from R.layout.progress_dialog with the DialogStyle theme and lets
 * callers set its text in a chain.
 */
package com.work.easyutil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.work.easyyairs.R;

/**
 * 自定义的加载对话框:转圈加中间的提示文字
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static ProgressDialog createDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context, R.style.DialogStyle);
		dialog.setContentView(R.layout.progress_dialog);
		dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		return dialog;
	}

	/**
	 * 设置提示内容
	 */
	public ProgressDialog setMessage(String strMessage) {
		// The view is found only after createDialog has set the content; if the layout has no such
		// view, the message is skipped silently.
		TextView tvMsg = (TextView) findViewById(R.id.id_progress_message);
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
		return this;
	}
}
