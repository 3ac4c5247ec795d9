/*
 * Maps FilePathRecord entities to rows of the PROBLEM_ITEM table for greenDAO. The AbstractDao
 * base class runs the inserts, updates, loads and deletes and calls back into these overrides.
 * Writes go through either bindValues overload, which places the 21 fields into statement
 * parameters 1 to 21. Reads go through readEntity, which takes the same fields back from cursor
 * columns offset to offset+20. The row key is the string taskId supplied by the caller, not a
 * database-generated row id. The Properties ordinals, bind indices and cursor offsets all follow
 * one column order, so any column change must be made in all of them together.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FilePathRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "PROBLEM_ITEM".
*/
public class ProblemItemDao extends AbstractDao<FilePathRecord, String> {

    /**
     * Name of the backing table; each Property in Properties names one of its columns.
     */
    public static final String TABLENAME = "PROBLEM_ITEM";

    /**
     * Column properties of the problem item entity.
    */
    public static class Properties {
        /**
         * The true flag makes TaskId the primary key. Ordinal N is bound at parameter N+1 and read
         * from cursor column offset+N; for example Remark, ordinal 14, binds at 15 and reads at
         * offset+14.
         */
        public final static Property TaskId = new Property(0, String.class, "taskId", true, "TASK_ID");
        /**
         * An ordinary column, since its primary-key flag is false; getKey, hasKey and readKey all
         * use taskId instead.
         */
        public final static Property Id = new Property(1, String.class, "id", false, "ID");
        public final static Property TicketId = new Property(2, String.class, "ticketId", false, "TICKET_ID");
        public final static Property PreProblemId = new Property(3, String.class, "preProblemId", false, "PRE_PROBLEM_ID");
        public final static Property TicketKindCode = new Property(4, String.class, "ticketKindCode", false, "TICKET_KIND_CODE");
        public final static Property TaskObjectId = new Property(5, String.class, "taskObjectId", false, "TASK_OBJECT_ID");
        public final static Property AssigneeOrgId = new Property(6, String.class, "assigneeOrgId", false, "ASSIGNEE_ORG_ID");
        public final static Property AssigneeOrgNum = new Property(7, String.class, "assigneeOrgNum", false, "ASSIGNEE_ORG_NUM");
        public final static Property AssigneeOrgName = new Property(8, String.class, "assigneeOrgName", false, "ASSIGNEE_ORG_NAME");
        public final static Property AssigneeJobId = new Property(9, String.class, "assigneeJobId", false, "ASSIGNEE_JOB_ID");
        public final static Property AssigneeJobName = new Property(10, String.class, "assigneeJobName", false, "ASSIGNEE_JOB_NAME");
        public final static Property AssigneeAccountId = new Property(11, String.class, "assigneeAccountId", false, "ASSIGNEE_ACCOUNT_ID");
        public final static Property AssigneeAccountName = new Property(12, String.class, "assigneeAccountName", false, "ASSIGNEE_ACCOUNT_NAME");
        public final static Property ProblemRank = new Property(13, String.class, "problemRank", false, "PROBLEM_RANK");
        public final static Property Remark = new Property(14, String.class, "remark", false, "REMARK");
        public final static Property ProblemState = new Property(15, String.class, "problemState", false, "PROBLEM_STATE");
        public final static Property DeviceStatus = new Property(16, String.class, "deviceStatus", false, "DEVICE_STATUS");
        public final static Property RectificationTimeLimit = new Property(17, String.class, "rectificationTimeLimit", false, "RECTIFICATION_TIME_LIMIT");
        public final static Property RectificationTimeLimitUnit = new Property(18, String.class, "rectificationTimeLimitUnit", false, "RECTIFICATION_TIME_LIMIT_UNIT");
        /**
         * Ordinal 19 is the last string column and is bound at parameter 20.
         */
        public final static Property RectificationTimeLimitUnitLabel = new Property(19, String.class, "rectificationTimeLimitUnitLabel", false, "RECTIFICATION_TIME_LIMIT_UNIT_LABEL");
        /**
         * Ordinal 20 is the only boolean and the only column written as an integer, with true
         * stored as 1 and false as 0.
         */
        public final static Property IsSave = new Property(20, boolean.class, "isSave", false, "IS_SAVE");
    }

    /**
     * The same session given to the base class, kept here so attachEntity can hand it to each
     * entity it receives.
     */
    public DaoSession session;


