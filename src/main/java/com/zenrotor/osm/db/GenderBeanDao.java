/*
 * Stores KeyValue objects as string label and name pairs in GENDER_BEAN for greenDAO's
 * AbstractDao. Because the key sits at ordinal 1, every key operation uses the second slot:
 * bindValues puts name at parameter 2, and readKey reads offset+1. getKey, hasKey and
 * updateKeyAfterInsert all return or test the name field.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.KeyValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for KeyValue entities in GENDER_BEAN. The key is name, which is the second column, not the
 * first.
 */
public class GenderBeanDao extends AbstractDao<KeyValue, String> {

    public static final String TABLENAME = "GENDER_BEAN";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals follow column order, not key status: label is 0 and name is 1.
         */
        public final static Property Label = new Property(0, String.class, "label", false, "LABEL");
        public final static Property Name = new Property(1, String.class, "name", true, "NAME");
    }


    public GenderBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, KeyValue entity) {
        // Reset so that a null label or name is bound as SQL NULL rather than keeping an earlier
        // value.
        stmt.clearBindings();
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(1, label);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    /**
     * Same index layout as the DatabaseStatement overload: label at 1, name at 2.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, KeyValue entity) {
        stmt.clearBindings();
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(1, label);
        }
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Skips the label column; with offset 0 this reads column 1, NAME.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }    

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        // Reads label from offset and name from offset+1, in the KeyValue constructor's parameter
        // order.
        KeyValue entity = new KeyValue( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // label
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        // Overwrites both fields in place, so NULL columns become null.
        entity.label = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.name = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
     }
    
    @Override
    public String updateKeyAfterInsert(KeyValue entity, long rowId) {
        // Returns the caller-set name and ignores the rowId.
        return entity.name;
    }
    
    @Override
    public String getKey(KeyValue entity) {
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(KeyValue entity) {
        // Needs a non-null entity; true when name is set.
        return entity.name != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
