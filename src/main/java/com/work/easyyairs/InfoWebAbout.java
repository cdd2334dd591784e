/*
 * Shows a fixed web page in a WebView with JavaScript turned on, or a failure view when there is
 * no network connection when the screen is created. The title back button and the hardware Back
 * key first step back through the page history, and they close the screen with a slide animation
 * only when no history is left.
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

import com.work.easyutil.HttpAddress;
import com.work.easyutil.NetUtils;
import com.work.easyview.BrowserLayout;

public class InfoWebAbout extends BaseActivity implements View.OnClickListener {
	private TextView mTitleText;
	private ImageView mTitleImage;
	private Context mContext;

    //浏览器对象
	private WebView mWebView;
	//浏览器的容器对象
	private BrowserLayout mBrowserLayout = null;
	private View loadingFaild;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoabout);
		
		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("关于室内空气");
		mTitleImage.setOnClickListener(this);
		
		String url = HttpAddress.HttpGetAboutBase;
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_about);
		loadingFaild = findViewById(R.id.id_loadingfailed);
		// The failure view starts hidden and is shown only in the offline branch below.
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		mWebView.getSettings().setJavaScriptEnabled(true);

		// Connectivity is checked once, at creation; the page is not loaded later if the network
		// comes back.
		if (NetUtils.isConnected(this)) {
			if (!stringEmpty(url)) {
				mWebView.loadUrl(url);
			} else {
				Toast.makeText(getApplicationContext(), "url错误",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			mWebView.setVisibility(View.GONE);
			loadingFaild.setVisibility(View.VISIBLE);
		}
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_Back:
			// Matches the Back key handling below, so both controls step through web history the
			// same way.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				finish();
				overridePendingTransition(R.anim.push_right_out,
						R.anim.push_right_in);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		// Back goes through web history first. When there is no history, Back finishes the screen
		// before the superclass sees it; other keys go to the superclass alone.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			isBack = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			// After finishing, the key is still passed to the superclass, and its result is
			// returned.
			isBack = super.onKeyDown(keyCode, event);
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
}
