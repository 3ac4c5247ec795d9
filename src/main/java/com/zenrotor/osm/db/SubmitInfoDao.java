package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.SimpleHolder;

import j.b.b.AbstractDao;
import j.b.b.Property;

import java.util.Objects;

/**
 * Stores SimpleHolder rows whose only column, TICKET_ID, is also the text primary key.
 */
public class SubmitInfoDao extends AbstractDao {

    public static final String TABLENAME = "SUBMIT_INFO";

    /**
     * Properties of entity {@link SimpleHolder}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property TicketId = new Property(0, String.class, "ticketId", true, "TICKET_ID");
    }

    public DaoSession session;

    public SubmitInfoDao(j.b.b.h.DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Object l(Object object) {
        SimpleHolder entity = (SimpleHolder) object;
        if(entity != null) {
            return entity.ticketId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void b(Object object) {
        // Only fails fast with NullPointerException on a null object; nothing is attached to a
        // SimpleHolder.
        Objects.requireNonNull((SimpleHolder) object);
    }

    /** @inheritdoc */
    @Override
    public Object v(Cursor cursor, int offset) {
        return new SimpleHolder (
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0) // ticketId
                );
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, Object object) {
        SimpleHolder entity = (SimpleHolder) object;
        stmt.clearBindings();
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(1, ticketId);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(j.b.b.f.DatabaseStatement stmt, Object object) {
        SimpleHolder entity = (SimpleHolder) object;
        stmt.c();
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(1, ticketId);
        }
    }

    @Override
    public Object w(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Object updateKeyAfterInsert(Object object, long rowId) {
        // The key is the ticketId string and the rowId is ignored, so a holder with a null
        // ticketId returns a null key.
        return ((SimpleHolder) object).ticketId;
    }
    
}
