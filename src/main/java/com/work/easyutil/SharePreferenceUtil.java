/*
 * Wraps one private SharedPreferences file, opened by the file name passed to the constructor,
 * with a getter and setter pair for each setting. Each setter puts its value through one Editor
 * kept for the object's lifetime and commits at once, so the change is written before the setter
 * returns. Getters fall back to defaults when a key is absent: an empty string for text, false for
 * the login flag, and true for the notification and push switches.
 */
package com.work.easyutil;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * @LOGIN_USER_NAME  用户名
 * @LOGIN_USER_FLAG  判断是否是第一次登录
 * @LOGIN_USER_COOKIE  设备延迟记录登录状态
 * @LOGIN_USER_MACID 获取手机的id
 */
public class SharePreferenceUtil {
	private SharedPreferences sp;
	/**
	 * Created once in the constructor and reused by every setter, which is why the CommitPrefEdits
	 * lint warning is suppressed there.
	 */
	private SharedPreferences.Editor editor;
	private String LOGIN_USER_NAME = "LOGIN_USER_NAME";//用户名
	private String LOGIN_USER_FLAG = "LOGIN_USER_FLAG";//判断是否是第一次登录
	private String LOGIN_USER_COOKIE = "LOGIN_USER_COOKIE";//设备延迟记录登录状态
	private String LOGIN_USER_MACID = "LOGIN_USER_MACID";//获取手机的id
	private String LOGIN_USER_NOTIFICATION="LOGIN_USER_NOTIFICATION";//notification开关
	private String LOGIN_USER_UMENG="LOGIN_USER_UMENG";//推送开关
	/**
	 * The stored key text is exactly LOGIN_USER_LOACTION; altering it would leave previously saved
	 * locations unreachable.
	 */
	private String LOGIN_USER_LOACTION="LOGIN_USER_LOACTION";//具体地点
	private String LOGIN_USER_LONGTITUDE="LOGIN_USER_LONGTITUDE";
	private String LOGIN_USER_LANGTITUDE="LOGIN_USER_LANGTITUDE";
	
	
	
	// mode为SharedPreferences文件名
	@SuppressLint("CommitPrefEdits")
	public SharePreferenceUtil(Context mContext, String mode) {
		sp = mContext.getSharedPreferences(mode, Context.MODE_PRIVATE);
		editor = sp.edit(); 
	}

	public void setName(String Name) {
		editor.putString(LOGIN_USER_NAME, Name);
		// commit writes synchronously and returns a success flag that every setter here ignores.
		editor.commit();
	}

	public String getName() {
		return sp.getString(LOGIN_USER_NAME, "");
	}

	public void setquiteflag(boolean quiteflag) {
		editor.putBoolean(LOGIN_USER_FLAG, quiteflag);
		editor.commit();
	}

	public boolean getquiteflag() {
		return sp.getBoolean(LOGIN_USER_FLAG, false);
	}

	public void setCookie(String Cookie) {
		editor.putString(LOGIN_USER_COOKIE, Cookie);
		editor.commit();
	}

	public String getCookie() {
		return sp.getString(LOGIN_USER_COOKIE, "");
	}
	public void setMacId(String MacId) {
		editor.putString(LOGIN_USER_MACID, MacId);
		editor.commit();
	}

	public String getMacId() {
		return sp.getString(LOGIN_USER_MACID, "");
	}
	
	public void setNotify(boolean notify) {
		editor.putBoolean(LOGIN_USER_NOTIFICATION, notify);
		editor.commit();
	}

	public boolean getNotify() {
		// Notifications count as on until they are explicitly switched off.
		return sp.getBoolean(LOGIN_USER_NOTIFICATION, true);
	}
	public void setUmeng(boolean umeng) {
		editor.putBoolean(LOGIN_USER_UMENG, umeng);
		editor.commit();
	}

	public boolean getUmeng() {
		return sp.getBoolean(LOGIN_USER_UMENG, true);
	}
	public void setLocation(String Location) {
		editor.putString(LOGIN_USER_LOACTION, Location);
		editor.commit();
	}

	public String getLocation() {
		return sp.getString(LOGIN_USER_LOACTION, "");
	}
	public void setLongtitude(String longtitude) {
		editor.putString(LOGIN_USER_LONGTITUDE, longtitude);
		editor.commit();
	}

	public String getLongtitude() {
		return sp.getString(LOGIN_USER_LONGTITUDE, "");
	}
	
	public void setLangtitude(String Langtitude) {
		editor.putString(LOGIN_USER_LANGTITUDE, Langtitude);
		editor.commit();
	}

	public String getLangtitude() {
		return sp.getString(LOGIN_USER_LANGTITUDE, "");
	}

}
