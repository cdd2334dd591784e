// Stand-in for the AMap search SDK: reverse geocoding answered from the location stand-in's settings.
// getFromLocationAsyn posts onRegeocodeSearched on the main looper: rCode 0 with city = amap.city and
// format address = amap.city + amap.road, or a non-zero rCode when amap.city is not set.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class GeocodeSearch {

	public static final String AMAP = "autonavi";

	/** 查询失败时的rCode */
	public static final int ERROR_NO_ADDRESS = 1;

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnGeocodeSearchListener mListener;

	public GeocodeSearch(Context context) {
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		mListener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener == null) {
					return;
				}
				String city = System.getProperty("amap.city");
				if (city == null) {
					mListener.onRegeocodeSearched(null, ERROR_NO_ADDRESS);
					return;
				}
				String road = System.getProperty("amap.road", "");
				mListener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(city, city + road)), 0);
			}
		});
	}
}
