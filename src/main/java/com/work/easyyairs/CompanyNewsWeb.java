/*
 * Loads the company-news address in a JavaScript-enabled WebView, reusing the about-us layout and
 * its id_info_about browser container, with the title bar reading "技术资讯". When offline, the
 * WebView is hidden and a failure view is shown instead. Back navigation from the title image or
 * the hardware key steps through the WebView's history before closing the activity with a slide
 * animation. onResume and onPause report the page to Umeng under a fixed name.
 */
package com.work.easyyairs;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.work.easyutil.HttpAddress;
import com.work.easyutil.NetUtils;
import com.work.easyview.BrowserLayout;

/**
 * 公司动态
 */
public class CompanyNewsWeb extends BaseActivity implements View.OnClickListener{
	private static final String ActivityName = "CompanyNewsWeb";
	private BrowserLayout mBrowserLayout = null;
	private WebView mWebView;
	private View loadingFaild;
	private Context mContext;
	private TextView mTitleText;
	private ImageView mTitleImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoabout);
		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("技术资讯");
		mTitleImage.setOnClickListener(this);
		String url = HttpAddress.HttpCompanyNewsBase;
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_about);
		loadingFaild = findViewById(R.id.id_loadingfailed);
		// The failure view is reset to hidden on every create; only the offline branch below makes
		// it visible.
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		mWebView.getSettings().setJavaScriptEnabled(true);
		if (NetUtils.isConnected(this)) {
			if (!stringEmpty(url)){
				mWebView.loadUrl(url);
			}else{
				Toast.makeText(getApplicationContext(), "url错误", Toast.LENGTH_SHORT).show();
			}
		} else{
			mWebView.setVisibility(View.GONE);
			loadingFaild.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_Back:
			// Same rule as the back key in onKeyDown: go back one page if possible, otherwise
			// close with the slide animation.
			if(mWebView.canGoBack()){
				mWebView.goBack();
			}else{
				finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if(keyCode == KeyEvent.KEYCODE_BACK &&  mWebView.canGoBack()){
			mWebView.goBack();
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			// After finishing, the key is still passed to super and its result is returned.
			ret = super.onKeyDown(keyCode, event);
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}
	@Override
	protected void onResume() {
		super.onResume();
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
