/*
 * Loads the service-support page at HttpAddress.HttpServiceBase into the WebView held by a
 * BrowserLayout. Without a connection the WebView is hidden in favor of the failure view, and an
 * empty address shows a toast instead of loading. The title back arrow and the hardware back key
 * both go back through page history first and close the screen only when there is none.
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

public class ServiceWeb extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private BrowserLayout mBrowserLayout = null;
	private WebView mWebView;
	private View loadingFaild;

	private TextView mTitleText;
	private ImageView mTitleImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoabout);
		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("服务支持");
		mTitleImage.setOnClickListener(this);

		String url = HttpAddress.HttpServiceBase;
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_about);
		loadingFaild = findViewById(R.id.id_loadingfailed);
		// The failure view starts hidden and appears only when NetUtils finds no connection.
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		// JavaScript is switched on before any page is loaded.
		mWebView.getSettings().setJavaScriptEnabled(true);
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
	public  boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page has history the key is consumed by returning true; without history the
		// screen finishes with its exit animation and the key is also passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_out,
					R.anim.push_right_in);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}



}
