package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.DelProblemItem;

import j.b.b.a;
import j.b.b.e_2;

/**
 * Maps DelProblemItem to DEL_PROBLEM_ITEM. The key is the string id at ordinal 1, not the first
 * column.
 */
public class DelProblemItemDao extends a {

    public static final String TABLENAME = "DEL_PROBLEM_ITEM";

    public static class Properties {
        /**
         * taskId comes first and the flagged key second, so the key uses bind index 2 and cursor
         * offset+1.
         */
        public final static e_2 TaskId = new e_2(0, String.class, "taskId", false, "TASK_ID");
        public final static e_2 Id = new e_2(1, String.class, "id", true, "ID");
        public final static e_2 TicketId = new e_2(2, String.class, "ticketId", false, "TICKET_ID");
    }


    public DelProblemItemDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
    }
    

    @Override
    public void d(SQLiteStatement stmt, Object obj) {
        DelProblemItem entity = (DelProblemItem) obj;
        stmt.clearBindings();
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String id = entity.id;
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
    }

    @Override
    public void e(j.b.b.f.c_2 stmt, Object obj) {
        DelProblemItem entity = (DelProblemItem) obj;
        stmt.c();
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.a(1, taskId);
        }
 
        String id = entity.id;
        if (id != null) {
            stmt.a(2, id);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.a(3, ticketId);
        }
    }

    @Override
    public Object w(Cursor cursor, int offset) {
        // Reads offset+1 because the key is the second column; reading offset+0 would return
        // taskId instead.
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public Object v(Cursor cursor, int offset) {
        DelProblemItem entity = new DelProblemItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ticketId
        );
        return entity;
    }
    
 
    @Override
    public Object A(Object entity, long rowId) {
        return ((DelProblemItem) entity).id;
    }
    
 
    @Override
    public Object l(Object entity) {
        if (entity != null) {
            return ((DelProblemItem) entity).id;
        } else {
            return null;
        }
    }

}
