/*
 * Settings screen whose two toggles mirror the notify and Umeng flags kept in ShaPreferenceHelper
 * and write every change straight back to it. Switching notifications off also broadcasts
 * CANCEL_NOTIFYCATION_ACTION. The other rows clear the ImageLoader disc and memory caches and open
 * InfoWebAbout.
 */
package com.work.easyyairs;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.work.easyutil.ShaPreferenceHelper;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

	// Title
	private TextView mTitleText;
	private ImageView mTitleImage;
	// Content
	private ToggleButton mNotifyButton ; 
	// Umeng Togglebutton
	private ToggleButton mUmengButton ; 
	private View clearUs; 
	private View aboutUs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_perset);
		initialView();
	}

	private void initialView() {
		mTitleImage = (ImageView) findViewById(R.id.id_logtitle_Back);
		mTitleText = (TextView) findViewById(R.id.id_logitletext);
		mNotifyButton = (ToggleButton) findViewById(R.id.id_notify_button);
		mUmengButton = (ToggleButton) findViewById(R.id.id_umeng_toggle);
		clearUs = findViewById(R.id.id_clear_us);
		aboutUs = findViewById(R.id.id_about_us);
		aboutUs.setOnClickListener(this);
		// The stored flags are applied before the change listeners are attached below, so
		// restoring them neither rewrites the preferences nor sends the cancel broadcast.
		if(ShaPreferenceHelper.getInstance().getUmeng()){
			mUmengButton.setChecked(true);
		}else {
			mUmengButton.setChecked(false);
		}
		if(ShaPreferenceHelper.getInstance().getNotify()){
			mNotifyButton.setChecked(true);
		}else {
			mNotifyButton.setChecked(false);
		}
		mTitleText.setText("设置");
		mTitleImage.setOnClickListener(this);
		mNotifyButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Setting the state the button already has does not fire the listener again, since
				// CompoundButton only notifies on an actual change.
				mNotifyButton.setChecked(isChecked);
				ShaPreferenceHelper.getInstance().setNotify(isChecked);
				// Only switching off sends a broadcast; switching on just stores the flag.
				if(!isChecked){ //cancel the notifycation
					Intent serviceIntent = new Intent("CANCEL_NOTIFYCATION_ACTION");
					sendBroadcast(serviceIntent);
				}
			}
		});
		mUmengButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				mUmengButton.setChecked(isChecked);
				ShaPreferenceHelper.getInstance().setUmeng(isChecked);
			}
		});
		
		clearUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除缓存temp
            	ImageLoader.getInstance().clearDiscCache();
            	ImageLoader.getInstance().clearMemoryCache();
            	// The success toast is posted 200 ms later through a handler created on the main
            	// thread during the click.
            	new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						showToast("清除缓存成功");
					}
				}, 200);
            }
		});
		 
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_about_us:
			// Opens InfoWebAbout with the left-slide transition, leaving this screen on the back
			// stack.
			Intent intent = new Intent(getApplicationContext(),InfoWebAbout.class);
			startActivity(intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case R.id.id_logtitle_Back: 
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			break;
		default:
			break;
		}
	}
}
