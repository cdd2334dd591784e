/*
 * Opens the news detail page whose id arrives as the "Webid" intent extra, in a WebView with
 * JavaScript turned on, or shows a failure view when offline. Back and the title button close the
 * screen directly, without going through web history.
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

import com.work.easyutil.HttpAddress;
import com.work.easyutil.NetUtils;
import com.work.easyview.BrowserLayout;

public class InfoWebDetail extends BaseActivity implements View.OnClickListener {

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
		setContentView(R.layout.activity_infowebdetail);
		
		
		Intent intent = getIntent();
		// When the extra is missing, getStringExtra returns null, and the concatenation below
		// turns it into the text "id=null".
		String infoid = intent.getStringExtra("Webid");
		
		mContext = this;
		mTitleText = (TextView) findViewById(R.id.id_titletext);
		mTitleImage = (ImageView) findViewById(R.id.id_title_Back);
		mTitleText.setText("资讯详情");
		mTitleImage.setOnClickListener(this);
		
		// The id goes after the base address as an "id=" parameter, so the base is expected to end
		// where a query parameter can follow.
		String url = HttpAddress.HttpGetNewsDetailBase+"id="+infoid;
		mBrowserLayout = (BrowserLayout) findViewById(R.id.id_info_web);
		loadingFaild = findViewById(R.id.id_loadingfailed);
		loadingFaild.setVisibility(View.GONE);
		mWebView = mBrowserLayout.getWebView();
		mWebView.getSettings().setJavaScriptEnabled(true);

		// Connectivity is checked only once, at creation.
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
	public void onBackPressed() 
	{
		// Closes right away even if the page has navigated, so in-page history is never used.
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

	
}
