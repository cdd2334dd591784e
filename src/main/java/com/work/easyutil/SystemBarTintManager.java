/*
 * Colors the area under translucent system bars by adding two views to the window's decor view:
 * one at the top, sized to the status bar, and one at the bottom, sized to the navigation bar.
 * Both start hidden. The enable methods show a view only if the window had the matching
 * translucent flag when the manager was built, and setTintColor paints both views.
 */
package com.work.easyutil;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 状态栏/导航栏着色:在DecorView的顶部(和底部)各加一个与系统栏等高的View,用于在
 * 半透明系统栏下显示颜色
 */
public class SystemBarTintManager {

	private View mStatusBarTintView;
	private View mNavBarTintView;
	// 只有窗口设置了半透明标志时系统栏下面才有空位,才显示着色
	private boolean mStatusBarAvailable;
	private boolean mNavBarAvailable;

	public SystemBarTintManager(Activity activity) {
		ViewGroup decorViewGroup = (ViewGroup) activity.getWindow().getDecorView();
		Resources res = activity.getResources();
		int flags = activity.getWindow().getAttributes().flags;
		// Flags are read once here, so setting them on the window after construction does not
		// enable the tint.
		mStatusBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
		mNavBarAvailable = (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0;

		mStatusBarTintView = new View(activity);
		FrameLayout.LayoutParams statusParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getInternalDimension(res, "status_bar_height"));
		statusParams.gravity = Gravity.TOP;
		mStatusBarTintView.setLayoutParams(statusParams);
		mStatusBarTintView.setVisibility(View.GONE);
		// Relies on the decor view laying out children as a FrameLayout, so gravity TOP and BOTTOM
		// place the views at the window edges.
		decorViewGroup.addView(mStatusBarTintView);

		mNavBarTintView = new View(activity);
		FrameLayout.LayoutParams navParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, getInternalDimension(res, "navigation_bar_height"));
		navParams.gravity = Gravity.BOTTOM;
		mNavBarTintView.setLayoutParams(navParams);
		mNavBarTintView.setVisibility(View.GONE);
		decorViewGroup.addView(mNavBarTintView);
	}

	/**
	 * 是否显示状态栏着色
	 */
	public void setStatusBarTintEnabled(boolean enabled) {
		mStatusBarTintView.setVisibility(enabled && mStatusBarAvailable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 是否显示导航栏着色
	 */
	public void setNavigationBarTintEnabled(boolean enabled) {
		mNavBarTintView.setVisibility(enabled && mNavBarAvailable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 状态栏和导航栏的颜色(ARGB)
	 */
	public void setTintColor(int color) {
		mStatusBarTintView.setBackgroundColor(color);
		// Setting the color does not change visibility; a hidden view keeps the color for when it
		// is shown.
		mNavBarTintView.setBackgroundColor(color);
	}

	/**
	 * 读取系统的尺寸,取不到时为0
	 */
	private static int getInternalDimension(Resources res, String key) {
		int resourceId = res.getIdentifier(key, "dimen", "android");
		if (resourceId > 0) {
			return res.getDimensionPixelSize(resourceId);
		}
		return 0;
	}
}
