// Stand-in for the AMap location SDK: the location device. After startLocation() it reports, on the
// main looper, the fix given by the system properties amap.latitude, amap.longitude, amap.city and
// amap.road: once when the option asks for it, otherwise every interval until stopLocation()/onDestroy().
// With no amap.latitude set it reports one AMapLocation with a non-zero error code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	/** 没有定位结果时的错误码 */
	public static final int ERROR_NO_FIX = 12;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AMapLocationListener mListener;
	private AMapLocationClientOption mOption = new AMapLocationClientOption();
	private boolean mStarted;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			AMapLocation location = readFix(mOption.isNeedAddress());
			if (location.getErrorCode() != 0 || mOption.isOnceLocation()) {
				mStarted = false;
			}
			if (mListener != null) {
				mListener.onLocationChanged(location);
			}
			// 监听里可能已调用stopLocation()
			if (mStarted) {
				mHandler.postDelayed(this, mOption.getInterval());
			}
		}
	};

	/**
	 * The context is ignored in this stub; the SDK client uses it to reach the device's location
	 * services.
	 */
	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		mListener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		mOption = option;
	}

	public void startLocation() {
		if (mStarted) {
			return;
		}
		mStarted = true;
		mHandler.post(mReport);
	}

	public void stopLocation() {
		mStarted = false;
		mHandler.removeCallbacks(mReport);
	}

	public void onDestroy() {
		stopLocation();
		mListener = null;
	}

	private static AMapLocation readFix(boolean needAddress) {
		AMapLocation location = new AMapLocation("lbs");
		location.setTime(System.currentTimeMillis());
		String latitude = System.getProperty("amap.latitude");
		if (latitude == null) {
			location.setErrorCode(ERROR_NO_FIX);
			return location;
		}
		location.setLatitude(Double.parseDouble(latitude));
		location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "0")));
		if (needAddress) {
			location.setCity(System.getProperty("amap.city"));
			location.setRoad(System.getProperty("amap.road"));
		}
		return location;
	}
}
