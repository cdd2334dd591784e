/*
 * Shows the product center page in an embedded WebView, loading a fixed product address only when
 * NetUtils reports a connection and otherwise showing a load-failure view. The title back icon and
 * the hardware back key share one rule: step back in the WebView history while that is possible,
 * and only then close the screen with a right-slide animation.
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

public class ProductWeb extends BaseActivity implements View.OnClickListener {
	private Context mContext;
	private WebView mWebView;
	private BrowserLayout mBrowserLayout = null;

	private TextView mTitleText;
	private ImageView mTitleImage;
	private View loadingFaild;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoabout);

		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("产品中心");
		mTitleImage.setOnClickListener(this);
		final String url = HttpAddress.HttpProductBase;

		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_about);
		loadingFaild=findViewById(R.id.id_loadingfailed);
		// The failure view starts hidden and is shown only in the offline branch below.
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		mWebView.getSettings().setJavaScriptEnabled(true);
		if(NetUtils.isConnected(this))
		{
			// stringEmpty guards the address; when it reports empty, a toast is shown and the
			// WebView stays blank.
			if (!stringEmpty(url)) {
				mWebView.loadUrl(url);
			} else {
				Toast.makeText(getApplicationContext(), "url错误", Toast.LENGTH_SHORT).show();
		    }
		}else {
			mWebView.setVisibility(View.GONE);
			loadingFaild.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_Back:
			if (mWebView.canGoBack())
				mWebView.goBack();
			else {
				this.finish();
				overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
			// Returning true consumes the key, so the activity stays open while WebView history
			// remains.
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}
}
