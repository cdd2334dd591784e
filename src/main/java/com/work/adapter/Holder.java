package com.work.adapter;

import android.content.Context;
import android.view.View;

/**
 * ViewHolder抽象接口
 */
public interface Holder<T> {
	/**
	 * 更新UI
	 */
	void UpdateUI(Context context, int position, T data);

	/**
	 * 创建View
	 */
	View createView(Context context);
}
