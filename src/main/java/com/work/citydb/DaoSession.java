/*
 * Builds one greenDAO session over an SQLiteDatabase and gives access to one DAO each for City,
 * CityLocation and MacBean. The constructor makes a session copy of each DAO configuration,
 * creates the DAOs from those copies and registers each against its entity class so the base
 * session can route entity operations to the right DAO. clear then empties the identity caches
 * held by those copies.
 */
package com.work.citydb;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig cityDaoConfig;
    private final DaoConfig cityLocationDaoConfig;
    private final DaoConfig macBeanDaoConfig;

    private final CityDao cityDao;
    private final CityLocationDao cityLocationDao;
    private final MacBeanDao macBeanDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map needs an entry for each of the three DAO classes, else get returns null and
        // clone throws; the clone keeps this session's identity scope apart from the configs in
        // the map.
        cityDaoConfig = daoConfigMap.get(CityDao.class).clone();
        cityDaoConfig.initIdentityScope(type);

        cityLocationDaoConfig = daoConfigMap.get(CityLocationDao.class).clone();
        cityLocationDaoConfig.initIdentityScope(type);

        macBeanDaoConfig = daoConfigMap.get(MacBeanDao.class).clone();
        macBeanDaoConfig.initIdentityScope(type);

        cityDao = new CityDao(cityDaoConfig, this);
        cityLocationDao = new CityLocationDao(cityLocationDaoConfig, this);
        macBeanDao = new MacBeanDao(macBeanDaoConfig, this);

        registerDao(City.class, cityDao);
        registerDao(CityLocation.class, cityLocationDao);
        registerDao(MacBean.class, macBeanDao);
    }
    
    /**
     * Empties the identity caches so later loads go to the database rather than returning cached
     * objects.
     */
    public void clear() {
        cityDaoConfig.getIdentityScope().clear();
        cityLocationDaoConfig.getIdentityScope().clear();
        macBeanDaoConfig.getIdentityScope().clear();
    }

    public CityDao getCityDao() {
        return cityDao;
    }

    public CityLocationDao getCityLocationDao() {
        return cityLocationDao;
    }

    public MacBeanDao getMacBeanDao() {
        return macBeanDao;
    }

}
