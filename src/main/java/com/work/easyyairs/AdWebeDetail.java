/*
 * Opens one recommended item as a web page in a JavaScript-enabled WebView. The id passed in the
 * launching Intent under "Webid" is appended after "id=" on the ad-info base address. Without a
 * network connection a failure view replaces the WebView. Both the back key and the title-bar back
 * image close the activity at once with a slide-out animation, without stepping through page
 * history.
 */
package com.work.easyyairs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
 * 推荐详情
 */
public class AdWebeDetail extends BaseActivity implements View.OnClickListener{
	private static final String ActivityName = "AdWebDetail";
	private BrowserLayout mBrowserLayout = null;
	private WebView mWebView;
	private View loadingFaild;
	private Context mContext;
	private TextView mTitleText;
	private ImageView mTitleImage;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infowebdetail);
		final String url = HttpAddress.HttpGetAdInfoBase+"id=";
		Intent intent = getIntent();
		String infoid = intent.getStringExtra("Webid");
		// For example, an id of 42 gives the base address followed by "id=42".
		final String webUrl = url+infoid;
		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("推荐详情");
		mTitleImage.setOnClickListener(this);
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_web);
		loadingFaild = findViewById(R.id.id_loadingfailed);
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		mWebView.getSettings().setJavaScriptEnabled(true);
		if (NetUtils.isConnected(this)) {
			if (!stringEmpty(webUrl)){
				mWebView.loadUrl(webUrl);
			}else{
				Toast.makeText(getApplicationContext(), "url错误", Toast.LENGTH_SHORT).show();
			}
		} else{
			mWebView.setVisibility(View.GONE);
			loadingFaild.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * super is not called because finish() already closes the activity. The transition call must
	 * follow finish() to replace the default exit animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_title_Back:
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
			break;
		default:
			break;
		}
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
