/*
 * Checks whether either location provider is switched on, and sends the user to the system
 * settings screen to turn one on.
 */
package com.work.easyutil;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * GPS开关工具
 */
public class GPSUtil {

	/**
	 * GPS或网络定位任一打开即返回true
	 */
	public static boolean isOPen(Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			return false;
		}
		// Network location alone is enough for true, so a true result does not mean GPS itself is
		// on.
		boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		return gps || network;
	}

	/**
	 * 打开系统的定位设置页面
	 */
	public static void openGPS(Context context) {
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		// Needed because context may not be an Activity; the call returns at once without waiting
		// for the user's choice.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
