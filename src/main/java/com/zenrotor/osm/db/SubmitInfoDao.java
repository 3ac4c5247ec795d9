/*
 * Maps SimpleHolder to SUBMIT_INFO, a one-column table whose only column, TICKET_ID, is also its
 * String primary key. readEntity() and both bindValues methods move that single value between
 * cursor column offset + 0 and statement parameter 1. getKey(), hasKey() and readKey() all work
 * from the same ticketId.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.SimpleHolder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import java.util.Objects;

public class SubmitInfoDao extends AbstractDao<SimpleHolder, String> {

    public static final String TABLENAME = "SUBMIT_INFO";

    /**
     * Properties of entity {@link SimpleHolder}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TicketId = new Property(0, String.class, "ticketId", true, "TICKET_ID");
    }

    public DaoSession session;

    public SubmitInfoDao(DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(SimpleHolder object) {
        SimpleHolder entity = (SimpleHolder) object;
        if(entity != null) {
            return entity.ticketId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void attachEntity(SimpleHolder object) {
        // Only checks that the record is non-null, throwing NullPointerException otherwise. Unlike
        // the other DAOs shown, nothing from session is stored on the record.
        Objects.requireNonNull((SimpleHolder) object);
    }

    /** @inheritdoc */
    @Override
    public SimpleHolder readEntity(Cursor cursor, int offset) {
        return new SimpleHolder (
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // ticketId
                );
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, SimpleHolder object) {
        SimpleHolder entity = (SimpleHolder) object;
        // Clearing stops a null ticketId from reusing the value bound for an earlier record, so
        // parameter 1 becomes SQL NULL instead.
        stmt.clearBindings();
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(1, ticketId);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, SimpleHolder object) {
        SimpleHolder entity = (SimpleHolder) object;
        stmt.clearBindings();
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(1, ticketId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key straight from the one column, with NULL giving null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(SimpleHolder object, long rowId) {
        // The key is the ticketId the caller set, so rowId is not used and the record is left
        // unchanged. The result may be null if ticketId was null.
        return ((SimpleHolder) object).ticketId;
    }
    

    @Override
    public void readEntity(Cursor cursor, SimpleHolder entity, int offset) {
        entity.ticketId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public boolean hasKey(SimpleHolder entity) {
        // A null ticketId means the record has no key.
        return entity.ticketId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
