/*
 * Splash screen that starts AMap location updates, waits three seconds and then opens MainActivity
 * with a City chosen in priority order. It uses the saved chosen city, else the saved located
 * city, else one fetched from HttpCityAirBase for the current city name and then stored. The
 * location callback records latitude, longitude and city name in ShaPreferenceHelper, stops
 * updates after the first successful fix and updates the stored location city. onDestroy drops the
 * pending delayed task and releases the location client.
 */
package com.work.easyyairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.work.citydb.City;
import com.work.easyutil.DBHelper;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.ShaPreferenceHelper;

public class SplashActivity extends BaseCommonPicActivity implements AMapLocationListener {

	private DBHelper dBManager;
	/**
	 * defaultCity is what redictTo passes on; the other two hold database lookups.
	 */
	private City defaultCity,chooseCity,locateCity;
	
	// LocationClient类
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;	
	// GPS定位 城市
	private String city="成都";
	// 延时跳转, 销毁时取消
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// 数据库
		dBManager = DBHelper.getInstance(this);
		init();
		// If a fix arrives within these 3 seconds, city already holds the located name when the
		// fetch below needs it; otherwise the default 成都 is used.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 实始数据加载
				chooseCity = dBManager.loadChooseCity(true);
				if (chooseCity == null) {
					locateCity = dBManager.loacLocationCity(true);
					if(locateCity != null){	
						defaultCity = locateCity;
						redictTo();
					}else {
						getDeafaultBean(true, true, city);
					}
				} else {
					defaultCity = chooseCity;
					redictTo();
				}
			}
		}, 3000);
	}
	
	/**
	 * Requests repeated high-accuracy updates every 2000 ms with address info and mock locations
	 * refused; they continue until onLocationChanged stops them on the first successful fix.
	 */
	private void init(){
		locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // 设置定位监听
        locationClient.setLocationListener(this);
        // 设置为高精度定位模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置返回地址信息
        locationOption.setNeedAddress(true);
        // 设置不只定位一次
        locationOption.setOnceLocation(false);
        // 设置强制刷新WIFI
        locationOption.setWifiActiveScan(true);
        // 设置不允许模拟位置
        locationOption.setMockEnable(false);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
	}
	
	/** 销毁定位客户端 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the callbacks keeps the delayed task from opening MainActivity after this
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}

	}
	
	//Get Default City Bean
	private void getDeafaultBean(boolean location, boolean choose,final String city) {
		City.getCitysBean(HttpAddress.HttpCityAirBase, city, location,
				choose, new City.getDatasListener() {
					@Override
					public void getAirBean(City data) {
						// The fetched city is updated in place if it is already stored as a chosen
						// city, otherwise saved as a new record.
						if (dBManager.isChooseExsist(data)) {
							dBManager.update(data);
						} else {
							dBManager.saveSession(data);
						}
						defaultCity = data;
						redictTo();
					}
					@Override
					public void getError(final String error) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getApplicationContext(), error, Toast.LENGTH_SHORT).show();
								redictTo();
							}
						});
					}
				});
	}
	
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			if (amapLocation.getErrorCode() == 0) {
				locationClient.stopLocation(); //终止请求
				ShaPreferenceHelper.getInstance().setLangtitude(
						String.valueOf(amapLocation.getLatitude()));
				ShaPreferenceHelper.getInstance().setLongtitude(
						String.valueOf(amapLocation.getLongitude()));
				ShaPreferenceHelper.getInstance().setLocation(
						amapLocation.getCity());
				Log.e("location =======city", amapLocation.getCity());
				// The 市 suffix is dropped, so 成都市 becomes 成都.
				city = amapLocation.getCity().replace("市", "");
				locateCity = dBManager.loacLocationCity(true);
				if(locateCity != null){			
					locateCity.setCityarea(amapLocation.getCity().replace("市", ""));
					dBManager.updateByKey(locateCity);
				}
			}
		}
	}

	private void redictTo(){
		Intent intent = new Intent();
		intent.setClass(getApplicationContext(), MainActivity.class);
		Bundle bundle = new Bundle();
		// Passed as a Parcelable under SERIALE_CITYBEAN, so City must implement Parcelable.
		bundle.putParcelable("SERIALE_CITYBEAN", defaultCity);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finished so going back from MainActivity does not return to the splash.
		finish();
	}

}
