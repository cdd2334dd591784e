/*
 * Stacks a 2dp horizontal progress bar above a WebView that fills the rest of the layout. The
 * chrome client moves the bar from 0 to 100, and getWebView hands the WebView to callers for
 * loading pages.
 */
package com.work.easyview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A thin horizontal progress bar above a WebView. The bar follows the page's load progress and
 * hides at 100%; links open inside the same WebView.
 */
public class BrowserLayout extends LinearLayout {

	private WebView mWebView;
	private ProgressBar mProgressBar;

	public BrowserLayout(Context context) {
		super(context);
		init(context);
	}

	public BrowserLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		// 进度条
		mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		int barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
				getResources().getDisplayMetrics());
		addView(mProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

		mWebView = new WebView(context);
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				mProgressBar.setProgress(newProgress);
				// At 100 the bar is hidden; a later load that reports less than 100 shows it
				// again.
				mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}
		});
		// 在当前WebView中打开链接
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets this WebView load the URL itself instead of handing it to
				// another app.
				return false;
			}
		});
		// Height 0 with weight 1 gives the WebView all the height left after the bar.
		addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	public WebView getWebView() {
		return mWebView;
	}
}
