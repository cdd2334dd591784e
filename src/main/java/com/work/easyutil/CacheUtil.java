/*
 * Collects the key strings for cached entries as static fields. Every value is spelled the same as
 * its field name, so two fields share a key only if their names match.
 */
package com.work.easyutil;

/**
 * 缓存工具类
 * Cache(缓存工具类)
 */

public class CacheUtil {

	/**
	 * 全部缓存数据
	 */
	public static String CACHE_QUALITY_FULLWEB = "CACHE_QUALITY_FULLWEB";

	/**
	 * 定位城市
	 */
	public static String CACHE_CITY_LOCATION = "CACHE_CITY_LOCATION";
	public static String CACHE_CITY_DEFAULT = "CACHE_CITY_DEFAULT";
	/**
	 * 默认加载的城市
	 */
	public static String CACHE_DEFAULT_CITY = "CACHE_DEFAULT_CITY";
	public static String CACHE_ADDRESS_DEFAULT = "CACHE_ADDRESS_DEFAULT";
	/**
	 * 默认加载的侧滑菜单
	 */
	public static String CACHE_DEFAULT_MENU = "CACHE_DEFAULT_MENU";
}
