/*
 * Gives every screen a toast helper, a blank-string test and two independent progress-dialog
 * slots. Each slot is created on its first show and set back to null on close, so the next show
 * builds a new dialog with the new message.
 */
package com.work.easyyairs;

import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.work.easyutil.ProgressDialog;

/**
 * 所有页面的基类：提示、空字符串判断和两组加载进度框
 */
public class BaseActivity extends FragmentActivity {

	//加载进度框
	private ProgressDialog progressDialogs = null;
	private ProgressDialog progressDialog = null;

	/**
	 * 判断字符串是否为空（null 或只有空格）
	 */
	protected boolean stringEmpty(String s) {
		// trim makes a string of only spaces count as empty, so "  " returns true.
		return s == null || s.trim().length() == 0;
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开对话框
	 */
	protected void showProgressDialogs(String msg) {
		progressDialogs = show(progressDialogs, msg);
	}

	/**
	 * 关闭对话框
	 */
	protected void closeProgressDialogs() {
		progressDialogs = dismiss(progressDialogs);
	}

	protected void showProgressDialog(String msg) {
		progressDialog = show(progressDialog, msg);
	}

	protected void dismissProgressDialog() {
		progressDialog = dismiss(progressDialog);
	}

	/**
	 * An existing dialog keeps its first message, because only a new one gets msg; showing twice
	 * without closing ignores the second text.
	 */
	private ProgressDialog show(ProgressDialog pd, String msg) {
		if (pd == null) {
			pd = ProgressDialog.createDialog(this);
			pd.setMessage(msg);
			pd.setCanceledOnTouchOutside(false);
		}
		pd.show();
		return pd;
	}

	private ProgressDialog dismiss(ProgressDialog pd) {
		if (pd != null) {
			pd.dismiss();
		}
		return null;
	}
}
