/*
 * Maps SignRecord entities to the seven columns of the SIGN_INFO table for greenDAO, which calls
 * these overrides when it writes or loads rows. The caller-supplied string taskId is the primary
 * key. bindValues fills parameters 1 to 7, and readEntity reads cursor columns offset to offset+6
 * in that order. signTime is the only numeric column and the only one handled without a null check
 * on either path. It sits between the file path and the ticket id, so the order must be kept
 * exactly in Properties, both binds and both reads.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.SignRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "SIGN_INFO".
*/
public class SignInfoDao extends AbstractDao<SignRecord, String> {

    public static final String TABLENAME = "SIGN_INFO";

    /**
     * Column properties of the sign info entity.
    */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag. Ordinal N binds at N+1 and is read from
         * offset+N; for example TicketId, ordinal 6, binds at 7 and reads at offset+6.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        public final static Property SignKind = new Property(1, String.class, "signKind", false, "SIGN_KIND");
        public final static Property SignRemark = new Property(2, String.class, "signRemark", false, "SIGN_REMARK");
        public final static Property TaskObjectFullCode = new Property(3, String.class, "taskObjectFullCode", false, "TASK_OBJECT_FULL_CODE");
        public final static Property PhotoSignFilePath = new Property(4, String.class, "photoSignFilePath", false, "PHOTO_SIGN_FILE_PATH");
        /**
         * A primitive long, so it has no null case: it is always bound, and it is read with
         * getLong without an isNull test.
         */
        public final static Property SignTime = new Property(5, long.class, "signTime", false, "SIGN_TIME");
        public final static Property TicketId = new Property(6, String.class, "ticketId", false, "TICKET_ID");
    }

    public DaoSession session;


    public SignInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void bindValues(SQLiteStatement stmt, SignRecord o) {
        SignRecord entity = (SignRecord) o;
        // Cleared so that skipped null strings become SQL NULL instead of keeping values from an
        // earlier use of the statement.
        stmt.clearBindings();
 
        String taskId = entity.taskId;
        // A null taskId leaves the key unbound, and hasKey then returns false.
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String signKind = entity.signKind;
        if (signKind != null) {
            stmt.bindString(2, signKind);
        }
 
        String signRemark = entity.signRemark;
        if (signRemark != null) {
            stmt.bindString(3, signRemark);
        }
 
        String taskObjectFullCode = entity.taskObjectFullCode;
        if (taskObjectFullCode != null) {
            stmt.bindString(4, taskObjectFullCode);
        }
 
        String photoSignFilePath = entity.photoSignFilePath;
        if (photoSignFilePath != null) {
            stmt.bindString(5, photoSignFilePath);
        }
        // Bound unconditionally, even when it is 0, at parameter 6 between photoSignFilePath and
        // ticketId to match the column order.
        stmt.bindLong(6, entity.signTime);
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            // ticketId comes after the numeric column, at parameter 7.
            stmt.bindString(7, ticketId);
        }
    }

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void bindValues(DatabaseStatement stmt, SignRecord o) {
        SignRecord entity = (SignRecord) o;
        // Same clearing as in the other overload, for the same reason.
        stmt.clearBindings();
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String signKind = entity.signKind;
        if (signKind != null) {
            stmt.bindString(2, signKind);
        }
 
        String signRemark = entity.signRemark;
        if (signRemark != null) {
            stmt.bindString(3, signRemark);
        }
 
        String taskObjectFullCode = entity.taskObjectFullCode;
        if (taskObjectFullCode != null) {
            stmt.bindString(4, taskObjectFullCode);
        }
 
        String photoSignFilePath = entity.photoSignFilePath;
        if (photoSignFilePath != null) {
            stmt.bindString(5, photoSignFilePath);
        }
        // Same unconditional bind as in the other overload; the two overloads must stay in the
        // same order.
        stmt.bindLong(6, entity.signTime);
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(7, ticketId);
        }
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void attachEntity(SignRecord o) {
        ((SignRecord) o).daoSession = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public String getKey(SignRecord o) {
        SignRecord entity = (SignRecord) o;
        if(entity != null) {
            return entity.taskId;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 0 is TASK_ID, and the offset lets the key be read when this table's columns
        // start later in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public SignRecord readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position. signTime is read with getLong at offset+5 without a
        // null test, unlike the string columns, and ticketId comes last at offset+6.
        SignRecord entity = new SignRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signKind
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // signRemark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskObjectFullCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // photoSignFilePath
            cursor.getLong(offset + 5), // signTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // ticketId
        );
        return entity;
    }
    
    /** The key is the entity's own task id, so the row id is not used. */
    @Override
    public String updateKeyAfterInsert(SignRecord o, long rowId) {
        // rowId is not used, so a null taskId stays null after the insert.
        return ((SignRecord) o).taskId;
    }
    

    /**
     * Refreshes an existing instance in place, using the same offsets as the constructor-based
     * read.
     */
    @Override
    public void readEntity(Cursor cursor, SignRecord entity, int offset) {
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.signKind = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.signRemark = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskObjectFullCode = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.photoSignFilePath = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        // No null check, matching the primitive field and the unconditional bind.
        entity.signTime = cursor.getLong(offset + 5);
        entity.ticketId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
    }

    /**
     * True only when taskId is set; the entity must not be null.
     */
    @Override
    public boolean hasKey(SignRecord entity) {
        return entity.taskId != null;
    }

    /**
     * Returns true so greenDAO may write into existing instances, as the in-place readEntity does;
     * final keeps subclasses from changing it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
