/*
 * Walks the user through three screens to put a device on the current Wi-Fi: an intro screen, a
 * password screen showing the connected SSID, and a linking screen with a spinning ring and a
 * 120-second countdown. The type field records which screen is shown, and back navigation branches
 * on it. Linking runs through SnifferSmartLinker. When it reports a linked module, the MAC is
 * saved and sent to HomeAirBean.GetCheckBean together with the last location fix and the push
 * registration id, and then the activity finishes with the MAC as its result. A connectivity
 * receiver keeps the SSID text and the connect button in step with Wi-Fi state, and onDestroy
 * tears down the linker, ticker thread, receiver and location client.
 */
package com.work.easyyairs;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.hiflying.smartlink.OnSmartLinkListener;
import com.hiflying.smartlink.SmartLinkedModule;
import com.hiflying.smartlink.v3.SnifferSmartLinker;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.work.bean.HomeAirBean;
import com.work.bean.LocationBean;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.ShaPreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DeviceChooseActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, OnSmartLinkListener {
	private static final String ActivityName = "DeviceChooseActivity";
	private PushAgent mPushAgent;// 友盟消息推送对象
	private View devicelayout1, devicelayout2, deviceLayout3;// 三个界面
	private Button connectBtn, CheckButton, quiteButton;// 下一步,开启热点,退出
	private EditText pwdEt;// 输入密码
	private ImageView mTitleback, mWifiSetting;// 返回按钮，设置按钮
	private TextView mTitleText, ssidEt, mHiddenImage;// 设置页，ssidet，隐藏密码
	private AMapLocationClient locationClient = null;
	private AMapLocationClientOption locationOption = null;
	protected SnifferSmartLinker mSnifferSmartLinker;
	/**
	 * Seconds left on the countdown shown in mCircleText. initialAnimation sets it back to 120,
	 * and handler lowers it by one per tick.
	 */
	private int Strenlen = 120;
	private boolean mIsConncting = false;
	protected Handler mViewHandler = new Handler();
	private LocationBean locationBean;
	/**
	 * Road and city from the last successful fix. Both are null until a fix arrives and are passed
	 * as they are to the registration call.
	 */
	private String mDeviceplace, mDeviceCity;
	private String deviceToken;
	/**
	 * Hold the last successful fix from onLocationChanged. They stay 0.0 until one arrives, so a
	 * link that finishes first is registered with longitude and latitude "0.0".
	 */
	private double mDevicelongtitude;// 纬度，经度
	private double mDevicelangtitude;
	private BroadcastReceiver mWifiChangedReceiver;
	/**
	 * 1 is the intro screen, 2 the password screen and 3 the linking screen. onClick and
	 * onBackPressed branch on it.
	 */
	private int type = 1;// 设置界面类型
	private ImageView mCircleviews;// 小圆环
	private TextView mCircleText;// 小圆环内数字
	private String mStringMac;// 返回的mac地址
	/**
	 * volatile because CircleThread reads it on its own thread while onDestroy clears it on the
	 * main thread.
	 */
	private volatile boolean ThreadFlag = true;// 倒计时线程运行标志
	private boolean hidden = true;// 隐藏密码标志
	private Animation operatingAnim;// 小圆环动画

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSnifferSmartLinker = SnifferSmartLinker.getInstence();
		setContentView(R.layout.activity_device);

		mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		// The registration id is read once here and reused for every registration call from this
		// screen.
		deviceToken = mPushAgent.getRegistrationId();

		// Starts repeating location updates, so a fix is usually ready by the time a device links.
		init();// 高德定位
		devicelayout1 = findViewById(R.id.id_deviceview1);
		devicelayout2 = findViewById(R.id.id_deviceview2);
		deviceLayout3 = findViewById(R.id.id_deviceview3);

		connectBtn = (Button) findViewById(R.id.connect);
		CheckButton = (Button) findViewById(R.id.checkButtons);
		quiteButton = (Button) findViewById(R.id.quiteButton);

		mTitleback = (ImageView) findViewById(R.id.id_devicetitleback);
		mTitleText = (TextView) findViewById(R.id.id_devicetiletext);

		ssidEt = (TextView) findViewById(R.id.ssid);
		mHiddenImage = (TextView) findViewById(R.id.id_device_hidepass);
		mWifiSetting = (ImageView) findViewById(R.id.id_wifi_setting);
		// Filled at once here; the receiver below refreshes it whenever connectivity changes.
		ssidEt.setText(getSSid());
		pwdEt = (EditText) findViewById(R.id.pwd);

		connectBtn.setOnClickListener(this);
		CheckButton.setOnClickListener(this);
		quiteButton.setOnClickListener(this);
		mTitleback.setOnClickListener(this);
		mHiddenImage.setOnClickListener(this);
		mWifiSetting.setOnClickListener(this);

		mCircleviews = (ImageView) findViewById(R.id.circleviews);
		mCircleText = (TextView) findViewById(R.id.circletext);

		// A linear interpolator keeps the ring turning at a steady speed. showAnimation starts it
		// on the linking screen.
		operatingAnim = AnimationUtils.loadAnimation(DeviceChooseActivity.this, R.anim.image_rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		devicelayout1.setVisibility(View.VISIBLE);

		mWifiChangedReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo mWiFiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				// On a connected Wi-Fi the SSID is refreshed and connect is enabled. Otherwise the
				// SSID view shows the no-wifi string, which the connect branch later compares
				// against to refuse linking.
				if (mWiFiNetworkInfo != null && mWiFiNetworkInfo.isConnected()) {
					// 显示当前无线网络的SSID
					ssidEt.setText(getSSid());
					pwdEt.requestFocus();
					connectBtn.setEnabled(true);
				} else {
					ssidEt.setText(getString(R.string.hiflying_smartlinker_no_wifi_connectivity));
					ssidEt.requestFocus();
					connectBtn.setEnabled(false);
				}
			}
		};
		registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		// The ticker starts here and runs until onDestroy, whatever screen is showing.
		new Thread(new CircleThread()).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.checkButtons:// 开启热点
			devicelayout1.setVisibility(View.GONE);
			devicelayout2.setVisibility(View.VISIBLE);
			type = 2;
			break;
		case R.id.id_wifi_setting:// 跳转系统设置
			// On API 11 and above this opens the general settings page; older releases get the
			// wireless settings page.
			if (android.os.Build.VERSION.SDK_INT > 10) {
				startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
			} else {
				startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
			}
			break;
		case R.id.id_device_hidepass:
			// With an empty password, the first tap does nothing and stays hidden. The label names
			// what the next tap does.
			if (hidden) {
				if (pwdEt.getText().toString().trim().equals("")) {
					hidden = true;
					break;
				} else {
					hidden = false;
					mHiddenImage.setText("隐藏密码");
					pwdEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				}
			} else {
				hidden = true;
				mHiddenImage.setText("显示密码");
				pwdEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
			}
			break;
		case R.id.connect:
			// An empty password is rejected before the SSID is checked, so only one toast shows
			// per tap.
			if (pwdEt.getText().toString().trim().equals("")) {
				showToast("输入密码不能为空");
				break;
			}
			// The SSID view holds the receiver's no-wifi text when Wi-Fi is down, so a match here
			// means there is no network to send.
			if (ssidEt.getText().toString().trim().equals(getString(R.string.hiflying_smartlinker_no_wifi_connectivity))) {
				showToast("没有发现可用的网络");

				break;
			}

			// Guards against starting a second link while one is running. The flag is cleared by
			// quit, back (the key or the title button), onCompleted and onTimeOut.
			if (!mIsConncting) {
				// 闪联
				try {
					mSnifferSmartLinker.setOnSmartLinkListener(DeviceChooseActivity.this);
					// The trimmed password and SSID are sent as shown. mIsConncting is set only
					// after start() returns, so if start() throws, the flag stays false, the
					// view stays on the password screen and a toast says the link failed.
					mSnifferSmartLinker.start(getApplicationContext(), pwdEt.getText().toString().trim(),
							ssidEt.getText().toString().trim());
					mIsConncting = true;
					devicelayout2.setVisibility(View.GONE);
					deviceLayout3.setVisibility(View.VISIBLE);
					// Starts the ring turning and puts the countdown back to 120. Because the
					// ticker has been running since onCreate, 30 seconds on earlier screens would
					// otherwise start it at 90.
					showAnimation();
					initialAnimation();
					type = 3;
				} catch (Exception e) {
					e.printStackTrace();
					showToast("设备配置失败");
				}
			}
			break;
		case R.id.quiteButton:// 退出
			// Unlike back on screen 3, quit leaves the countdown where it stopped. It is reset
			// only when linking starts again.
			mSnifferSmartLinker.setOnSmartLinkListener(null);
			mSnifferSmartLinker.stop();
			mIsConncting = false;
			deviceLayout3.setVisibility(View.GONE);
			devicelayout2.setVisibility(View.VISIBLE);
			type = 2;
			break;
		// The title back button on screen 3 stops linking and goes back to screen 2, as
		// onBackPressed does.
		case R.id.id_devicetitleback:
			if (type == 1) {
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			} else if (type == 2) {
				devicelayout1.setVisibility(View.VISIBLE);
				devicelayout2.setVisibility(View.GONE);
				type = 1;
			} else if (type == 3) {
				mSnifferSmartLinker.setOnSmartLinkListener(null);
				mSnifferSmartLinker.stop();
				mIsConncting = false;
				devicelayout2.setVisibility(View.VISIBLE);
				deviceLayout3.setVisibility(View.GONE);
				initialAnimation();
				type = 2;
			}
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Steps back one screen. On the intro screen it finishes with the slide animation, on the
		// password screen it returns to the intro, and on the linking screen it stops the linker
		// and resets the countdown.
		if (type == 1) {
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
		} else if (type == 2) {
			devicelayout1.setVisibility(View.VISIBLE);
			devicelayout2.setVisibility(View.GONE);
			type = 1;
		} else if (type == 3) {
			mSnifferSmartLinker.setOnSmartLinkListener(null);
			mSnifferSmartLinker.stop();
			mIsConncting = false;
			deviceLayout3.setVisibility(View.GONE);
			devicelayout2.setVisibility(View.VISIBLE);
			initialAnimation();
			type = 2;
		}
	}

	private void init() {
		locationBean = new LocationBean();
		// 获取位置信息
		locationClient = new AMapLocationClient(getApplicationContext());
		locationOption = new AMapLocationClientOption();
		locationClient.setLocationListener(DeviceChooseActivity.this);
		// High accuracy with address lookup supplies the road and city used at registration.
		// Updates repeat every 4000 ms rather than once, and mock locations are turned off.
		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		locationOption.setNeedAddress(true);
		locationOption.setOnceLocation(false);
		locationOption.setWifiActiveScan(true);
		locationOption.setMockEnable(false);
		locationOption.setInterval(4000);
		locationClient.setLocationOption(locationOption);
		locationClient.startLocation();
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		if (amapLocation != null) {
			// Only error code 0 updates the fields, so a failed fix keeps the values from the last
			// good one.
			if (amapLocation.getErrorCode() == 0) {
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date date = new Date(amapLocation.getTime());
				mDeviceCity = amapLocation.getCity();
				mDeviceplace = amapLocation.getRoad();
				mDevicelangtitude = amapLocation.getLatitude();
				mDevicelongtitude = amapLocation.getLongitude();
			}
		}
	}

	/**
	 * Both callbacks move to the UI thread, return RESULT_OK with the MAC and finish. Only the
	 * toast differs, so the caller receives the MAC even when registration fails.
	 */
	private void initialHttpResponse(String productid, String longitude, String latitude, String place, String city, String token) {
		// The argument order is product id, longitude, latitude, place, city, token; onLinked
		// passes the MAC as the product id.
		HomeAirBean.GetCheckBean(productid, longitude, latitude, place, city, token, new HomeAirBean.CheckResponse() {

			@Override
			public void checkResponse() {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), "注册成功", Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.putExtra(CacheUtil.CACHE_ADDRESS_DEFAULT, mStringMac);
						setResult(RESULT_OK, intent);
						DeviceChooseActivity.this.finish();
						overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					}
				});
			}

			@Override
			public void checkErrorResponse(final String error) {
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), error, Toast.LENGTH_LONG).show();
						Intent intent = new Intent();
						intent.putExtra(CacheUtil.CACHE_ADDRESS_DEFAULT, mStringMac);
						setResult(RESULT_OK, intent);
						DeviceChooseActivity.this.finish();
						overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
					}
				});
			}
		});
	}

	private void showAnimation() {
		if (operatingAnim != null) {
			mCircleviews.startAnimation(operatingAnim);
		}
	}

	// 获取需要连接的wifi的ssid
	private String getSSid() {
		// Returns an empty string when the Wi-Fi service or connection info is null.
		String ssid = "";
		WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
		if (wifiManager == null) {
			return "";
		}
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		if (wifiInfo == null) {
			return "";
		}
		ssid = wifiInfo.getSSID();
		// Android reports a readable SSID wrapped in quotes, so "\"Home\"" becomes Home. The
		// length check leaves a bare pair of quotes unchanged.
		if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
			return ssid = ssid.substring(1, ssid.length() - 1);
		}
		return ssid;
	}

	@Override
	public void onLinked(SmartLinkedModule module) {
		// The MAC is kept in a field so that the registration callbacks can put it in the result
		// intent, and it is also stored through ShaPreferenceHelper.
		mStringMac = module.getMac();
		ShaPreferenceHelper.getInstance().setMacId(mStringMac);
		Log.e("hello mac", mStringMac);
		// 地理位置信息等注册
		initialHttpResponse(module.getMac(), String.valueOf(mDevicelongtitude), String.valueOf(mDevicelangtitude), mDeviceplace, mDeviceCity,
				deviceToken);
	}

	@Override
	public void onCompleted() {
		// 回调在子线程
		mViewHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_completed), Toast.LENGTH_SHORT).show();
				deviceLayout3.setVisibility(View.GONE);
				devicelayout2.setVisibility(View.VISIBLE);
				mIsConncting = false;
				type = 2;
			}
		});
	}

	@Override
	public void onTimeOut() {
		// 回调在子线程
		mViewHandler.post(new Runnable() {
			@Override
			public void run() {
				// Same return to screen 2 as onCompleted; only the toast text differs.
				Toast.makeText(getApplicationContext(), getString(R.string.hiflying_smartlinker_timeout), Toast.LENGTH_SHORT).show();
				deviceLayout3.setVisibility(View.GONE);
				devicelayout2.setVisibility(View.VISIBLE);
				mIsConncting = false;
				type = 2;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The listener is detached so that linker callbacks after destroy don't touch dead views,
		// a link still running is stopped, and the countdown ticker ends. The unregister call is
		// wrapped in try because unregisterReceiver throws if the receiver is not registered.
		mSnifferSmartLinker.setOnSmartLinkListener(null);
		mSnifferSmartLinker.stop();
		ThreadFlag = false;
		try {
			unregisterReceiver(mWifiChangedReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The location client is destroyed and both references are dropped, which stops the
		// 4-second updates.
		if (null != locationClient) {
			locationClient.onDestroy();
			locationClient = null;
			locationOption = null;
		}
	}

	// 设置显示内容
	private void initialAnimation() {
		// Shows the new value at once instead of waiting for the next tick.
		Strenlen = 120;
		mCircleText.setText("" + Strenlen);
	}

	// 子线程识别文字变化
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 1, sent by CircleThread, is handled; other messages fall through to the
			// default handling.
			switch (msg.what) {
			case 1:
				// Strenlen starts at 120 and drops by one per tick, one tick a second, stopping at 0.
				if (Strenlen > 0) {
					Strenlen--;
					mCircleText.setText("" + Strenlen);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Background ticker: posts what=1 to handler every second for as long as ThreadFlag is
	 * true (onDestroy clears it). It starts in onCreate, not when linking starts, so the countdown
	 * runs on every screen.
	 */
	public class CircleThread implements Runnable {
		@Override
		public void run() {
			// 1秒
			while (ThreadFlag) {
				try {
					// Sleeping before sending means the first tick comes one second after start.
					// After ThreadFlag is cleared, the loop ends within about a second.
					Thread.sleep(1000);
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Opens the analytics session and page record under ActivityName; onPause closes both in
		// the same order.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ActivityName);
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onResume, so each visible stretch of this screen is counted once.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ActivityName);
	}
}
