/*
 * Reads the installed app's own versionCode from the PackageManager.
 */
package com.work.easyutil;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装的版本
 */
public class CurrentVersion {

	/**
	 * 当前的versionCode,取不到时返回-1
	 */
	public static int getVerCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Reached only if the package manager does not know this app's own package name.
			return -1;
		}
	}
}
