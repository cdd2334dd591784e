/*
 * Maps CityLocation objects to rows of the CITY_LOCATION table for greenDAO, across 17 columns
 * numbered 0 to 16: Properties ordinals, the createTable column list, the bind indexes in
 * bindValues and the cursor offsets in both readEntity methods all follow one order and must be
 * edited together. Writing goes through bindValues, reading through readKey and readEntity, and
 * after an insert updateKeyAfterInsert stores the new rowid in the object. Every column besides
 * _id is TEXT, including the two coordinate columns, so values are stored and read back as strings
 * with no parsing.
 */
package com.work.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "CITY_LOCATION".*/

public class CityLocationDao extends AbstractDao<CityLocation, Long> {

    /**
     * The name is also spelled out in the createTable and dropTable SQL strings, which do not
     * reference this constant.
     */
    public static final String TABLENAME = "CITY_LOCATION";

    /**
     * Properties of entity CityLocation.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, field name, key flag and column name. The
         * ordinal equals the column's position and its cursor offset; the bind index is one
         * higher, e.g. CityLocationrank has ordinal 16, binds at 17 and reads at offset + 16. Only
         * Id is flagged as key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CityLocationId = new Property(1, String.class, "cityLocationId", false, "CITY_LOCATION_ID");
        public final static Property CityLocationCity = new Property(2, String.class, "cityLocationCity", false, "CITY_LOCATION_CITY");
        /**
         * CityLocationArea (CITY_LOCATION_AREA, ordinal 3) and CityLocationarea
         * (CITY_LOCATIONAREA, ordinal 14) are separate columns whose names differ only by case and
         * an underscore; queries must pick the right one.
         */
        public final static Property CityLocationArea = new Property(3, String.class, "cityLocationArea", false, "CITY_LOCATION_AREA");
        /**
         * Coordinates are kept as text, not numbers, so any arithmetic or range check on them must
         * parse them first.
         */
        public final static Property CityLocationLongtitude = new Property(4, String.class, "cityLocationLongtitude", false, "CITY_LOCATION_LONGTITUDE");
        public final static Property CityLocationLangtitude = new Property(5, String.class, "cityLocationLangtitude", false, "CITY_LOCATION_LANGTITUDE");
        public final static Property CityLocationAqi = new Property(6, String.class, "cityLocationAqi", false, "CITY_LOCATION_AQI");
        public final static Property CityLocationco = new Property(7, String.class, "cityLocationco", false, "CITY_LOCATIONCO");
        public final static Property CityLocationno = new Property(8, String.class, "cityLocationno", false, "CITY_LOCATIONNO");
        public final static Property CityLocationo = new Property(9, String.class, "cityLocationo", false, "CITY_LOCATIONO");
        public final static Property CityLocationpms = new Property(10, String.class, "cityLocationpms", false, "CITY_LOCATIONPMS");
        public final static Property CityLocationpm = new Property(11, String.class, "cityLocationpm", false, "CITY_LOCATIONPM");
        public final static Property CityLocationso = new Property(12, String.class, "cityLocationso", false, "CITY_LOCATIONSO");
        public final static Property CityLocationweather = new Property(13, String.class, "cityLocationweather", false, "CITY_LOCATIONWEATHER");
        public final static Property CityLocationarea = new Property(14, String.class, "cityLocationarea", false, "CITY_LOCATIONAREA");
        public final static Property CityLocationquality = new Property(15, String.class, "cityLocationquality", false, "CITY_LOCATIONQUALITY");
        public final static Property CityLocationrank = new Property(16, String.class, "cityLocationrank", false, "CITY_LOCATIONRANK");
    }


    /**
     * Both constructors pass their arguments straight to AbstractDao and add no state.
     */
    public CityLocationDao(DaoConfig config) {
        super(config);
    }
    
    public CityLocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true the statement begins CREATE TABLE IF NOT EXISTS
        // 'CITY_LOCATION', making a repeat call harmless; when false, a second call makes execSQL
        // throw because the table exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id as INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting with no id lets SQLite
        // number the row.
        db.execSQL("CREATE TABLE " + constraint + "'CITY_LOCATION' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'CITY_LOCATION_ID' TEXT NOT NULL ," + // 1: cityLocationId
                "'CITY_LOCATION_CITY' TEXT," + // 2: cityLocationCity
                "'CITY_LOCATION_AREA' TEXT," + // 3: cityLocationArea
                "'CITY_LOCATION_LONGTITUDE' TEXT," + // 4: cityLocationLongtitude
                "'CITY_LOCATION_LANGTITUDE' TEXT," + // 5: cityLocationLangtitude
                "'CITY_LOCATION_AQI' TEXT," + // 6: cityLocationAqi
                "'CITY_LOCATIONCO' TEXT," + // 7: cityLocationco
                "'CITY_LOCATIONNO' TEXT," + // 8: cityLocationno
                "'CITY_LOCATIONO' TEXT," + // 9: cityLocationo
                "'CITY_LOCATIONPMS' TEXT," + // 10: cityLocationpms
                "'CITY_LOCATIONPM' TEXT," + // 11: cityLocationpm
                "'CITY_LOCATIONSO' TEXT," + // 12: cityLocationso
                "'CITY_LOCATIONWEATHER' TEXT," + // 13: cityLocationweather
                "'CITY_LOCATIONAREA' TEXT," + // 14: cityLocationarea
                "'CITY_LOCATIONQUALITY' TEXT," + // 15: cityLocationquality
                "'CITY_LOCATIONRANK' TEXT);"); // 16: cityLocationrank
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // ifExists true turns a missing table into a no-op; false makes execSQL throw. All rows
        // are discarded when the drop runs.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CITY_LOCATION'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, CityLocation entity) {
        // The statement may be reused across entities and keeps old bindings until cleared;
        // clearing first is what makes the skipped null fields land as NULL instead of the prior
        // entity's values.
        stmt.clearBindings();
 
        // An unset id leaves parameter 1 NULL, and SQLite then assigns the rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // CITY_LOCATION_ID is NOT NULL and is bound without a null check, so an entity with a null
        // cityLocationId cannot be written; every other column is left unbound (SQL NULL) when its
        // value is null.
        stmt.bindString(2, entity.getCityLocationId());
 
        // Index here is ordinal plus one: cityLocationCity has ordinal 2 and binds at 3.
        String cityLocationCity = entity.getCityLocationCity();
        if (cityLocationCity != null) {
            stmt.bindString(3, cityLocationCity);
        }
 
        String cityLocationArea = entity.getCityLocationArea();
        if (cityLocationArea != null) {
            stmt.bindString(4, cityLocationArea);
        }
 
        String cityLocationLongtitude = entity.getCityLocationLongtitude();
        if (cityLocationLongtitude != null) {
            stmt.bindString(5, cityLocationLongtitude);
        }
 
        String cityLocationLangtitude = entity.getCityLocationLangtitude();
        if (cityLocationLangtitude != null) {
            stmt.bindString(6, cityLocationLangtitude);
        }
 
        String cityLocationAqi = entity.getCityLocationAqi();
        if (cityLocationAqi != null) {
            stmt.bindString(7, cityLocationAqi);
        }
 
        String cityLocationco = entity.getCityLocationco();
        if (cityLocationco != null) {
            stmt.bindString(8, cityLocationco);
        }
 
        String cityLocationno = entity.getCityLocationno();
        if (cityLocationno != null) {
            stmt.bindString(9, cityLocationno);
        }
 
        String cityLocationo = entity.getCityLocationo();
        if (cityLocationo != null) {
            stmt.bindString(10, cityLocationo);
        }
 
        String cityLocationpms = entity.getCityLocationpms();
        if (cityLocationpms != null) {
            stmt.bindString(11, cityLocationpms);
        }
 
        String cityLocationpm = entity.getCityLocationpm();
        if (cityLocationpm != null) {
            stmt.bindString(12, cityLocationpm);
        }
 
        String cityLocationso = entity.getCityLocationso();
        if (cityLocationso != null) {
            stmt.bindString(13, cityLocationso);
        }
 
        String cityLocationweather = entity.getCityLocationweather();
        if (cityLocationweather != null) {
            stmt.bindString(14, cityLocationweather);
        }
 
        // Index 15 here is cityLocationarea (column CITY_LOCATIONAREA), not cityLocationArea,
        // which binds at 4.
        String cityLocationarea = entity.getCityLocationarea();
        if (cityLocationarea != null) {
            stmt.bindString(15, cityLocationarea);
        }
 
        String cityLocationquality = entity.getCityLocationquality();
        if (cityLocationquality != null) {
            stmt.bindString(16, cityLocationquality);
        }
 
        // The last parameter is 17, one past ordinal 16, the final column.
        String cityLocationrank = entity.getCityLocationrank();
        if (cityLocationrank != null) {
            stmt.bindString(17, cityLocationrank);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key column is the first of this entity's columns, at offset + 0; offset lets the
        // same code read rows whose entity columns start later in a wider cursor, and a NULL _id
        // gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CityLocation readEntity(Cursor cursor, int offset) {
        // Argument order must follow the column indexes 0 to 16 in Properties and createTable;
        // cityLocationId is read without a null check because the schema forbids NULL there.
        CityLocation entity = new CityLocation( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // cityLocationId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // cityLocationCity
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // cityLocationArea
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cityLocationLongtitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // cityLocationLangtitude
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // cityLocationAqi
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // cityLocationco
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // cityLocationno
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cityLocationo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // cityLocationpms
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // cityLocationpm
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // cityLocationso
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // cityLocationweather
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // cityLocationarea
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // cityLocationquality
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // cityLocationrank
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CityLocation entity, int offset) {
        // Overwrites every field of the given CityLocation from the row, using the same offsets as
        // the constructor form; a NULL column sets its field to null, so no old value survives a
        // refill.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCityLocationId(cursor.getString(offset + 1));
        entity.setCityLocationCity(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCityLocationArea(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCityLocationLongtitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCityLocationLangtitude(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCityLocationAqi(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCityLocationco(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCityLocationno(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCityLocationo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCityLocationpms(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCityLocationpm(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCityLocationso(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCityLocationweather(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Offset 14 reads CITY_LOCATIONAREA into cityLocationarea; offset 3 above filled
        // cityLocationArea.
        entity.setCityLocationarea(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCityLocationquality(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCityLocationrank(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CityLocation entity, long rowId) {
        // Writes the rowid SQLite assigned during insert into the entity and hands it back as the
        // key, so the object carries its _id from then on.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CityLocation entity) {
        // A null entity gives a null key rather than throwing; an entity never saved and never
        // given an id also gives null.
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
