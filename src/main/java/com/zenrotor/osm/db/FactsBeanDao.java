/*
 * Maps Facts objects to rows of the FACTS_BEAN table for greenDAO's AbstractDao, keyed by a Long
 * id stored in column _id. The bindValues overloads write the five fields to parameters 1 to 5.
 * readKey and the two readEntity methods read them back from cursor columns offset to offset + 4,
 * in Properties ordinal order. The key can come from the insert itself, because
 * updateKeyAfterInsert copies the row id into the entity.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.Facts;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

/**
 * DAO for table "FACTS_BEAN".
*/
public class FactsBeanDao extends AbstractDao<Facts, Long> {

    public static final String TABLENAME = "FACTS_BEAN";

    public Query<Facts> ticketQuery;

    /**
     * Properties of entity Facts.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the primary key, mapped to column _id. Being a boxed Long, it can be null before
         * the entity is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property TicketId = new Property(1, String.class, "ticketId", false, "TICKET_ID");
        public final static Property FactKey = new Property(2, String.class, "factKey", false, "FACT_KEY");
        public final static Property FactLabel = new Property(3, String.class, "factLabel", false, "FACT_LABEL");
        public final static Property FactValue = new Property(4, String.class, "factValue", false, "FACT_VALUE");
    }


    public FactsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Facts entity) {
        // Clearing first means any null field, including a null id, is written as NULL rather than
        // as a value left on the reused statement by an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(2, ticketId);
        }
 
        String factKey = entity.factKey;
        if (factKey != null) {
            stmt.bindString(3, factKey);
        }
 
        String factLabel = entity.factLabel;
        if (factLabel != null) {
            stmt.bindString(4, factLabel);
        }
 
        String factValue = entity.factValue;
        if (factValue != null) {
            stmt.bindString(5, factValue);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, Facts entity) {
        // Must bind the same five indexes as the SQLiteStatement overload so that both write paths
        // store identical rows.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(2, ticketId);
        }
 
        String factKey = entity.factKey;
        if (factKey != null) {
            stmt.bindString(3, factKey);
        }
 
        String factLabel = entity.factLabel;
        if (factLabel != null) {
            stmt.bindString(4, factLabel);
        }
 
        String factValue = entity.factValue;
        if (factValue != null) {
            stmt.bindString(5, factValue);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the Long key at offset + 0, or null for a NULL column, without building the
        // entity.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Facts readEntity(Cursor cursor, int offset) {
        Facts entity = new Facts( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ticketId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // factKey
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // factLabel
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // factValue
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(Facts entity, long rowId) {
        // Stores the row id returned by the insert in the entity and returns it as the key. For
        // example, an entity inserted with id null and given row id 12 leaves here with id 12.
        entity.id = rowId;
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Facts entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }
    

    /**
     * Refills an existing Facts in place from the same five columns, in the same order, that the
     * constructing readEntity uses.
     */
    @Override
    public void readEntity(Cursor cursor, Facts entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.ticketId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.factKey = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.factLabel = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.factValue = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    public boolean hasKey(Facts entity) {
        // Requires a non-null entity. It returns true once an id has been set, either by the
        // caller or by updateKeyAfterInsert.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
