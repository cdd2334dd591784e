/*
 * Sets up the global Universal Image Loader with its default configuration and builds display
 * options with loading and failure placeholders. init has to run before any ImageLoader display
 * call, such as the one in NetworkImageHolderView.
 */
package com.work.easyutil;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Universal Image Loader 的初始化和显示参数
 */
public class ImageLoaderHelper {

	private static ImageLoaderHelper mInstance;

	private ImageLoaderHelper() {
	}

	/**
	 * Lazily creates the single helper; it holds no state, so the instance only gives access to
	 * getOptions.
	 */
	public static synchronized ImageLoaderHelper getInstance() {
		if (mInstance == null) {
			mInstance = new ImageLoaderHelper();
		}
		return mInstance;
	}

	/**
	 * 在Application中初始化ImageLoader
	 */
	public static void init(Context context) {
		// The configuration is built from the application context, not from whatever context the
		// caller passes.
		ImageLoader.getInstance().init(
				ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
	}

	/**
	 * 加载中显示loadingRes,空地址或失败时显示errorRes,缓存到内存和磁盘
	 */
	public DisplayImageOptions getOptions(int loadingRes, int errorRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingRes)
				.showImageForEmptyUri(errorRes)
				.showImageOnFail(errorRes)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
	}
}
