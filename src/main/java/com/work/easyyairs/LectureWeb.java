/*
 * Shows a fixed web page in a WebView with JavaScript turned on, using the same layout and view
 * ids as the about screen but a different address and title. With no network connection at
 * creation, the WebView is hidden and a failure view is shown instead. The title back button and
 * the Back key go back through page history first and close the screen with a slide animation only
 * when none is left.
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

public class LectureWeb extends BaseActivity implements View.OnClickListener {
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
		// The layout is shared with the about screen, so the container id below must exist in that
		// layout.
		setContentView(R.layout.activity_infoabout);
		
		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("实习实训");
		mTitleImage.setOnClickListener(this);
		
		String url = HttpAddress.HttpLectureBase;
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_about);
		loadingFaild = findViewById(R.id.id_loadingfailed);
		// Hidden by default; it is shown only when there is no connection.
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		mWebView.getSettings().setJavaScriptEnabled(true);

		// The network check happens only at creation; going offline later is not handled here.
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
			// Matches the Back key handling in onKeyDown, so both controls behave the same.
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
		// Back goes through web history first. Otherwise Back finishes the screen before it is
		// handed to the superclass; other keys go to the superclass alone.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			isBack = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			// The activity is already finishing here; the superclass result is still what the
			// method returns.
			isBack = super.onKeyDown(keyCode, event);
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}
}
