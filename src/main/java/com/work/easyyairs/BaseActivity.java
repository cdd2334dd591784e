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
		return s == null || s.trim().length() == 0;
	}

	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 打开对话框
	 */
	protected void showProgressDialogs(String msg) {
		if (progressDialogs == null) {
			progressDialogs = ProgressDialog.createDialog(this);
			progressDialogs.setMessage(msg);
			progressDialogs.setCanceledOnTouchOutside(false);
		}
		progressDialogs.show();
	}

	/**
	 * 关闭对话框
	 */
	protected void closeProgressDialogs() {
		if (progressDialogs != null) {
			progressDialogs.dismiss();
			progressDialogs = null;
		}
	}

	protected void showProgressDialog(String msg) {
		if (progressDialog == null) {
			progressDialog = ProgressDialog.createDialog(this);
			progressDialog.setMessage(msg);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		progressDialog.show();
	}

	protected void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
