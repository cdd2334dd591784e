/*
 * Gives the app one shared object for reading and writing account, device, notification and
 * location settings in the preference file named by PREFERENCE_NAME. getInstance returns the
 * lazily built singleton, and init must run with a Context to create the backing
 * SharePreferenceUtil. Every other method then forwards to that util. Login and logout both go
 * through setAccount, which writes name, cookie and flag together.
 */
package com.work.easyutil;

import android.content.Context;

/**
 * 对登录信息进行控制的工具类
 */
public class ShaPreferenceHelper {

    private static final String PREFERENCE_NAME = "user_sharedinfo";// 设置文件
    /**
     * volatile lets the double-checked locking in getInstance hand a fully built object to other
     * threads.
     */
    private static volatile ShaPreferenceHelper instance = null;
    /**
     * Static, so calling init again replaces the store for every caller; the forwarding methods
     * use it with no null check.
     */
    private static SharePreferenceUtil mSpUtil = null;

    private ShaPreferenceHelper() {
    };

    public static ShaPreferenceHelper getInstance() {
        if (instance == null) {
            synchronized (ShaPreferenceHelper.class) {
                if (instance == null) {
                    instance = new ShaPreferenceHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mSpUtil = new SharePreferenceUtil(context,PREFERENCE_NAME);
    }
    
    public SharePreferenceUtil getShaPreferenceHelper() {
        // Only this getter reports a missing init with an exception; the other methods still need
        // init to have run first.
        if (mSpUtil == null) {
            throw new IllegalArgumentException(
                    "SharePerenceUtil is not initalized");
        }
        return mSpUtil;
    }
    
    public void exitAccount() {
        // Logging out stores a fixed placeholder name, an empty cookie and a false flag.
        setAccount("请登录", "", false);
    }

    public void loginAccount(String userName, String userCookie,
            boolean userFlag) {
        setAccount(userName, userCookie, userFlag);
    }

    private static void setAccount(String userName, String userCookie,
            boolean userFlag) {
        mSpUtil.setName(userName);
        mSpUtil.setCookie(userCookie);
        mSpUtil.setquiteflag(userFlag);
    }
    
    public void setMacId(String MacId){
    	mSpUtil.setMacId(MacId);
    }
    public void setNotify(boolean notify){
    	mSpUtil.setNotify(notify);
    }
    public void setUmeng(boolean Umeng){
    	mSpUtil.setUmeng(Umeng);
    }
    public void setLocation(String location){
    	mSpUtil.setLocation(location);
    }
    public void setLongtitude(String Longtitude){
    	mSpUtil.setLongtitude(Longtitude);
    }
    public void setLangtitude(String Langtitude){
    	mSpUtil.setLangtitude(Langtitude);
    }
    public String getMacId(){
    	return mSpUtil.getMacId();
    }
    public boolean getUmeng(){
    	return mSpUtil.getUmeng();
    }
    public boolean getNotify(){
    	return mSpUtil.getNotify();
    }
    public String getAccountName() {
        return mSpUtil.getName();
    }

    public String getAccountCookie() {
        return mSpUtil.getCookie();
    }

    public boolean getAccoutFlag() {
        return mSpUtil.getquiteflag();
    }
    public String getLocation(){
    	return mSpUtil.getLocation();
    }
    public String getLongtitude(){
    	return mSpUtil.getLongtitude();
    }
    public String getLangtitude(){
    	return mSpUtil.getLangtitude();
    }
}
