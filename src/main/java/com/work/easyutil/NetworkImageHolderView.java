/*
 * Supplies one banner page: createView makes a stretched ImageView, and UpdateUI loads the data
 * URL into it through the global ImageLoader.
 */
package com.work.easyutil;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.work.adapter.Holder;

/**
 * 广告轮播的网络图片页
 */
public class NetworkImageHolderView implements Holder<String> {

	private ImageView imageView;

	@Override
	public View createView(Context context) {
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}

	@Override
	public void UpdateUI(Context context, int position, String data) {
		// Relies on createView having run first on this holder, since imageView is set only there.
		ImageLoader.getInstance().displayImage(data, imageView);
	}
}
