/*
 * Shows a short toast from either literal text or, in the int overload, a string resource id that
 * Toast resolves.
 */
package com.work.easyutil;

import android.content.Context;
import android.widget.Toast;

/**
 * @ToastShow  (字符串)
 * 
 */
public class UIUtils {
	/**
	 * 如需增加ui就封装到这个类中
	 * @param context
	 * @param string
	 */
	public static void toastShow(Context context, String string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
	public static void toastShow(Context context, int string) {
		Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
	}
}
