package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.SignRecord;

import j.b.b.a;
import j.b.b.e_2;

/**
 * DAO for table "SIGN_INFO".
*/
public class SignInfoDao extends a {

    public static final String TABLENAME = "SIGN_INFO";

    /**
     * Column properties of the sign info entity.
    */
    public static class Properties {
        /**
         * Ordinal n is bound at position n + 1 and read at offset + n. SIGN_TIME at ordinal 5 sits
         * between two string columns, so its position 6 and offset + 5 must move with any reorder.
         */
        public final static e_2 TaskId = new e_2(0, String.class, "taskId", true, "TASK_ID");
        public final static e_2 SignKind = new e_2(1, String.class, "signKind", false, "SIGN_KIND");
        public final static e_2 SignRemark = new e_2(2, String.class, "signRemark", false, "SIGN_REMARK");
        public final static e_2 TaskObjectFullCode = new e_2(3, String.class, "taskObjectFullCode", false, "TASK_OBJECT_FULL_CODE");
        public final static e_2 PhotoSignFilePath = new e_2(4, String.class, "photoSignFilePath", false, "PHOTO_SIGN_FILE_PATH");
        /**
         * A primitive long. It has no null check: it is always bound and is read with getLong.
         */
        public final static e_2 SignTime = new e_2(5, long.class, "signTime", false, "SIGN_TIME");
        public final static e_2 TicketId = new e_2(6, String.class, "ticketId", false, "TICKET_ID");
    }

    public DaoSession session;


    public SignInfoDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void d(SQLiteStatement stmt, Object o) {
        SignRecord entity = (SignRecord) o;
        // Null string fields are skipped below and are left as the NULL set here.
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
        // Bound unconditionally from timestamp, between the photo path at 5 and the ticket id at
        // 7.
        stmt.bindLong(6, entity.timestamp);
 
        // TICKET_ID is taken from the entity's signer field.
        String ticketId = entity.signer;
        if (ticketId != null) {
            stmt.bindString(7, ticketId);
        }
    }

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void e(j.b.b.f.c_2 stmt, Object o) {
        SignRecord entity = (SignRecord) o;
        stmt.c();
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.a(1, taskId);
        }
 
        String signKind = entity.signKind;
        if (signKind != null) {
            stmt.a(2, signKind);
        }
 
        String signRemark = entity.signRemark;
        if (signRemark != null) {
            stmt.a(3, signRemark);
        }
 
        String taskObjectFullCode = entity.taskObjectFullCode;
        if (taskObjectFullCode != null) {
            stmt.a(4, taskObjectFullCode);
        }
 
        String photoSignFilePath = entity.photoSignFilePath;
        if (photoSignFilePath != null) {
            stmt.a(5, photoSignFilePath);
        }
        stmt.b(6, entity.timestamp);
 
        String ticketId = entity.signer;
        if (ticketId != null) {
            stmt.a(7, ticketId);
        }
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void b(Object o) {
        ((SignRecord) o).session = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Object l(Object o) {
        SignRecord entity = (SignRecord) o;
        if(entity != null) {
            return entity.taskId;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public Object w(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public Object v(Cursor cursor, int offset) {
        // Arguments follow column order. signTime is taken as a plain long, while string columns
        // map NULL to null.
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
    public Object A(Object o, long rowId) {
        // taskId is the key, so the row id is not used.
        return ((SignRecord) o).taskId;
    }
    

}
