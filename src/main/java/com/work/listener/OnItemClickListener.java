/*
 * Single-method callback that a carousel calls with the tapped item's index in its data.
 */
package com.work.listener;

/**
 * 轮播图点击监听,position为数据下标
 */
public interface OnItemClickListener {
	void onItemClick(int position);
}
