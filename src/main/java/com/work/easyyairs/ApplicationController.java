/*
 * Sets up the shared helpers once when the process starts and hands out one lazily created
 * database session for the whole app.
 */
package com.work.easyyairs;

import android.app.Application;
import android.content.Context;

import com.work.citydb.DaoMaster;
import com.work.citydb.DaoSession;
import com.work.easyutil.ImageLoaderHelper;
import com.work.easyutil.ShaPreferenceHelper;
import com.work.easyutil.VolleyHelper;

/**
 * 应用入口：初始化缓存、图片加载、网络队列和数据库
 */
public class ApplicationController extends Application {

	private static final String DB_NAME = "easyyairs.db";
	private static DaoSession daoSession;

	@Override
	public void onCreate() {
		super.onCreate();
		ShaPreferenceHelper.getInstance().init(this);
		ImageLoaderHelper.init(this);
		VolleyHelper.init(this);
	}

	/**
	 * 取得 DaoSession（只建一次）
	 */
	public static synchronized DaoSession getDaoSession(Context context) {
		// Synchronized so that callers on two threads cannot open the database twice; only the
		// first caller's context is used to open it, and later contexts are ignored.
		if (daoSession == null) {
			DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
			daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
		}
		return daoSession;
	}
}
