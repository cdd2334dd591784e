/*
 * Converts server JSON responses into beans, lists and single strings, and builds two fixed
 * popup-menu lists. Every parser takes the whole response and reads its "content" member. That
 * member is an object for single results and an array for lists. The same envelope carries
 * "result" and "discrible", which handleSuccess and getErrorMessage read. Each method catches its
 * own exceptions, except that getNewsBean catches only JSONException, so a bad response usually
 * yields an empty list, a partly filled bean or a default string rather than an error.
 */
package com.work.easyutil;

import com.work.bean.AirBean;
import com.work.bean.ChartAqiBean;
import com.work.bean.CityBean;
import com.work.bean.DeviceBean;
import com.work.bean.DoutBean;
import com.work.bean.HomeAirBean;
import com.work.bean.MapAirBean;
import com.work.bean.NewsBean;
import com.work.bean.VersionBean;
import com.work.citydb.City;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields, so no call depends on an earlier one and the methods
 * can run in any order.
 */
public class Utility {

	/**
	 * 判断result是否成功
	 */
	public static boolean handleSuccess(JSONObject jsonobject) {
		// A response with no "result" key counts as a failure, because the fallback is false.
		return jsonobject.optBoolean("result", false);
	}

	/**
	 * 获取错误信息
	 */
	public static String getErrorMessage(JSONObject jsonobject) {
		// The default text is returned both when "discrible" is absent and when it has no "detail"
		// key, so callers always get a non-empty message.
		String error = "未能连接服务器";
		try {
			JSONObject discrible = jsonobject.getJSONObject("discrible");
			error = discrible.optString("detail", "未能连接服务器");
		} catch (Exception e) {
		}
		return error;
	}

	/**
	 * 登录成功存储用户名和口令
	 */
	public static void handlerStore(JSONObject jsonobject) {
		// If "content" is missing, the exception is swallowed and nothing is stored.
		try {
			JSONObject content = jsonobject.getJSONObject("content");
			// Missing "name" or "token" keys are passed on as empty strings rather than skipped,
			// and the third argument is always true here.
			ShaPreferenceHelper.getInstance().loginAccount(
					content.optString("name", ""),
					content.optString("token", ""), true);

		} catch (Exception e) {
		}
	}

	/**
	 * 获取常见问题列表
	 */
	public static List<DoutBean> getDoutList(JSONObject jsonobject) {
		// The list is returned even when parsing fails. An element that is not an object ends the
		// loop, and the entries parsed before it are kept.
		List<DoutBean> douts = new ArrayList<DoutBean>();
		try {
			JSONArray dataArray = jsonobject.getJSONArray("content");
			for (int i = 0; i < dataArray.length(); i++) {
				DoutBean dout = new DoutBean();

				JSONObject object = dataArray.getJSONObject(i);
				dout.setDoutId(object.optString("id", ""));
				dout.setDoutQuestion(object.optString("question", ""));
				dout.setDoutAnswer(object.optString("answer", ""));
				douts.add(dout);
			}
		} catch (Exception e) {
		}
		return douts;
	}

