/*
 * Converts FinishTask objects to and from FINISH_TASK rows for greenDAO's AbstractDao; all four
 * columns are strings, with taskId as the primary key. bindValues writes the fields in ordinal
 * order, readEntity reads them back starting at offset, and every key method returns taskId. The
 * insert rowId is not used, so the caller must set taskId.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FinishTask;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class FinishTaskDao extends AbstractDao<FinishTask, String> {

    public static final String TABLENAME = "FINISH_TASK";

    /**
     * Properties of entity FinishTask.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * taskId is the only property flagged as primary key; currentTime is held as a String, so
         * this DAO does no date parsing or formatting.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        public final static Property TaskDesc = new Property(1, String.class, "taskDesc", false, "TASK_DESC");
        public final static Property TicketId = new Property(2, String.class, "ticketId", false, "TICKET_ID");
        public final static Property CurrentTime = new Property(3, String.class, "currentTime", false, "CURRENT_TIME");
    }


    public FinishTaskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, FinishTask entity) {
        // Clears bindings left from the previous entity so that null fields below end up as SQL
        // NULL.
        stmt.clearBindings();
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String taskDesc = entity.taskDesc;
        if (taskDesc != null) {
            stmt.bindString(2, taskDesc);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
 
        String currentTime = entity.currentTime;
        if (currentTime != null) {
            stmt.bindString(4, currentTime);
        }
    }

    /**
     * Must bind the same four fields at the same indexes as the DatabaseStatement overload.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, FinishTask entity) {
        stmt.clearBindings();
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String taskDesc = entity.taskDesc;
        if (taskDesc != null) {
            stmt.bindString(2, taskDesc);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
 
        String currentTime = entity.currentTime;
        if (currentTime != null) {
            stmt.bindString(4, currentTime);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just TASK_ID at offset+0; NULL gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FinishTask readEntity(Cursor cursor, int offset) {
        // Reads four string columns from offset onward; with offset 3, ticketId comes from column
        // 5.
        FinishTask entity = new FinishTask( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskDesc
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticketId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // currentTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FinishTask entity, int offset) {
        // Overwrites each field of the existing object, including with null.
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.taskDesc = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.currentTime = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }
    
    @Override
    public String updateKeyAfterInsert(FinishTask entity, long rowId) {
        // Returns the caller-set taskId and ignores the rowId.
        return entity.taskId;
    }
    
    @Override
    public String getKey(FinishTask entity) {
        // A null entity gives a null key.
        if(entity != null) {
            return entity.taskId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FinishTask entity) {
        // Requires a non-null entity; true once taskId is set.
        return entity.taskId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
