/*
 * Collects server endpoint strings as static fields, each built once at class load by appending a
 * path to HttpBaseAddress. The base address and the about-page address come from the system
 * properties easyyairs.server and easyyairs.about, with built-in defaults used when they are
 * unset. API paths end in "?" so callers can append query parameters directly; the .html pages
 * take none. Because the fields are plain strings computed at load, reassigning HttpBaseAddress
 * later leaves every derived address on the old base.
 */
package com.work.easyutil;

/**
 * All fields are public and non-final, so any code can replace an address at run time, and doing
 * so changes only that one field.
 */
public class HttpAddress {
	
	/**
	 * Set the easyyairs.server property before this class is first used. The base must end in "/",
	 * since every path below is appended without a separator. For example, a base host/ plus
	 * api/user/user_login? gives host/api/user/user_login?, and callers add name=value pairs after
	 * that.
	 */
	public static String HttpBaseAddress=System.getProperty("easyyairs.server", "http://203.0.113.10:3000/");

	
	/**
	 * 获取城市列表
	 */
	public static String HttpCityListBase = HttpBaseAddress + "api/pm25in/list_archive?";

	/**
	 * 获取指定城市的数据
	 */
	public static String HttpCityAirBase = HttpBaseAddress + "api/pm25in/city_archive?";

	/**
	 * 获取地图页面的数据
	 */
	public static String HttpMapAirBase = HttpBaseAddress + "api/airbox/list_archive?";

	/**
	 * 注册和绑定设备
	 */
	public static String HttpUploadAirBase = HttpBaseAddress + "api/airbox/airbox_regist?";

	/**
	 * 主页数据获取接口
	 */
	public static String HttpGetHomeDataBase = HttpBaseAddress + "api/airbox/airbox_archive?";

	/**
	 * 发送注册验证码
	 */
	public static String HttpGetRegisterCodeBase = HttpBaseAddress + "api/user/user_send_verify?";

	/**
	 * 注册获取token
	 */
	public static String HttpGetRegisterBase = HttpBaseAddress + "api/user/user_regist?";

	/**
	 * 登陆获取token
	 */
	public static String HttpGetLoginBase = HttpBaseAddress + "api/user/user_login?";

	/**
	 * 重置密码
	 */
	public static String HttpGetRenewBase = HttpBaseAddress + "api/user/user_forget?";

	/**
	 * 新闻中心
	 */
	public static String HttpGetNewsBase = HttpBaseAddress + "api/information/editor_message_list?";

	/**
	 * 反馈
	 */
	public static String HttpGetFeedBase = HttpBaseAddress + "api/problem/submit?";

	/**
	 * FAQ
	 */
	public static String HttpGetDoutBase = HttpBaseAddress + "api/faq/list_archive?";

	/**
	 * 主页PM获取接口
	 */
	public static String HttpGetPMChartBase = HttpBaseAddress + "api/pm25in/city_section_archive?";

	/**
	 * apk升级检查
	 */
	public static String HttpGetVersionBase = HttpBaseAddress + "api/apk/version_check?";

	/**
	 * 获取新闻详情
	 */
	public static String HttpGetNewsDetailBase = HttpBaseAddress + "api/information/editor_message_getid?";

	/**
	 * 关于我们
	 */
	public static String HttpGetAboutBase = System.getProperty("easyyairs.about", "http://203.0.113.20/wap/");

	/**
	 * 获取设备列表
	 */
	public static String HttpGetDeviceListBase = HttpBaseAddress + "api/airbox/airbox_list_archive?";

	/**
	 * 设备共享
	 */
	public static String HttpGetDeviceShareBase = HttpBaseAddress + "api/airbox/airbox_share_regsit?";

	/**
	 * 删除设备
	 */
	public static String HttpGetDeleteDeviceBase = HttpBaseAddress + "api/airbox/airbox_remove?";

	/**
	 * 修改设备名称
	 */
	public static String HttpGetModifyDeviceBase = HttpBaseAddress + "api/airbox/airbox_update_name?";

	/**
	 * 获取设备数据
	 */
	public static String HttpGetHomeChartBase = HttpBaseAddress + "api/airbox/airbox_section_archive?";

	/**
	 * 获取地图PM2.5数据
	 */
	public static String HttpGetPMMapBase = HttpBaseAddress +  "api/pm25in/city_map_detail?";

	/**
	 * 获取关于我们界面的数据
	 */
	public static String HttpGetAboutusBase = HttpBaseAddress + "aboutus.html";

	/**
	 * 获取公司新闻
	 */
	public static String HttpCompanyNewsBase = HttpBaseAddress + "news.html";

	/**
	 * 获取公司产品
	 */
	public static String HttpProductBase = HttpBaseAddress + "product.html";

	/**
	 * 获取公司专题讲座
	 */
	public static String HttpLectureBase = HttpBaseAddress + "lectures.html";

	/**
	 * 获取公司科普
	 */
	public static String HttpScienceBase = HttpBaseAddress + "science.html";

	/**
	 * 获取售后支持
	 */
	public static String HttpServiceBase = HttpBaseAddress + "service.html";

	/**
	 * 获取广告列表
	 */
	public static String HttpGetAdBase = HttpBaseAddress + "api/ad/ad_message_list?";

	/**
	 * 获取城市数据详图
	 */
	public static String HttpGetMoreCityBase = HttpBaseAddress + "api/pm25in/city_mutiple_detail?";

	/**
	 * 获取广告信息
	 */
	public static String HttpGetAdInfoBase = HttpBaseAddress + "api/ad/ad_message_getid?";

}