	/**
	 * 获取首页的bean对象
	 */
	public static AirBean getAirBean(JSONObject object) {
		// On failure the bean keeps only the fields whose setters ran before the exception, and
		// the stack trace is printed.
		AirBean airbean = new AirBean();
		try {
			JSONObject contentObject = object.getJSONObject("content");
			airbean.setAqi(contentObject.optString("aqi", ""));
			airbean.setArea(contentObject.optString("area", ""));
			airbean.setCo(contentObject.optString("co", ""));
			airbean.setNo2(contentObject.optString("no2", ""));
			airbean.setO3(contentObject.optString("o3", ""));
			airbean.setPm(contentObject.optString("pm2_5", ""));
			airbean.setPms(contentObject.optString("pm10", ""));
			airbean.setPosition_name(contentObject.optString("position_name",
					""));
			airbean.setSo2(contentObject.optString("so2", ""));
			airbean.setQuality(contentObject.optString("quality", ""));
			airbean.setPrimary_pollutant(contentObject.optString(
					"primary_pollutant", ""));
			// The weather field is a fixed literal and is not read from the response.
			airbean.setWeather("24");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return airbean;
	}

	/**
	 * 获取城市气象对象
	 */
	public static City getCitys(boolean loaction, boolean choese,
			JSONObject object) {
		// The two flags come from the parameters and are set last, so a missing "content" leaves
		// them unset along with every other field.
		City citys = new City();
		try {
			JSONObject contentObject = object.getJSONObject("content");
			citys.setCityAqi(contentObject.optString("aqi", ""));
			citys.setCityId(contentObject.optString("_id", ""));
			citys.setCityarea(contentObject.optString("area", ""));
			citys.setCityco(contentObject.optString("co", ""));
			citys.setCityno(contentObject.optString("no2", ""));
			citys.setCityo(contentObject.optString("o3", ""));
			citys.setCitypm(contentObject.optString("pm2_5", ""));
			citys.setCitypms(contentObject.optString("pm10", ""));
			citys.setCityso(contentObject.optString("so2", ""));
			citys.setCityquality(contentObject.optString("quality", ""));
			citys.setCityrank(contentObject.optString("rank", ""));
			citys.setCityweather(contentObject.optString("weather", ""));
			citys.setCityTemperture(contentObject.optString("temp", ""));
			citys.setCityWind(contentObject.optString("wind", ""));
			// The time is always blank here, because the response has no time field that is read.
			citys.setCityTime("");
			citys.setCitychoose(choese);
			citys.setCitylocation(loaction);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return citys;
	}

	/**
	 * 获取城市列表
	 */
	public static List<CityBean> getCityList(JSONObject object) {
		List<CityBean> cityBeans = new ArrayList<CityBean>();
		try {
			// Each element of content.cities is a plain city name, trimmed and then paired with
			// its index letter.
			JSONArray array = object.getJSONObject("content").getJSONArray(
					"cities");
			for (int i = 0; i < array.length(); i++) {
				CityBean cityBean = new CityBean();
				cityBean.setName(array.get(i).toString().trim());
				// If getSpelling throws, the catch ends the loop and returns only the cities added
				// before the current one.
				cityBean.setSortLetters(getSpelling(array.get(i).toString()
						.trim()));
				cityBeans.add(cityBean);
			}
		} catch (Exception e) {
		}
		return cityBeans;
	}

	/**
	 * 获取第一个字符
	 */
	private static String getSpelling(String datas) {
		// A new parser is made on every call, so getCityList builds one parser for each city.
		CharacterParser characterParser = new CharacterParser();
		// Takes the first character of the spelled form and upper-cases it. For example, if
		// getSelling returns "shanghai", this gives "S". An empty spelled form makes substring
		// throw, and the caller's catch absorbs that.
		String sortString = characterParser.getSelling(datas).substring(0, 1)
				.toUpperCase();
		String spellingdata;

		// A character outside A–Z, such as a digit, becomes "#", so all names that don't start
		// with a letter share one index group.
		if (sortString.matches("[A-Z]")) {
			spellingdata = sortString.toUpperCase();
		} else {
			spellingdata = "#";
		}
		return spellingdata;
	}

	/**
	 * 获取新闻
	 */
	public static List<NewsBean> getNewsBean(JSONObject object) {
		List<NewsBean> list = new ArrayList<NewsBean>();
		try {

			// Only JSONException is caught here, so other runtime exceptions, such as one from a
			// null argument, reach the caller.
			JSONArray jsonArray = object.getJSONArray("content");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonArrayObject = jsonArray.getJSONObject(i);
				NewsBean newsbean = new NewsBean();
				newsbean.setNewsId(jsonArrayObject.optString("id", ""));
				newsbean.setNewsTitle(jsonArrayObject.optString("title", ""));
				newsbean.setNewsThumb(jsonArrayObject.optString("thumb", ""));
				newsbean.setNewsDescription(jsonArrayObject.optString(
						"description", ""));
				list.add(newsbean);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 弹出菜单的选项
	 */
	public static List<Map<String, String>> getPopuList() {
		// Builds two entries keyed "popuItemName", managing devices and scanning, in menu order.
		// New maps are made on every call, so a caller can change them without affecting other
		// callers.
		List<Map<String, String>> populist = new ArrayList<Map<String, String>>();
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("popuItemName", "管理设备");
		populist.add(map1);
		HashMap<String, String> map2 = new HashMap<String, String>();
		map2.put("popuItemName", "扫一扫");
		populist.add(map2);
		return populist;

	}

	/**
	 * 弹出菜单的选项
	 */
	public static List<Map<String, String>> getPopuLists() {
		// Uses the same key as getPopuList but holds a single login-prompt entry.
		List<Map<String, String>> populist = new ArrayList<Map<String, String>>();
		HashMap<String, String> map1 = new HashMap<String, String>();
		map1.put("popuItemName", "请登录");
		populist.add(map1);

		return populist;

	}

	/**
	 * 获取地图上面数组
	 */
	public static List<MapAirBean> getMapList(JSONObject object) {
		List<MapAirBean> datas = new ArrayList<MapAirBean>();
		try {
			JSONArray dataArray = object.getJSONArray("content");
			for (int i = 0; i < dataArray.length(); i++) {
				JSONObject contentObject = dataArray.getJSONObject(i);
				MapAirBean airBean = new MapAirBean();
				airBean.setmMapaqi(contentObject.optString("aqi", ""));
				airBean.setmMapcho(contentObject.optString("ch2o", ""));
				airBean.setmMappm25(contentObject.optString("pm25", ""));
				airBean.setmMaptemp(contentObject.optString("temp", ""));
				airBean.setmMaphum(contentObject.optString("hum", ""));
				airBean.setmMapproductid(contentObject.optString("productid",
						""));
				airBean.setmMaptime(contentObject.optString("time", ""));
				// "locate" is required. An element without it throws before being added, which
				// stops the loop while earlier elements stay in the result.
				JSONObject locateObject = contentObject.getJSONObject("locate");
				airBean.setmMaplatitude(locateObject.optString("latitude", ""));
				airBean.setmMaplongitude(locateObject.optString("longitude", ""));
				airBean.setmMapplace(locateObject.optString("place", ""));

				datas.add(airBean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * 获取主页的气象信息
	 */
	public static HomeAirBean getHomeAirBean(JSONObject object) {
		HomeAirBean airBean = new HomeAirBean();
		try {
			JSONObject contentObject = object.getJSONObject("content");
			// "locate" is read before any setter, so a response without it returns a bean with no
			// fields set, not even the id.
			JSONObject locateObject = contentObject.getJSONObject("locate");
			airBean.setmHomeAirId(contentObject.optString("_id", ""));
			airBean.setmHomeAirProductid(contentObject.optString("productid",
					""));
			airBean.setmHomeAirHum(contentObject.optString("hum", ""));
			airBean.setmHomeAirTemp(contentObject.optString("temp", ""));
			airBean.setmHomeAirPm(contentObject.optString("pm25", ""));
			airBean.setmHomeAirCh(contentObject.optString("ch2o", ""));
			airBean.setmHomeAirAqi(contentObject.optString("aqi", ""));
			airBean.setmHomeAirLongtitude(locateObject.optString("longitude",
					""));
			airBean.setmHomeAirlanttitude(locateObject.optString("latitude", ""));
			airBean.setmHomeAirPlace(locateObject.optString("place", ""));
			// Quality is read only in this single-item parser; getHomeAirBeans leaves it unset.
			airBean.setmHomeAirQuality(contentObject.optString("quality", ""));

		} catch (Exception e) {
		}
		return airBean;
	}

	/**
	 * 获取验证码
	 */
	public static String getCodeString(JSONObject object) {
		// An empty result means either that "content" is missing or that it has no "verify" key,
		// and callers can't tell which.
		String code = "";
		try {
			JSONObject contentObject = object.getJSONObject("content");
			code = contentObject.optString("verify", "");
		} catch (Exception e) {
		}
		return code;
	}

	/**
	 * 获取系列化城市气象
	 */
	public static List<City> getAirCityList(JSONObject jsonObject) {
		List<City> citys = new ArrayList<City>();
		try {
			// Uses the same field mapping as getCitys with both flags false. The elements are
			// top-level objects here, unlike in getDataBaseAirCityList.
			JSONArray contentArray = jsonObject.getJSONArray("content");
			for (int i = 0; i < contentArray.length(); i++) {
				JSONObject contentObject = contentArray.getJSONObject(i);
				City city = new City();
				city.setCityAqi(contentObject.optString("aqi", ""));
				city.setCityId(contentObject.optString("_id", ""));
				city.setCityarea(contentObject.optString("area", ""));
				city.setCityco(contentObject.optString("co", ""));
				city.setCityno(contentObject.optString("no2", ""));
				city.setCityo(contentObject.optString("o3", ""));
				city.setCitypm(contentObject.optString("pm2_5", ""));
				city.setCitypms(contentObject.optString("pm10", ""));
				city.setCityso(contentObject.optString("so2", ""));
				city.setCityquality(contentObject.optString("quality", ""));
				city.setCityrank(contentObject.optString("rank", ""));
				city.setCityweather(contentObject.optString("weather", ""));
				city.setCityTemperture(contentObject.optString("temp", ""));
				city.setCityWind(contentObject.optString("wind", ""));
				city.setCityTime("");
				city.setCitychoose(false);
				city.setCitylocation(false);
				citys.add(city);
			}

		} catch (Exception e) {
		}
		return citys;
	}
	/**
	 * 设置选择状态，和定位状态
	 */
	public static List<City> getDataBaseAirCityList(List<City> cities,JSONObject jsonObject) {
		List<City> citys = new ArrayList<City>();
		try {
			JSONArray contentArray = jsonObject.getJSONArray("content");
			for (int i = 0; i < contentArray.length(); i++) {
				// Each array element wraps its data in its own "content" object, so the path read
				// is content[i].content.
				JSONObject contentObject =contentArray.getJSONObject(i).getJSONObject("content");
				City city = new City();
				city.setCityAqi(contentObject.optString("aqi", ""));
				city.setCityId(contentObject.optString("_id", ""));
				city.setCityarea(contentObject.optString("area", ""));
				city.setCityco(contentObject.optString("co", ""));
				city.setCityno(contentObject.optString("no2", ""));
				city.setCityo(contentObject.optString("o3", ""));
				city.setCitypm(contentObject.optString("pm2_5", ""));
				city.setCitypms(contentObject.optString("pm10", ""));
				city.setCityso(contentObject.optString("so2", ""));
				city.setCityquality(contentObject.optString("quality", ""));
				city.setCityrank(contentObject.optString("rank", ""));
				city.setCityweather(contentObject.optString("weather", ""));
				city.setCityTemperture(contentObject.optString("temp", ""));
				city.setCityWind(contentObject.optString("wind", ""));
				city.setCityTime("");
				// Restores the choose and location flags from the first stored city with the same
				// area. For stored [A, B] and a parsed area B, the first pass sets both flags
				// false and the second copies B's flags and breaks. With no match the flags end up
				// false. With an empty stored list the loop never runs, so this method never sets
				// them.
				for (int j = 0; j <cities.size(); j++) {
					if(city.getCityarea().equals(cities.get(j).getCityarea())){
						city.setCitychoose(cities.get(j).getCitychoose());
						city.setCitylocation(cities.get(j).getCitylocation());
						break;
					}else{
						city.setCitychoose(false);
						city.setCitylocation(false);
					}
				}
				citys.add(city);
			}

		} catch (Exception e) {
		}
		return citys;
	}

	/**
	 * 获取版本信息
	 */
	public static VersionBean getVersionBean(JSONObject jsonObject) {
		VersionBean versionBean = new VersionBean();
		try {
			JSONObject content = jsonObject.getJSONObject("content");
			versionBean.setAppName(content.optString("name", ""));
			// The download URL comes from the "thumb" key and the version name from "versioname".
			// The version code is kept as a string, not parsed as a number.
			versionBean.setAppUrl(content.optString("thumb", ""));
			versionBean.setVersionCode(content.optString("version", ""));
			versionBean.setVersionName(content.optString("versioname", ""));

		} catch (Exception e) {

		}
		return versionBean;
	}

	/**
	 * 获取设备信息
	 */
	public static List<DeviceBean> getDevice(JSONObject jsonObject) {
		List<DeviceBean> deviceBeans = new ArrayList<DeviceBean>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("content");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonobject = jsonArray.getJSONObject(i);
				DeviceBean deviceBean = new DeviceBean();
				deviceBean.setMacBeanId(jsonobject.optString("productid", ""));
				deviceBean.setMacDeviceToken(jsonobject.optString("device_token", ""));
				deviceBean.setMacName(jsonobject.optString("name", ""));
				// A device without "locate" throws here, so the result holds only the devices
				// parsed before it.
				JSONObject localObject = jsonobject.getJSONObject("locate");
				deviceBean.setMacCity(localObject.optString("city", ""));
				deviceBean.setMacArea(localObject.optString("place", ""));
				// Longitude goes to setMacLongtitude and latitude to setMacLangtitude; the names
				// differ but the pairing is fixed.
				deviceBean.setMacLongtitude(localObject
						.optString("longitude", ""));
				deviceBean.setMacLangtitude(localObject.optString("latitude", ""));
				deviceBeans.add(deviceBean);
			}

		} catch (Exception e) {
		}
		return deviceBeans;
	}
	/**
	 * 获取单个设备信息
	 */
	public static DeviceBean getDeviceBean(JSONObject jsonobject) {
		DeviceBean deviceBean = new DeviceBean();
		try {
			JSONObject content = jsonobject.getJSONObject("content");
			deviceBean.setMacBeanId(content.optString("productid", ""));
			deviceBean.setMacDeviceToken(content.optString("device_token", ""));
			deviceBean.setMacName(content.optString("name", ""));
			// If "locate" is missing, the id, token and name set above are kept and the location
			// fields stay unset.
			JSONObject localObject = content.getJSONObject("locate");
			deviceBean.setMacCity(localObject.optString("city", ""));
			deviceBean.setMacArea(localObject.optString("place", ""));
			deviceBean.setMacLongtitude(localObject
					.optString("longitude", ""));
			deviceBean.setMacLangtitude(localObject.optString("latitude", ""));
		} catch (Exception e) {
		}
		return deviceBean;
	}

	/**
	 * 获取主页的气象信息
	 */
	public static List<HomeAirBean> getHomeAirBeans(JSONObject object) {
		List<HomeAirBean> airBeans = new ArrayList<HomeAirBean>();
		try {
			JSONArray contentArrays = object.getJSONArray("content");
			for (int i = 0; i < contentArrays.length(); i++) {
				HomeAirBean airBean = new HomeAirBean();
				JSONObject contentObject = contentArrays.getJSONObject(i);
				// Uses the same per-item mapping as getHomeAirBean but without quality. A missing
				// "locate" ends the loop and keeps earlier items.
				JSONObject locateObject = contentObject.getJSONObject("locate");
				airBean.setmHomeAirId(contentObject.optString("_id", ""));
				airBean.setmHomeAirProductid(contentObject.optString(
						"productid", ""));
				airBean.setmHomeAirHum(contentObject.optString("hum", ""));
				airBean.setmHomeAirTemp(contentObject.optString("temp", ""));
				airBean.setmHomeAirPm(contentObject.optString("pm25", ""));
				airBean.setmHomeAirCh(contentObject.optString("ch2o", ""));
				airBean.setmHomeAirAqi(contentObject.optString("aqi", ""));
				airBean.setmHomeAirLongtitude(locateObject.optString(
						"longitude", ""));
				airBean.setmHomeAirlanttitude(locateObject.optString("latitude",
						""));
				airBean.setmHomeAirPlace(locateObject.optString("place", ""));
				airBeans.add(airBean);
			}

		} catch (Exception e) {
		}
		return airBeans;
	}

	/**
	 * 获取本地气象信息展示集合
	 */
	public static ArrayList<ChartAqiBean> getChartBeans(JSONObject jsonObject) {
		// Returns a concrete ArrayList, empty if "content" is missing or not an array.
		ArrayList<ChartAqiBean> ChartAqiBeans = new ArrayList<>();
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("content");
			for (int i = 0; i < jsonArray.length(); i++) {
				ChartAqiBean chartAqiBeans = new ChartAqiBean();
				JSONObject contentObject = jsonArray.getJSONObject(i);
				chartAqiBeans.setChartAqiBeanid(contentObject.optString("_id",
						""));
				chartAqiBeans.setChartAqiBeanaqi(contentObject.optString("aqi",
						""));
				chartAqiBeans
						.setChartAqiBeanaco(contentObject.optString("co", ""));
				chartAqiBeans.setChartAqiBeanano2(contentObject.optString("no2",
						""));
				chartAqiBeans
						.setChartAqiBeanao3(contentObject.optString("o3", ""));
				chartAqiBeans.setChartAqiBeanapm10(contentObject.optString(
						"pm10", ""));
				chartAqiBeans.setChartAqiBeanapm2(contentObject.optString(
						"pm2_5", ""));
				chartAqiBeans.setChartAqiBeanaso2(contentObject.optString("so2",
						""));
				chartAqiBeans.setChartAqiBeanaarea(contentObject.optString(
						"area", ""));
				chartAqiBeans.setChartAqiBeanaquality(contentObject.optString(
						"quality", ""));
				// Keeps the raw location string on the bean as well as splitting it into
				// coordinates below.
				chartAqiBeans.setChartAqiBeanalocation(contentObject.optString(
						"location", ""));
				String locationString = contentObject.optString("location", "");
				// "location" is "longitude,latitude"
				if (!locationString.isEmpty()) {
					// For example, "116.40,39.90" gives longitude "116.40" and latitude "39.90". A
					// value with no comma has only index 0, so reading index 1 throws, and the
					// catch returns the beans added before this one.
					String[] Location = locationString.split("\\,");

					chartAqiBeans.setChartAqiBeansLontitude(Location[0]);
					chartAqiBeans.setChartAqiBeansLangtitude(Location[1]);
				} else {
					// An empty or absent location gives "0" for both coordinates, so the
					// coordinate fields are never left unset for an element that reaches this
					// point.
					chartAqiBeans.setChartAqiBeansLontitude("0");
					chartAqiBeans.setChartAqiBeansLangtitude("0");
				}

				ChartAqiBeans.add(chartAqiBeans);
			}
		} catch (Exception e) {
		}
		return ChartAqiBeans;
	}
	

}
