/*
 * Maps TaskFileRecord to SUBMIT_ITEM, which has five String columns keyed by SUBMIT_ID.
 * readEntity() reads the columns from offset to offset + 4 into a new or existing record. The
 * bindValues methods write the same five fields, leaving null fields as SQL NULL. The key is the
 * submitId the caller sets: updateKeyAfterInsert() returns it unchanged, and getKey(), hasKey()
 * and readKey() all read it. attachEntity() stores the shared DaoSession held in session on each
 * record.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.TaskFileRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class SubmitItemDao extends AbstractDao<TaskFileRecord, String> {

    public static final String TABLENAME = "SUBMIT_ITEM";

    /**
     * Properties of entity {@link TaskFileRecord}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These ordinals must match the cursor offsets in readEntity() and the bindValues parameters, which
         * are the ordinal plus one: TicketId (4) is bound at 5.
         */
        public final static Property SubmitId = new Property(0, String.class, "submitId", true, "SUBMIT_ID");
        public final static Property TaskId = new Property(1, String.class, "taskId", false, "TASK_ID");
        public final static Property InputValue = new Property(2, String.class, "inputValue", false, "INPUT_VALUE");
        public final static Property TaskSubmitExecuteResult = new Property(3, String.class, "taskSubmitExecuteResult", false, "TASK_SUBMIT_EXECUTE_RESULT");
        public final static Property TicketId = new Property(4, String.class, "ticketId", false, "TICKET_ID");
    }

    /**
     * Set once in the constructor and handed to each record by attachEntity().
     */
    public DaoSession session;

    public SubmitItemDao(DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    /**
     * @inheritdoc
     */
    @Override
    public String getKey(TaskFileRecord object) {
        // A null record yields a null key instead of throwing.
        TaskFileRecord entity = (TaskFileRecord) object;
        if(entity != null) {
            return entity.submitId;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void attachEntity(TaskFileRecord object) {
        ((TaskFileRecord) object).daoSession = session;
    }

    /** @inheritdoc */
    @Override
    public TaskFileRecord readEntity(Cursor cursor, int offset) {
        // Every column is read as a String, with isNull turning SQL NULL into null. With offset 3,
        // submitId comes from cursor column 3 and ticketId from column 7.
        return new TaskFileRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // submitId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // taskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inputValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskSubmitExecuteResult
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ticketId
                );
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, TaskFileRecord object) {
        TaskFileRecord entity = (TaskFileRecord) object;
        // The statement is reused, so clearing comes first. Otherwise a field that is null here
        // and skipped below would keep the value bound for the previous record instead of SQL
        // NULL.
        stmt.clearBindings();
 
        // A null submitId leaves the key parameter NULL. updateKeyAfterInsert() does not fill it
        // in afterwards, because it never uses rowId.
        String submitId = entity.submitId;
        if (submitId != null) {
            stmt.bindString(1, submitId);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String inputValue = entity.inputValue;
        if (inputValue != null) {
            stmt.bindString(3, inputValue);
        }
 
        String taskSubmitExecuteResult = entity.taskSubmitExecuteResult;
        if (taskSubmitExecuteResult != null) {
            stmt.bindString(4, taskSubmitExecuteResult);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(5, ticketId);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, TaskFileRecord object) {
        // Performs the same five bindings as the SQLiteStatement overload, through the
        // DatabaseStatement interface. The parameter indexes in the two must stay identical.
        TaskFileRecord entity = (TaskFileRecord) object;
        stmt.clearBindings();
 
        String submitId = entity.submitId;
        if (submitId != null) {
            stmt.bindString(1, submitId);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(2, taskId);
        }
 
        String inputValue = entity.inputValue;
        if (inputValue != null) {
            stmt.bindString(3, inputValue);
        }
 
        String taskSubmitExecuteResult = entity.taskSubmitExecuteResult;
        if (taskSubmitExecuteResult != null) {
            stmt.bindString(4, taskSubmitExecuteResult);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(5, ticketId);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the SUBMIT_ID column, so the key is available without building a record.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(TaskFileRecord object, long rowId) {
        // submitId comes from the caller before insert, so the SQLite rowId is ignored and the
        // record is not modified. The method returns whatever submitId holds, which may be null.
        return ((TaskFileRecord) object).submitId;
    }
    

    @Override
    public void readEntity(Cursor cursor, TaskFileRecord entity, int offset) {
        // Overwrites all five fields, nulls included, so the record keeps no value from its
        // earlier state. Offsets match the constructor form above.
        entity.submitId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.taskId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.inputValue = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskSubmitExecuteResult = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ticketId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    @Override
    public boolean hasKey(TaskFileRecord entity) {
        // A record without a submitId counts as unkeyed.
        return entity.submitId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
