/*
 * Converts DelProblemItem objects to and from rows of DEL_PROBLEM_ITEM for greenDAO's AbstractDao.
 * Its primary key is the string id, which is the second property rather than the first: taskId
 * sits at ordinal 0, id at 1 and ticketId at 2. bindValues, readKey and both readEntity overloads
 * follow that order. As a result, the key is bound at parameter 2 and read from column offset+1.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.DelProblemItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DelProblemItemDao extends AbstractDao<DelProblemItem, String> {

    public static final String TABLENAME = "DEL_PROBLEM_ITEM";

    /**
     * Reordering these properties would mean changing the hard-coded indexes in every method
     * below, especially the offset + 1 in readKey.
     */
    public static class Properties {
        public final static Property TaskId = new Property(0, String.class, "taskId", false, "TASK_ID");
        public final static Property Id = new Property(1, String.class, "id", true, "ID");
        public final static Property TicketId = new Property(2, String.class, "ticketId", false, "TICKET_ID");
    }


    public DelProblemItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    

    @Override
    public void bindValues(SQLiteStatement stmt, DelProblemItem obj) {
        DelProblemItem entity = (DelProblemItem) obj;
        // Null fields stay unbound after clearing, so they are written as NULL. A null id
        // therefore leaves the key column NULL.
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
    public void bindValues(DatabaseStatement stmt, DelProblemItem obj) {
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

    /**
     * Reads offset + 1 because id is the second column. With offset 0 this is column 1; reading
     * column 0 would return taskId instead.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
    }

    @Override
    public DelProblemItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from three columns in ordinal order. With offset 4, for example,
        // ticketId is read from column 6.
        DelProblemItem entity = new DelProblemItem(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // ticketId
        );
        return entity;
    }
    
 
    /**
     * The row id is discarded because the string id set by the caller is already the key.
     */
    @Override
    public String updateKeyAfterInsert(DelProblemItem entity, long rowId) {
        return ((DelProblemItem) entity).id;
    }
    
 
    @Override
    public String getKey(DelProblemItem entity) {
        if (entity != null) {
            return ((DelProblemItem) entity).id;
        } else {
            return null;
        }
    }

    /**
     * Overwrites all three fields of the existing instance. A NULL column sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, DelProblemItem entity, int offset) {
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }

    /**
     * save() inserts an entity whose id is null and updates any other.
     */
    @Override
    public boolean hasKey(DelProblemItem entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