    /**
     * Both arguments go to AbstractDao first; config carries the table and column setup. The
     * session is then also stored in the field.
     */
    public ProblemItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void bindValues(SQLiteStatement stmt, FilePathRecord o) {
        FilePathRecord entity = (FilePathRecord) o;
        // Clearing comes first because a statement may be reused. A parameter skipped below for a
        // null field would otherwise keep an earlier value, while a cleared parameter is written
        // as SQL NULL.
        stmt.clearBindings();
 
        String taskId = entity.taskId;
        // A null taskId leaves parameter 1 unbound, so the key column receives NULL, and hasKey
        // reports such an entity as having no key.
        if (taskId != null) {
            stmt.bindString(1, taskId);
        }
 
        String id = entity.id;
        // Ordinal 1 goes to parameter 2; every bind below keeps this ordinal-plus-one rule.
        if (id != null) {
            stmt.bindString(2, id);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
 
        String preProblemId = entity.preProblemId;
        if (preProblemId != null) {
            stmt.bindString(4, preProblemId);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            stmt.bindString(5, ticketKindCode);
        }
 
        String taskObjectId = entity.taskObjectId;
        if (taskObjectId != null) {
            stmt.bindString(6, taskObjectId);
        }
 
        String assigneeOrgId = entity.assigneeOrgId;
        if (assigneeOrgId != null) {
            stmt.bindString(7, assigneeOrgId);
        }
 
        String assigneeOrgNum = entity.assigneeOrgNum;
        if (assigneeOrgNum != null) {
            stmt.bindString(8, assigneeOrgNum);
        }
 
        String assigneeOrgName = entity.assigneeOrgName;
        if (assigneeOrgName != null) {
            stmt.bindString(9, assigneeOrgName);
        }
 
        String assigneeJobId = entity.assigneeJobId;
        if (assigneeJobId != null) {
            stmt.bindString(10, assigneeJobId);
        }
 
        String assigneeJobName = entity.assigneeJobName;
        if (assigneeJobName != null) {
            stmt.bindString(11, assigneeJobName);
        }
 
        String assigneeAccountId = entity.assigneeAccountId;
        if (assigneeAccountId != null) {
            stmt.bindString(12, assigneeAccountId);
        }
 
        String assigneeAccountName = entity.assigneeAccountName;
        if (assigneeAccountName != null) {
            stmt.bindString(13, assigneeAccountName);
        }
 
        String problemRank = entity.problemRank;
        if (problemRank != null) {
            stmt.bindString(14, problemRank);
        }
 
        String remark = entity.remark;
        // Each string field follows the same rule: a null is left unbound and stored as SQL NULL.
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String problemState = entity.problemState;
        if (problemState != null) {
            stmt.bindString(16, problemState);
        }
 
        String deviceStatus = entity.deviceStatus;
        if (deviceStatus != null) {
            stmt.bindString(17, deviceStatus);
        }
 
        String rectificationTimeLimit = entity.rectificationTimeLimit;
        if (rectificationTimeLimit != null) {
            stmt.bindString(18, rectificationTimeLimit);
        }
 
        String rectificationTimeLimitUnit = entity.rectificationTimeLimitUnit;
        if (rectificationTimeLimitUnit != null) {
            stmt.bindString(19, rectificationTimeLimitUnit);
        }
 
        String rectificationTimeLimitUnitLabel = entity.rectificationTimeLimitUnitLabel;
        if (rectificationTimeLimitUnitLabel != null) {
            stmt.bindString(20, rectificationTimeLimitUnitLabel);
        }
        // The boolean always gets a value, so this DAO never writes NULL into this column; true
        // becomes 1 and false becomes 0.
        stmt.bindLong(21, entity.isSave ? 1L: 0L);
    }

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void bindValues(DatabaseStatement stmt, FilePathRecord o) {
        // Binds the same fields in the same order as the SQLiteStatement overload. The two must
        // change together whenever a column is added, removed or moved.
        FilePathRecord entity = (FilePathRecord) o;
        // Cleared for the same reason as in the other overload, so null fields end up as SQL NULL.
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
 
        String preProblemId = entity.preProblemId;
        if (preProblemId != null) {
            stmt.bindString(4, preProblemId);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            stmt.bindString(5, ticketKindCode);
        }
 
        String taskObjectId = entity.taskObjectId;
        if (taskObjectId != null) {
            stmt.bindString(6, taskObjectId);
        }
 
        String assigneeOrgId = entity.assigneeOrgId;
        if (assigneeOrgId != null) {
            stmt.bindString(7, assigneeOrgId);
        }
 
        String assigneeOrgNum = entity.assigneeOrgNum;
        if (assigneeOrgNum != null) {
            stmt.bindString(8, assigneeOrgNum);
        }
 
        String assigneeOrgName = entity.assigneeOrgName;
        if (assigneeOrgName != null) {
            stmt.bindString(9, assigneeOrgName);
        }
 
        String assigneeJobId = entity.assigneeJobId;
        if (assigneeJobId != null) {
            stmt.bindString(10, assigneeJobId);
        }
 
        String assigneeJobName = entity.assigneeJobName;
        if (assigneeJobName != null) {
            stmt.bindString(11, assigneeJobName);
        }
 
        String assigneeAccountId = entity.assigneeAccountId;
        if (assigneeAccountId != null) {
            stmt.bindString(12, assigneeAccountId);
        }
 
        String assigneeAccountName = entity.assigneeAccountName;
        if (assigneeAccountName != null) {
            stmt.bindString(13, assigneeAccountName);
        }
 
        String problemRank = entity.problemRank;
        if (problemRank != null) {
            stmt.bindString(14, problemRank);
        }
 
        String remark = entity.remark;
        if (remark != null) {
            stmt.bindString(15, remark);
        }
 
        String problemState = entity.problemState;
        if (problemState != null) {
            stmt.bindString(16, problemState);
        }
 
        String deviceStatus = entity.deviceStatus;
        if (deviceStatus != null) {
            stmt.bindString(17, deviceStatus);
        }
 
        String rectificationTimeLimit = entity.rectificationTimeLimit;
        if (rectificationTimeLimit != null) {
            stmt.bindString(18, rectificationTimeLimit);
        }
 
        String rectificationTimeLimitUnit = entity.rectificationTimeLimitUnit;
        if (rectificationTimeLimitUnit != null) {
            stmt.bindString(19, rectificationTimeLimitUnit);
        }
 
        String rectificationTimeLimitUnitLabel = entity.rectificationTimeLimitUnitLabel;
        if (rectificationTimeLimitUnitLabel != null) {
            stmt.bindString(20, rectificationTimeLimitUnitLabel);
        }
        // Uses the same 1/0 encoding as the other overload, so both write paths produce identical
        // rows.
        stmt.bindLong(21, entity.isSave ? 1L: 0L);
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void attachEntity(FilePathRecord o) {
        ((FilePathRecord) o).daoSession = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public String getKey(FilePathRecord o) {
        FilePathRecord entity = (FilePathRecord) o;
        // Accepts a null entity and returns null. hasKey reads the field directly instead and
        // needs a non-null entity.
        if(entity != null) {
            return entity.taskId;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns start partway through a cursor
        // row; offset + 0 is the TASK_ID column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public FilePathRecord readEntity(Cursor cursor, int offset) {
        // Arguments are passed by position in column order, and a SQL NULL in a string column
        // becomes null. The last argument, isSave, comes from getShort at offset+20, where any
        // nonzero value means true; for example 1 gives true and 0 gives false.
        FilePathRecord entity = new FilePathRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // taskId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticketId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // preProblemId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // ticketKindCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskObjectId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // assigneeOrgId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // assigneeOrgNum
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // assigneeOrgName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // assigneeJobId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // assigneeJobName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // assigneeAccountId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // assigneeAccountName
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // problemRank
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // remark
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // problemState
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // deviceStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // rectificationTimeLimit
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // rectificationTimeLimitUnit
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // rectificationTimeLimitUnitLabel
            cursor.getShort(offset + 20) != 0 // isSave
        );
        return entity;
    }
    
    /** The key is the entity's own task id, so the row id is not used. */
    @Override
    public String updateKeyAfterInsert(FilePathRecord o, long rowId) {
        // rowId is not used, so an entity inserted with a null taskId still has a null key
        // afterwards.
        return ((FilePathRecord) o).taskId;
    }
    

    /**
     * Refreshes an existing instance in place instead of building a new one. It reads the same
     * columns at the same offsets as the constructor-based readEntity, so any reference to the
     * object sees the new values.
     */
    @Override
    public void readEntity(Cursor cursor, FilePathRecord entity, int offset) {
        // The key column comes first, at the same offset 0 that readKey uses.
        entity.taskId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.id = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.preProblemId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ticketKindCode = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.taskObjectId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.assigneeOrgId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.assigneeOrgNum = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.assigneeOrgName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.assigneeJobId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.assigneeJobName = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.assigneeAccountId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.assigneeAccountName = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.problemRank = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.remark = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.problemState = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.deviceStatus = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.rectificationTimeLimit = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.rectificationTimeLimitUnit = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.rectificationTimeLimitUnitLabel = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        // Uses the same nonzero-means-true rule as the constructor-based read.
        entity.isSave = cursor.getShort(offset + 20) != 0;
    }

    /**
     * True only when taskId is set. The entity itself must not be null, because the field is read
     * without a check.
     */
    @Override
    public boolean hasKey(FilePathRecord entity) {
        return entity.taskId != null;
    }

    /**
     * Returns true so greenDAO may write into existing instances, as the in-place readEntity does.
     * Being final, it cannot be overridden by a subclass.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
