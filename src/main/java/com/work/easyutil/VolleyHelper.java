/*
 * Holds one Volley RequestQueue for the whole app, created on the first getInstance call from the
 * application context that init stored.
 */
package com.work.easyutil;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 全局唯一的Volley请求队列。ApplicationController.onCreate 调用 init 传入应用上下文,
 * 之后各个bean通过 getInstance().addToRequestQueue 发请求;回调在主线程执行。
 */
public class VolleyHelper {

	private static VolleyHelper mInstance;
	private static Context mAppContext;
	private RequestQueue mRequestQueue;

	private VolleyHelper(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
	}

	/**
	 * 在Application中初始化
	 */
	public static void init(Context context) {
		mAppContext = context.getApplicationContext();
	}

	public static synchronized VolleyHelper getInstance() {
		if (mInstance == null) {
			// Uses whatever mAppContext init stored, so init has to run before the first call;
			// later init calls do not rebuild the queue.
			mInstance = new VolleyHelper(mAppContext);
		}
		return mInstance;
	}

	public <T> void addToRequestQueue(Request<T> req) {
		mRequestQueue.add(req);
	}
}
