/*
 * Maps City objects to rows of the CITY table for greenDAO: the Properties ordinals, the
 * createTable column order, the bind indexes in bindValues and the cursor offsets in both
 * readEntity methods all describe the same 18 columns and must change together. These overrides
 * are the hooks AbstractDao uses to write a row, rebuild objects from query cursors, and copy the
 * rowid SQLite assigned back into the object after an insert. Text columns carry strings
 * unchanged, and the two Boolean fields travel as INTEGER 0 or 1.
 */
package com.work.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CITY".*/

public class CityDao extends AbstractDao<City, Long> {

    /**
     * The table name is also written literally inside the createTable and dropTable SQL, so
     * renaming it means changing all three.
     */
    public static final String TABLENAME = "CITY";

    /**
     * Properties of entity City.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * the ordinal is the column's position in createTable and its cursor offset, while its
         * bind index in bindValues is ordinal plus one, e.g. Citypms is ordinal 6, bound at 7,
         * read at offset + 6. Id is the only key column, mapped to _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityId = new Property(1, String.class, "cityId", false, "CITY_ID");
        public final static Property CityAqi = new Property(2, String.class, "cityAqi", false, "CITY_AQI");
        public final static Property Cityco = new Property(3, String.class, "cityco", false, "CITYCO");
        public final static Property Cityno = new Property(4, String.class, "cityno", false, "CITYNO");
        public final static Property Cityo = new Property(5, String.class, "cityo", false, "CITYO");
        public final static Property Citypms = new Property(6, String.class, "citypms", false, "CITYPMS");
        public final static Property Citypm = new Property(7, String.class, "citypm", false, "CITYPM");
        public final static Property Cityso = new Property(8, String.class, "cityso", false, "CITYSO");
        public final static Property Cityweather = new Property(9, String.class, "cityweather", false, "CITYWEATHER");
        public final static Property Cityarea = new Property(10, String.class, "cityarea", false, "CITYAREA");
        public final static Property Cityquality = new Property(11, String.class, "cityquality", false, "CITYQUALITY");
        public final static Property Cityrank = new Property(12, String.class, "cityrank", false, "CITYRANK");
        public final static Property CityTemperture = new Property(13, String.class, "cityTemperture", false, "CITY_TEMPERTURE");
        public final static Property CityWind = new Property(14, String.class, "cityWind", false, "CITY_WIND");
        public final static Property CityTime = new Property(15, String.class, "cityTime", false, "CITY_TIME");
        public final static Property Citylocation = new Property(16, Boolean.class, "citylocation", false, "CITYLOCATION");
        public final static Property Citychoose = new Property(17, Boolean.class, "citychoose", false, "CITYCHOOSE");
    }


    /**
     * Both constructors only hand their arguments to AbstractDao; the DAO keeps no state of its
     * own.
     */
    public CityDao(DaoConfig config) {
        super(config);
    }
    
    public CityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL reads CREATE TABLE IF NOT EXISTS 'CITY' (...), so running
        // it on an existing table does nothing; with false, execSQL throws if the table already
        // exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY, which in SQLite aliases the rowid, so a row inserted without
        // an id gets one assigned; the two Boolean fields are stored as INTEGER.
        db.execSQL("CREATE TABLE " + constraint + "'CITY' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CITY_ID' TEXT NOT NULL ," + // 1: cityId
                "'CITY_AQI' TEXT," + // 2: cityAqi
                "'CITYCO' TEXT," + // 3: cityco
                "'CITYNO' TEXT," + // 4: cityno
                "'CITYO' TEXT," + // 5: cityo
                "'CITYPMS' TEXT," + // 6: citypms
                "'CITYPM' TEXT," + // 7: citypm
                "'CITYSO' TEXT," + // 8: cityso
                "'CITYWEATHER' TEXT," + // 9: cityweather
                "'CITYAREA' TEXT," + // 10: cityarea
                "'CITYQUALITY' TEXT," + // 11: cityquality
                "'CITYRANK' TEXT," + // 12: cityrank
                "'CITY_TEMPERTURE' TEXT," + // 13: cityTemperture
                "'CITY_WIND' TEXT," + // 14: cityWind
                "'CITY_TIME' TEXT," + // 15: cityTime
                "'CITYLOCATION' INTEGER," + // 16: citylocation
                "'CITYCHOOSE' INTEGER);"); // 17: citychoose
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw; with true it is a
        // no-op. Every stored city row is lost either way.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, City entity) {
        // Bindings persist on a reused statement until cleared, so without this a null field would
        // keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 unbound, i.e. NULL, so SQLite picks the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // CITY_ID is NOT NULL and is bound without a null check, so an entity with a null
        // cityId cannot be written; every other column is left unbound (SQL NULL) when its
        // value is null.
        stmt.bindString(2, entity.getCityId());
 
