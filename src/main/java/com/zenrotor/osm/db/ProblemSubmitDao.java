/*
 * Maps FileGroupRecord entities to the five columns of the PROBLEM_SUBMIT table for greenDAO,
 * which calls these overrides when it inserts, updates or loads rows. The primary key is the
 * string problemId, set by the caller. bindValues writes the fields to parameters 1 to 5, and
 * readEntity reads them back from cursor columns offset to offset+4 in the same order. The boolean
 * isSubmitFail is stored as the integer 1 or 0.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FileGroupRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PROBLEM_SUBMIT".
*/
public class ProblemSubmitDao extends AbstractDao<FileGroupRecord, String> {

    public static final String TABLENAME = "PROBLEM_SUBMIT";

    /**
     * Column properties of the problem submit entity.
    */
    public static class Properties {
        /**
         * Ordinal 0 carries the primary-key flag. As with every Property here, ordinal N binds at
         * N+1 and is read from offset+N; for example DeviceStatus binds at 4 and reads at
         * offset+3.
         */
        public final static Property ProblemId = new Property(0, String.class, "problemId", true, "PROBLEM_ID");
        public final static Property LoginId = new Property(1, String.class, "loginId", false, "LOGIN_ID");
        public final static Property ResolveRemark = new Property(2, String.class, "resolveRemark", false, "RESOLVE_REMARK");
        public final static Property DeviceStatus = new Property(3, String.class, "deviceStatus", false, "DEVICE_STATUS");
        /**
         * Stored as the integer 1 for true or 0 for false.
         */
        public final static Property IsSubmitFail = new Property(4, boolean.class, "isSubmitFail", false, "IS_SUBMIT_FAIL");
    }

    public DaoSession session;


    public ProblemSubmitDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void bindValues(SQLiteStatement stmt, FileGroupRecord o) {
        FileGroupRecord entity = (FileGroupRecord) o;
        // Cleared first so that fields skipped below for being null become SQL NULL rather than
        // leftovers from an earlier binding.
        stmt.clearBindings();
 
        String problemId = entity.problemId;
        // A null problemId leaves the key column unbound, and hasKey then reports the entity as
        // keyless.
        if (problemId != null) {
            stmt.bindString(1, problemId);
        }
 
        String loginId = entity.loginId;
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }
 
        String resolveRemark = entity.resolveRemark;
        if (resolveRemark != null) {
            stmt.bindString(3, resolveRemark);
        }
 
        String deviceStatus = entity.deviceStatus;
        if (deviceStatus != null) {
            stmt.bindString(4, deviceStatus);
        }
        // Always bound, so this DAO never writes NULL into this column.
        stmt.bindLong(5, entity.isSubmitFail ? 1L: 0L);
    }

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void bindValues(DatabaseStatement stmt, FileGroupRecord o) {
        // Mirrors the SQLiteStatement overload parameter for parameter; keep the two in the same
        // order.
        FileGroupRecord entity = (FileGroupRecord) o;
        stmt.clearBindings();
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(1, problemId);
        }
 
        String loginId = entity.loginId;
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }
 
        String resolveRemark = entity.resolveRemark;
        if (resolveRemark != null) {
            stmt.bindString(3, resolveRemark);
        }
 
        String deviceStatus = entity.deviceStatus;
        if (deviceStatus != null) {
            stmt.bindString(4, deviceStatus);
        }
        stmt.bindLong(5, entity.isSubmitFail ? 1L: 0L);
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void attachEntity(FileGroupRecord o) {
        ((FileGroupRecord) o).daoSession = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public String getKey(FileGroupRecord o) {
        FileGroupRecord entity = (FileGroupRecord) o;
        if(entity != null) {
            return entity.problemId;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset + 0 is PROBLEM_ID, and the offset supports rows whose columns start later in the
        // cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public FileGroupRecord readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order. isSubmitFail is true for any nonzero
        // value at offset+4.
        FileGroupRecord entity = new FileGroupRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // problemId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // resolveRemark
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // deviceStatus
            cursor.getShort(offset + 4) != 0 // isSubmitFail
        );
        return entity;
    }
    
    /** The key is the entity's own problem id, so the row id is not used. */
    @Override
    public String updateKeyAfterInsert(FileGroupRecord o, long rowId) {
        // rowId is not used, so a null problemId stays null after the insert.
        return ((FileGroupRecord) o).problemId;
    }
    

    /**
     * Overwrites every field of an existing instance, using the same offsets as the
     * constructor-based read.
     */
    @Override
    public void readEntity(Cursor cursor, FileGroupRecord entity, int offset) {
        entity.problemId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.loginId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.resolveRemark = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.deviceStatus = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.isSubmitFail = cursor.getShort(offset + 4) != 0;
    }

    /**
     * Requires a non-null entity, unlike getKey, which returns null for one.
     */
    @Override
    public boolean hasKey(FileGroupRecord entity) {
        return entity.problemId != null;
    }

    /**
     * Returns true so greenDAO may write into existing instances, as the in-place readEntity does;
     * final keeps subclasses from changing this.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
