/*
 * Leaves every page as ViewPager lays it out, giving a plain slide.
 */
package com.work.easyutil;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 默认的翻页效果:不做任何变换
 */
public class DefaultTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {
	}
}