        // Parameter index is the Property ordinal plus one: cityAqi, ordinal 2, binds at 3.
        String cityAqi = entity.getCityAqi();
        if (cityAqi != null) {
            stmt.bindString(3, cityAqi);
        }
 
        String cityco = entity.getCityco();
        if (cityco != null) {
            stmt.bindString(4, cityco);
        }
 
        String cityno = entity.getCityno();
        if (cityno != null) {
            stmt.bindString(5, cityno);
        }
 
        String cityo = entity.getCityo();
        if (cityo != null) {
            stmt.bindString(6, cityo);
        }
 
        String citypms = entity.getCitypms();
        if (citypms != null) {
            stmt.bindString(7, citypms);
        }
 
        String citypm = entity.getCitypm();
        if (citypm != null) {
            stmt.bindString(8, citypm);
        }
 
        String cityso = entity.getCityso();
        if (cityso != null) {
            stmt.bindString(9, cityso);
        }
 
        String cityweather = entity.getCityweather();
        if (cityweather != null) {
            stmt.bindString(10, cityweather);
        }
 
        String cityarea = entity.getCityarea();
        if (cityarea != null) {
            stmt.bindString(11, cityarea);
        }
 
        String cityquality = entity.getCityquality();
        if (cityquality != null) {
            stmt.bindString(12, cityquality);
        }
 
        String cityrank = entity.getCityrank();
        if (cityrank != null) {
            stmt.bindString(13, cityrank);
        }
 
        String cityTemperture = entity.getCityTemperture();
        if (cityTemperture != null) {
            stmt.bindString(14, cityTemperture);
        }
 
        String cityWind = entity.getCityWind();
        if (cityWind != null) {
            stmt.bindString(15, cityWind);
        }
 
        String cityTime = entity.getCityTime();
        if (cityTime != null) {
            stmt.bindString(16, cityTime);
        }
 
        // Booleans become 1 or 0; a null Boolean leaves the column NULL, which readEntity turns
        // back into null rather than false.
        Boolean citylocation = entity.getCitylocation();
        if (citylocation != null) {
            stmt.bindLong(17, citylocation ? 1L: 0L);
        }
 
        Boolean citychoose = entity.getCitychoose();
        if (citychoose != null) {
            stmt.bindLong(18, citychoose ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor, so the key sits at
        // offset + 0; a NULL _id yields a null key instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public City readEntity(Cursor cursor, int offset) {
        // Argument order must follow the column indexes 0 to 17 in Properties and createTable;
        // cityId is read without a null check because the schema forbids NULL there.
        City entity = new City( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // cityId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityAqi
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cityco
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cityno
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityo
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // citypms
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // citypm
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cityso
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cityweather
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cityarea
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cityquality
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cityrank
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cityTemperture
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cityWind
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cityTime
            cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0, // citylocation
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0 // citychoose
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, City entity, int offset) {
        // Refills an existing City from the row with the same offsets as the constructor form;
        // every field is overwritten, and columns holding NULL set the field to null rather than
        // keeping the old value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityId(cursor.getString(offset + 1));
        entity.setCityAqi(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityco(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityno(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityo(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCitypms(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCitypm(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityso(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityweather(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityarea(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityquality(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCityrank(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCityTemperture(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCityWind(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCityTime(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // getShort != 0 maps any nonzero stored value to true, e.g. 1 or 2 both read back as true;
        // NULL stays null.
        entity.setCitylocation(cursor.isNull(offset + 16) ? null : cursor.getShort(offset + 16) != 0);
        entity.setCitychoose(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(City entity, long rowId) {
        // Copies the rowid SQLite assigned on insert into the entity and returns it as the key, so
        // an entity inserted with a null id knows its _id afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(City entity) {
        // A null entity yields a null key rather than an exception; an unsaved entity whose id was
        // never set also yields null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}
