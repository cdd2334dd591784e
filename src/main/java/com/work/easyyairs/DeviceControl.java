/*
 * Lists the devices registered to this phone's push registration id and lets the user pick, share,
 * delete or rename one through a popup menu anchored under the tapped row. The chosen device's id
 * goes back to the calling activity as a result, either directly from the menu or forwarded from
 * DeviceChooseActivity when the list is empty. intialData fills `list` and `heights`, and a row
 * tap sets `positions` before showPopuWindow reads all three. Server calls answer through
 * callbacks that post UI work back with runOnUiThread.
 */
package com.work.easyyairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.work.adapter.DeviceAdapter;
import com.work.adapter.DevicePopuAdapter;
import com.work.bean.DeviceBean;
import com.work.easyutil.CacheUtil;
import com.work.easyutil.Dialog;
import com.work.easyutil.QRCodeUtil;
import com.work.easyutil.ShaPreferenceHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceControl extends BaseActivity implements View.OnClickListener {

	private Button mDeviceButton;
	private ImageView mTitleback;
	private TextView mTitleText;
	private ListView mDeviceList;
	private ListView mpopulist;
	private View layout;
	private PopupWindow mPopupWindow;
	private String[] popuStr;
	/**
	 * Icons for the popup entries in menu order, so index 0 to 3 must match the cases in the
	 * popup's click switch and the strings in popuStr.
	 */
	private int[] popuPic = { R.drawable.device_choose,R.drawable.device_share, R.drawable.device_delete, R.drawable.devvice_update };
	private List<DeviceBean> list = new ArrayList<DeviceBean>();
	private PushAgent mPushAgent;
	private String deviceToken;
	private String MacAddress;
	private View mDeviceEmpty,mDeviceError,titleLayoutView;
	private DeviceAdapter mDeviceAdapter;
	private Context mContext;
	/**
	 * state is 1 while a popup built by showPopuWindow is up; heights is the measured list height,
	 * used as one row's height; positions is the last tapped row.
	 */
	private int state = 0,heights,positions;
	private final static String ActivityName = "DeviceControl";
	public final static int REQUSET = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_devicecontrol);
		mPushAgent = PushAgent.getInstance(this);
		popuStr = getResources().getStringArray(R.array.deviceString);
		mContext = this;
		initialView();
		intialData();
	}

	private void initialView() {
		titleLayoutView = findViewById(R.id.id_header_view);
		mDeviceList = (ListView)findViewById(R.id.id_devicelist);
		mDeviceButton = (Button) findViewById(R.id.id_device_button);
		mTitleback = (ImageView) findViewById(R.id.id_logtitle_Back);
		mTitleText = (TextView) findViewById(R.id.id_logitletext);
		mDeviceError = findViewById(R.id.id_device_error);
		mDeviceEmpty = findViewById(R.id.id_device_empty);
		// Only the button inside the empty-state view is kept, replacing the lookup above, so the
		// add action is reachable only when no devices are shown.
		mDeviceButton = (Button) mDeviceEmpty.findViewById(R.id.id_device_button);
		mTitleText.setText("管理设备");
		mTitleback.setOnClickListener(this);
		mDeviceButton.setOnClickListener(this);
		mDeviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row index is stored in a field because the popup's own click handler reads
				// it later to pick the device.
				positions = position;
				showPopuWindow();
			}
		});
	}

	/**
	 * Hides both status views, then asks the server for the devices bound to the push registration
	 * id; the callbacks post to the UI thread before touching views.
	 */
	private void intialData() {
		mDeviceError.setVisibility(View.GONE);
		mDeviceEmpty.setVisibility(View.GONE);
		deviceToken = mPushAgent.getRegistrationId();
		DeviceBean.getDevice(deviceToken, new DeviceBean.getDataListener() {
			public void getMacBean(final List<DeviceBean> deviceBeans) {
				runOnUiThread(new Runnable() {
					public void run() {
						String mac="";
						list = deviceBeans;
						// The saved mac id lets the adapter mark the current device; with none
						// saved it gets an empty string instead of null.
						if (ShaPreferenceHelper.getInstance().getMacId() != null) {
							mac = ShaPreferenceHelper.getInstance().getMacId();
						}
						mDeviceAdapter = new DeviceAdapter(mContext, deviceBeans , mac);
						mDeviceList.setAdapter(mDeviceAdapter);
						// Measuring with unspecified sizes gives a height that showPopuWindow
						// treats as one row when placing the popup.
						mDeviceList.measure(0, 0);
						heights = mDeviceList.getMeasuredHeight();
						// The empty view, and with it the add button, appears only when the server
						// returns zero devices.
						if(list.size() == 0){
							mDeviceEmpty.setVisibility(View.VISIBLE);
						}
					}
				});
				
			}

			@Override
			public void getError(String error) {
				runOnUiThread(new Runnable() {
					public void run() {
						mDeviceError.setVisibility(View.VISIBLE);
					}
				});
			}
		});
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_logtitle_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		case R.id.id_device_button:
			Intent intent=new Intent();   
	        intent.setClass(getApplicationContext(), DeviceChooseActivity.class);   
	        // The picked device comes back through onActivityResult under request code REQUSET.
	        startActivityForResult(intent, REQUSET);
	        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		}
	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}

	private void showPopuWindow() {
		// A second tap while the popup is showing just closes it; otherwise a fresh popup and
		// adapter are built each time.
		if (state == 1 && mPopupWindow.isShowing()) {
			state = 0;
			mPopupWindow.dismiss();
		} else {
			layout = getLayoutInflater().inflate(R.layout.populayoutback, null);
			mpopulist = (ListView) layout.findViewById(R.id.id_device_populist);
			DevicePopuAdapter bxAdapter = new DevicePopuAdapter(mContext, popuPic, popuStr);
			mpopulist.setAdapter(bxAdapter);
			mPopupWindow = new PopupWindow(layout);
			mpopulist.measure(0, 0);
			// Size is derived from one measured menu row: width plus 50, and height for the four
			// entries plus 48.
			mPopupWindow.setWidth(mpopulist.getMeasuredWidth() + 50);
			mPopupWindow.setHeight(mpopulist.getMeasuredHeight()*4 + 48);
			mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
			mPopupWindow.update();
			mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
			mPopupWindow.setTouchable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setFocusable(true);
			// The y offset puts the popup just below the tapped row, e.g. positions 5 with first
			// visible row 3 gives status bar + header + 3 * heights - 24.
			mPopupWindow.showAtLocation(layout, Gravity.LEFT|Gravity.TOP, 
					mTitleback.getLeft() , getStatusBarHeight()+titleLayoutView.getHeight() + (positions - mDeviceList.getFirstVisiblePosition() + 1) * heights - 24);
			state = 1;
			mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// Outside touches close the popup and are consumed, so they do not reach the
					// list underneath.
					if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
						mPopupWindow.dismiss();
						return true;
					}
					return false;
				}
			});
			mPopupWindow.isShowing();
			mpopulist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					Intent intent=new Intent();
					switch (position) {
					case 0:
						// Choosing the device returns its id to the caller under the same key used
						// in onActivityResult and closes this screen.
						intent.putExtra(CacheUtil.CACHE_ADDRESS_DEFAULT, list.get(positions).getMacBeanId());
						setResult(RESULT_OK, intent);
						finish();
						overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
						break;
					case 1:
						// The timestamp in the file name gives each share its own image file,
						// under the directory picked by getFileRoot.
						final String filePath = getFileRoot(DeviceControl.this) + File.separator + "qr_" + System.currentTimeMillis() + ".jpg";
						// The tapped device is read now, before the list can change under the thread.
						final DeviceBean device = list.get(positions);
						new Thread(new Runnable() {
							@Override
							public void run() {
								// The QR image is written off the UI thread; the scan dialog is
								// shown only if the file was created.
								boolean success = QRCodeUtil.createQRImage(device.getMacBeanId()
										, 320, 320,
										null,filePath);
								if (success) {
									runOnUiThread(new Runnable() {
										public void run() {
											Dialog.showScanDialog(mContext, device.getMacName() ,"扫一扫二维码,添加设备", filePath);
										}
									});
								}
							}
						}).start();
						break;
					case 2:
						// The row is removed from the adapter at once, without waiting for the
						// server's answer; the callbacks only toast the outcome.
						deleteMac(list.get(positions).getMacBeanId() , deviceToken);
						mDeviceAdapter.deleteDevice(positions);
						break;
					case 3:
						Dialog.showEditDialog(mContext, "是否更改设备名称?" ,new Dialog.DialogEditListener() {
							@Override
							public void confirm(String text) {
								// The new name is shown locally first, then sent to the server
								// with the device's id.
								mDeviceAdapter.updateName(positions, text);
								updateName(list.get(positions).getMacBeanId() , text);
							}

							@Override
							public void cancel() {
							}
						});
						break;
					default:
						break;
					}
					// Every menu choice closes the popup, including after finish() in case 0.
					mPopupWindow.dismiss();
				}
			});
		}
	}
	/**
	 * Reads the platform's status bar dimension by name and returns 0 when the resource id is not
	 * found.
	 */
	public int getStatusBarHeight() {
		 int result = 0;  
	        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");  
	        if(resourceId > 0){  
	            result = getResources().getDimensionPixelSize(resourceId);  
	        }  
	        return result;  
	}
	private String getFileRoot(Context context) {
		// Prefers the app's external files directory when storage is mounted and that directory
		// exists, otherwise the internal files directory.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			File external = context.getExternalFilesDir(null);
			if (external != null) {
				return external.getAbsolutePath();
			}
		}
		return context.getFilesDir().getAbsolutePath();
	}
	
	/**
	 * Sends the delete request for one device id under this phone's push token and toasts success
	 * or the server's error message.
	 */
	private void deleteMac(String Id ,String deviceToken){
		DeviceBean.DeleteDeviceBean(Id, deviceToken, new DeviceBean.DeviceBeanResponse() {
			
			@Override
			public void deviceResponse() {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast("删除设备成功");
					}
				});
			}
			
			@Override
			public void deviceErrorResponse(final String response) {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(response);
					}
				});
				
			}
		});
	}
	/**
	 * Sends the new name for one device id and toasts success or the server's error message.
	 */
	private void updateName(String Id ,String macName){
		DeviceBean.UpdateDeviceBean(Id, macName, new DeviceBean.DeviceBeanResponse() {
			
			@Override
			public void deviceResponse() {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast("修改设备名称成功");
					}
				});
				
			}
			
			@Override
			public void deviceErrorResponse(final String response) {
				runOnUiThread(new Runnable() {
					public void run() {
						showToast(response);
					}
				});
				
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);   
	    switch(requestCode){  
        case (REQUSET) :{  
            // A device picked in DeviceChooseActivity is passed straight on to this screen's
            // caller, which then closes; a cancelled pick leaves this screen open.
            if (resultCode == RESULT_OK) {
            	String returnedData = data.getStringExtra(CacheUtil.CACHE_ADDRESS_DEFAULT);
            	MacAddress = returnedData;
				Intent intent = new Intent();
				intent.putExtra(CacheUtil.CACHE_ADDRESS_DEFAULT, MacAddress);
				setResult(RESULT_OK, intent);
				finish();
	            overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
            }  
            break;  
        }  
	    }
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end use the same ActivityName so the analytics service can pair them into
		// one visit.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(ActivityName);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(ActivityName);
	}

}
