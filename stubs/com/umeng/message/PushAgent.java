// Stand-in for the Umeng push SDK: the push switch and this install's device token. Both are kept in
// SharedPreferences; the token is a random id made on first use. No messages are received.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushAgent {

	private static final String PREFS = "umeng_push";
	private static final String KEY_ENABLED = "enabled";
	private static final String KEY_REGISTRATION_ID = "registration_id";

	private static PushAgent sInstance;

	private Context mContext;

	private PushAgent() {
	}

	public static synchronized PushAgent getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PushAgent();
		}
		sInstance.mContext = context.getApplicationContext();
		return sInstance;
	}

	private SharedPreferences prefs() {
		return mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public void enable() {
		prefs().edit().putBoolean(KEY_ENABLED, true).commit();
	}

	public void disable() {
		prefs().edit().putBoolean(KEY_ENABLED, false).commit();
	}

	public boolean isEnabled() {
		return prefs().getBoolean(KEY_ENABLED, false);
	}

	/** 本次安装的设备号，第一次调用时生成 */
	public synchronized String getRegistrationId() {
		String id = prefs().getString(KEY_REGISTRATION_ID, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs().edit().putString(KEY_REGISTRATION_ID, id).commit();
		}
		return id;
	}
}
