/*
 * Converts LabelBean objects to and from LABEL_BEAN rows for greenDAO's AbstractDao. The string
 * key name comes first in column 0, followed by label and ticketId. bindValues writes them at
 * parameters 1 to 3, and readEntity reads offset to offset+2. The key methods return name, which
 * callers must set, because the rowId from an insert is not used.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.LabelBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class LabelBeanDao extends AbstractDao<LabelBean, String> {

    public static final String TABLENAME = "LABEL_BEAN";

    /**
     * Properties of entity LabelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * name has ordinal 0 and is the only primary-key property; label and ticketId follow at 1
         * and 2.
         */
        public final static Property Name = new Property(0, String.class, "name", true, "NAME");
        public final static Property Label = new Property(1, String.class, "label", false, "LABEL");
        public final static Property TicketId = new Property(2, String.class, "ticketId", false, "TICKET_ID");
    }


    public LabelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, LabelBean entity) {
        // Clearing first lets a null label or ticketId be bound as SQL NULL rather than an earlier
        // entity's value.
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(2, label);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload; both must bind the same fields at the same indexes.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, LabelBean entity) {
        stmt.clearBindings();
 
        String name = entity.name;
        if (name != null) {
            stmt.bindString(1, name);
        }
 
        String label = entity.label;
        if (label != null) {
            stmt.bindString(2, label);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only NAME at offset+0, or null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public LabelBean readEntity(Cursor cursor, int offset) {
        // Reads three string columns from offset; with offset 4, ticketId comes from column 6.
        LabelBean entity = new LabelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // name
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // label
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ticketId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LabelBean entity, int offset) {
        // Overwrites every field of the given object, setting null where a column is NULL.
        entity.name = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.label = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    @Override
    public String updateKeyAfterInsert(LabelBean entity, long rowId) {
        // Returns the caller-set name and ignores the rowId.
        return entity.name;
    }
    
    @Override
    public String getKey(LabelBean entity) {
        // A null entity yields a null key.
        if(entity != null) {
            return entity.name;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LabelBean entity) {
        // Needs a non-null entity; true once name is set.
        return entity.name != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
