/*
 * Makes every subclass screen full screen with no title bar; requestWindowFeature only works if a
 * subclass calls super.onCreate before it sets its content view.
 */
package com.work.easyyairs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

/**
 * 全屏图片页面的基类（无标题栏、全屏），启动页使用
 */
public class BaseCommonPicActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
