/*
 * Wraps greenDAO access to the City table behind a lazily built singleton whose DaoSession and
 * CityDao every other method shares. Most lookups match on Cityarea. The Citychoose and
 * Citylocation flags mark a selected row and a located row, and lookups by flag return only the
 * first match. Selection moves by calling deleteChoose to clear the old row before updateChoose
 * flags the new one.
 */
package com.work.easyutil;

import android.content.Context;

import com.work.citydb.City;
import com.work.citydb.CityDao;
import com.work.citydb.DaoSession;
import com.work.easyyairs.ApplicationController;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class DBHelper {
	private static final String TAG = DBHelper.class.getSimpleName();
	private static DBHelper instance;
	private static Context appContext;

	private CityDao cityDao;
	private DaoSession mDaoSession;

	private DBHelper() {
	}

	/**
	 * 单例模式
	 * 
	 * @param context
	 */
	public static DBHelper getInstance(Context context) {
		// Only the first call builds the instance, and contexts passed on later calls are ignored.
		// The application context is kept so that the static field does not hold on to an
		// Activity.
		if (instance == null) {
			instance = new DBHelper();
			if (appContext == null) {
				appContext = context.getApplicationContext();
			}
			instance.mDaoSession = ApplicationController
					.getDaoSession(appContext);
			instance.cityDao = instance.mDaoSession.getCityDao();
		}
		return instance;
	}

	/**
	 * 删除session表
	 */
	public void dropSessionTable() {
		// The true flag makes the statement conditional on existence, so dropping a missing table,
		// or creating an existing one below, does not throw.
		CityDao.dropTable(mDaoSession.getDatabase(), true);
	}

	/**
	 * 创建会话表
	 */
	public void createSessionTable() {
		CityDao.createTable(mDaoSession.getDatabase(), true);
	}

	/**
	 * 保存一条session数据
	 * 
	 * @param city
	 */
	public long saveSession(City city) {
		return mDaoSession.insert(city);
	}

	/**
	 * 删除会话
	 * 
	 * @param city
	 */
	public void deleteSession(City city) {
		QueryBuilder<City> mqBuilder = cityDao.queryBuilder();
		// Deletes every row whose Cityarea equals the given city's, duplicates included, in one
		// SQL delete. No other field of city is compared.
		DeleteQuery<City> bd = mqBuilder
				.where(CityDao.Properties.Cityarea.eq(city.getCityarea()))
				.buildDelete();
		bd.executeDeleteWithoutDetachingEntities();
	}

	/**
	 * 通过会话删除所有的该会话数据
	 */
	public void DeleteNoteBySession(City city) {
		QueryBuilder<City> mqBuilder = cityDao.queryBuilder();
		// Matches by primary key, so at most one row is loaded. deleteInTx then removes the list
		// in a transaction, and an empty list deletes nothing.
		mqBuilder.where(CityDao.Properties.Id.eq(city.getId()));
		List<City> citylist = mqBuilder.build().list();
		cityDao.deleteInTx(citylist);
	}

	/**
	 * 读出一个session
	 */
	public City loadNote(long noteId) {
		return cityDao.load(noteId);
	}

	/**
	 * 获取所有的会话数据
	 */
	public List<City> loadAllCity() {
		return cityDao.loadAll();
	}

	/**
	 * 条件查询
	 */
	public List<City> queryCity(String where, String... params) {
		List<City> citylist = new ArrayList<City>();
		// where is the SQL text that follows the select on the City table, and params fill its ?
		// placeholders in order.
		citylist = cityDao.queryRaw(where, params);
		return citylist;
	}

	/**
	 * 通过sessionid获取最后一条消息记录
	 */
	public List<City> loadLastMsgBySessionid(String sessionid) {
		QueryBuilder<City> mqBuilder = cityDao.queryBuilder();
		mqBuilder.where(CityDao.Properties.Id.eq(sessionid))
				.orderDesc(CityDao.Properties.Id).limit(1);
		return mqBuilder.list();
	}

	/**
	 * 通过sessionid和id获取之前20条消息记录
	 */
	public List<City> loadMoreMsgById(String sessionid, Long id) {
		QueryBuilder<City> mqBuilder = cityDao.queryBuilder();
		// Pages backward: with id 50 it returns rows with Id 49 and lower whose Citylocation
		// matches, newest first, at most 20. The smallest Id returned is the id for the next call.
		mqBuilder.where(CityDao.Properties.Id.lt(id))
				.where(CityDao.Properties.Citylocation.eq(sessionid))
				.orderDesc(CityDao.Properties.Id).limit(20);
		return mqBuilder.list();
	}

	public City loadChooseCity(boolean choose) {
		QueryBuilder<City> mBuilder = cityDao.queryBuilder();
		// limit(1) keeps unique() from failing when several rows share the flag. With no match the
		// result is null.
		mBuilder.where(CityDao.Properties.Citychoose.eq(choose)).limit(1);
		return mBuilder.unique();
	}

	/**
	 * 获取定位城市
	 * 
	 * @param location
	 */
	public City loacLocationCity(boolean location) {

		QueryBuilder<City> mBuilder = cityDao.queryBuilder();
		mBuilder.where(CityDao.Properties.Citylocation.eq(location)).limit(1);
		return mBuilder.unique();
	}

	/**
	 * 更新一条数据库记录
	 * 
	 * @param city
	 */
	public void update(City city) {
		String updateName = city.getCityarea();
		QueryBuilder<City> mBuilder = cityDao.queryBuilder();
		// Precondition: a row with this Cityarea must already exist, because unique() returns null
		// otherwise and the setters below are called on the result directly.
		mBuilder.where(CityDao.Properties.Cityarea.eq(updateName)).limit(1);
		City citys = mBuilder.unique();

		// Copies every listed field from city onto the loaded row, which keeps its own primary
		// key, so insertOrReplace overwrites that row instead of adding one.
		citys.setCityarea(city.getCityarea());
		citys.setCitychoose(city.getCitychoose());
		citys.setCityo(city.getCityo());
		citys.setCityrank(city.getCityrank());
		citys.setCityco(city.getCityco());
		citys.setCityId(city.getCityId());
		citys.setCitylocation(city.getCitylocation());
		citys.setCityAqi(city.getCityAqi());
		citys.setCityno(city.getCityno());
		citys.setCitypm(city.getCitypm());
		citys.setCitypms(city.getCitypms());
		citys.setCityso(city.getCityso());
		citys.setCityweather(city.getCityweather());
		citys.setCityquality(city.getCityquality());
		citys.setCityTemperture(city.getCityTemperture());
		citys.setCityWind(city.getCityWind());
		cityDao.insertOrReplace(citys);
	}

	/**
	 * 按主键更新一条数据库记录（城市名可能已改）
	 * 
	 * @param city
	 */
	public void updateByKey(City city) {
		cityDao.update(city);
	}

	/**
	 * 判断某一条数据库记录是否存在
	 * 
	 * @param city
	 */
	public boolean isChooseExsist(City city) {
		QueryBuilder<City> qb = cityDao.queryBuilder();
		qb.where(CityDao.Properties.Cityarea.eq(city.getCityarea()));
		qb.buildCount().count();
		return qb.buildCount().count() > 0 ? true : false;
	}

	/**
	 * 判断是否存在city地址的城市
	 * 
	 * @param city
	 */
	public boolean isChooseExsist(String city) {

		QueryBuilder<City> qb = cityDao.queryBuilder();
		qb.where(CityDao.Properties.Cityarea.eq(city));
		qb.buildCount().count();
		return qb.buildCount().count() > 0 ? true : false;
	}

	/**
	 * 判断有没有选中的那一项
	 */
	public boolean isChooseExsist() {
		QueryBuilder<City> qb = cityDao.queryBuilder();
		qb.where(CityDao.Properties.Citychoose.eq(true));
		qb.buildCount().count();
		return qb.buildCount().count() > 0 ? true : false;
	}

	/**
	 * 将选中的项disable
	 */
	public void deleteChoose() {
		QueryBuilder<City> mBuilder = cityDao.queryBuilder();
		// Clears only the first chosen row. If several rows carry the flag, call again until
		// isChooseExsist() returns false.
		mBuilder.where(CityDao.Properties.Citychoose.eq(true)).limit(1);
		City citys = mBuilder.unique();
		if (citys != null) {
			citys.setCitychoose(false);
			cityDao.insertOrReplace(citys);
		}
	}

	/**
	 * 更新选中的记录
	 */
	public void updateChoose(City city) {
		String updateName = city.getCityarea();
		QueryBuilder<City> mBuilder = cityDao.queryBuilder();
		// Sets the flag without clearing any other row, so call deleteChoose first to keep at most
		// one row chosen. As in update, a row with this Cityarea must already exist.
		mBuilder.where(CityDao.Properties.Cityarea.eq(updateName)).limit(1);
		City citys = mBuilder.unique();
		citys.setCitychoose(true);
		cityDao.insertOrReplace(citys);

	}
}
