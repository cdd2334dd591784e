/*
 * One web screen serves the whole company menu. The launching Intent supplies the title text under
 * "COMPANY_TEXT" and a list position under "COMPANY_POSITION". getUrl turns that position into one
 * of six fixed addresses, and the page loads in a JavaScript-enabled WebView. When offline, a
 * failure view replaces the WebView, and an address rejected by stringEmpty produces a toast
 * instead of a load. Back navigation goes through the WebView's history before closing, and
 * onResume and onPause report to Umeng.
 */
package com.work.easyyairs;

import android.content.Context;
import android.content.Intent;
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

public class DetailActivity extends BaseActivity implements View.OnClickListener{
	private static final String ActivityName = "DetailActivity";
	private BrowserLayout mBrowserLayout = null;
	private WebView mWebView;
	private View loadingFaild;
	private Context mContext;
	private TextView mTitleText;
	private ImageView mTitleImage;
	/**
	 * Both fields are read once from the Intent in onCreate and are not changed afterwards.
	 */
	private String CompanyTitle;
	private int CompanyIndex;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_infoabout);
		mContext = this;
		Intent intent = getIntent();
		CompanyTitle = intent.getStringExtra("COMPANY_TEXT");
		// A missing position defaults to 0, which getUrl maps to HttpAddress.HttpGetAboutusBase.
		CompanyIndex = intent.getIntExtra("COMPANY_POSITION", 0);
		String url = getUrl(CompanyIndex);
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText(CompanyTitle);
		mTitleImage.setOnClickListener(this);
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_about);
		loadingFaild = findViewById(R.id.id_loadingfailed);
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
		// Back with history goes back one page and returns true. Back without history finishes
		// with the slide animation and then defers to super. Other keys go straight to super.
		if(keyCode == KeyEvent.KEYCODE_BACK &&  mWebView.canGoBack()){
			mWebView.goBack();
			ret = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(R.anim.push_right_out, R.anim.push_right_in);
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
	
	/**
	 * Maps the selected list position to its page address; unknown positions give an empty string.
	 */
	private String getUrl(int index){
		String url = "";
		// Example: position 3 selects HttpAddress.HttpLectureBase, while 6 or -1 fall to default
		// and leave the empty string.
		switch (index) {
		case 0:
			url = HttpAddress.HttpGetAboutusBase;
			break;
		case 1:
			url = HttpAddress.HttpCompanyNewsBase;
			break;
		case 2:
			url = HttpAddress.HttpProductBase;
			break;
		case 3:
			url = HttpAddress.HttpLectureBase;
			break;
		case 4:
			url = HttpAddress.HttpScienceBase;
			break;
		case 5:
			url = HttpAddress.HttpServiceBase;
			break;
		default:
			break;
		}
		return url;
	}
	
}
