/*
 * Maps MacBean objects to rows of the MAC_BEAN SQLite table for the greenDAO base class, which
 * calls these methods when it inserts, loads, refreshes and updates entities. createTable and
 * dropTable manage the schema, bindValues writes an entity into a prepared statement, and the two
 * readEntity methods build an entity from a cursor row. All of them share one nine-column order:
 * Properties ordinal n is cursor column offset+n and statement parameter n+1. The _id key is a
 * nullable Long, so SQLite assigns it on insert and updateKeyAfterInsert stores it on the entity.
 */
package com.work.citydb;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table "MAC_BEAN".*/

public class MacBeanDao extends AbstractDao<MacBean, Long> {

    public static final String TABLENAME = "MAC_BEAN";

    /**
     * Properties of entity MacBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as the key, on column "_id". Changing an ordinal means changing the
         * matching bind index and cursor offset below.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property MacBeanId = new Property(1, String.class, "macBeanId", false, "MAC_BEAN_ID");
        public final static Property MacUId = new Property(2, String.class, "macUId", false, "MAC_UID");
        public final static Property MacLongtitude = new Property(3, String.class, "macLongtitude", false, "MAC_LONGTITUDE");
        public final static Property MacLangtitude = new Property(4, String.class, "macLangtitude", false, "MAC_LANGTITUDE");
        public final static Property MacCity = new Property(5, String.class, "macCity", false, "MAC_CITY");
        public final static Property MacArea = new Property(6, String.class, "macArea", false, "MAC_AREA");
        public final static Property MacName = new Property(7, String.class, "macName", false, "MAC_NAME");
        public final static Property MacChoose = new Property(8, Boolean.class, "macChoose", false, "MAC_CHOOSE");
    }


    public MacBeanDao(DaoConfig config) {
        super(config);
    }
    
    public MacBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'MAC_BEAN', so
        // running it on a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'MAC_BEAN' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'MAC_BEAN_ID' TEXT NOT NULL ," + // 1: macBeanId
                "'MAC_UID' TEXT," + // 2: macUId
                "'MAC_LONGTITUDE' TEXT," + // 3: macLongtitude
                "'MAC_LANGTITUDE' TEXT," + // 4: macLangtitude
                "'MAC_CITY' TEXT," + // 5: macCity
                "'MAC_AREA' TEXT," + // 6: macArea
                "'MAC_NAME' TEXT," + // 7: macName
                "'MAC_CHOOSE' INTEGER);"); // 8: macChoose
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, DROP TABLE fails when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'MAC_BEAN'";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected void bindValues(SQLiteStatement stmt, MacBean entity) {
        // Null fields below are skipped rather than bound, so clearing first makes them NULL
        // instead of keeping values the reused statement held for the previous entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL; for an INTEGER PRIMARY KEY column SQLite then
        // assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // macBeanId is bound without a null check because its column is NOT NULL; Android's
        // bindString rejects null with IllegalArgumentException, so it must be set before the
        // entity is written.
        stmt.bindString(2, entity.getMacBeanId());
 
        String macUId = entity.getMacUId();
        if (macUId != null) {
            stmt.bindString(3, macUId);
        }
 
        String macLongtitude = entity.getMacLongtitude();
        if (macLongtitude != null) {
            stmt.bindString(4, macLongtitude);
        }
 
        String macLangtitude = entity.getMacLangtitude();
        if (macLangtitude != null) {
            stmt.bindString(5, macLangtitude);
        }
 
        String macCity = entity.getMacCity();
        if (macCity != null) {
            stmt.bindString(6, macCity);
        }
 
        String macArea = entity.getMacArea();
        if (macArea != null) {
            stmt.bindString(7, macArea);
        }
 
        String macName = entity.getMacName();
        if (macName != null) {
            stmt.bindString(8, macName);
        }
 
        Boolean macChoose = entity.getMacChoose();
        if (macChoose != null) {
            // Stored as INTEGER: true becomes 1, false 0, and null leaves the column NULL.
            stmt.bindLong(9, macChoose ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so the key is column
        // offset+0; a NULL id comes back as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public MacBean readEntity(Cursor cursor, int offset) {
        // Reads nine consecutive columns from offset in Properties order; every column except
        // macBeanId is NULL-checked so nulls survive the round trip, and macChoose turns 1 into
        // true and 0 into false.
        MacBean entity = new MacBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // macBeanId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macUId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // macLongtitude
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // macLangtitude
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // macCity
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // macArea
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // macName
            cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0 // macChoose
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MacBean entity, int offset) {
        // Refills an existing instance with the same column order and null handling as the
        // readEntity above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMacBeanId(cursor.getString(offset + 1));
        entity.setMacUId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMacLongtitude(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMacLangtitude(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMacCity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMacArea(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMacName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMacChoose(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(MacBean entity, long rowId) {
        // rowId is the id SQLite produced for the insert; storing it lets later updates and
        // deletes find the row by key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(MacBean entity) {
        // A null entity, or one with no id yet, gives a null key.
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
