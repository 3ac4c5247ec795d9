package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FilePathRecord;

import j.b.b.a;
import j.b.b.e_2;

/**
 * DAO for table "PROBLEM_ITEM".
*/
public class ProblemItemDao extends a {

    /**
     * Table name for this DAO. Its columns are listed in Properties, in ordinal order.
     */
    public static final String TABLENAME = "PROBLEM_ITEM";

    /**
     * Column properties of the problem item entity.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 20 set the column order. d and e bind column n at position n + 1, and v
         * reads it at offset + n, so reordering or inserting a column means changing all three
         * together. TASK_ID is the primary key, flagged by true.
         */
        public final static e_2 TaskId = new e_2(0, String.class, "taskId", true, "TASK_ID");
        public final static e_2 Id = new e_2(1, String.class, "id", false, "ID");
        public final static e_2 TicketId = new e_2(2, String.class, "ticketId", false, "TICKET_ID");
        public final static e_2 PreProblemId = new e_2(3, String.class, "preProblemId", false, "PRE_PROBLEM_ID");
        public final static e_2 TicketKindCode = new e_2(4, String.class, "ticketKindCode", false, "TICKET_KIND_CODE");
        public final static e_2 TaskObjectId = new e_2(5, String.class, "taskObjectId", false, "TASK_OBJECT_ID");
        public final static e_2 AssigneeOrgId = new e_2(6, String.class, "assigneeOrgId", false, "ASSIGNEE_ORG_ID");
        public final static e_2 AssigneeOrgNum = new e_2(7, String.class, "assigneeOrgNum", false, "ASSIGNEE_ORG_NUM");
        public final static e_2 AssigneeOrgName = new e_2(8, String.class, "assigneeOrgName", false, "ASSIGNEE_ORG_NAME");
        public final static e_2 AssigneeJobId = new e_2(9, String.class, "assigneeJobId", false, "ASSIGNEE_JOB_ID");
        public final static e_2 AssigneeJobName = new e_2(10, String.class, "assigneeJobName", false, "ASSIGNEE_JOB_NAME");
        public final static e_2 AssigneeAccountId = new e_2(11, String.class, "assigneeAccountId", false, "ASSIGNEE_ACCOUNT_ID");
        public final static e_2 AssigneeAccountName = new e_2(12, String.class, "assigneeAccountName", false, "ASSIGNEE_ACCOUNT_NAME");
        public final static e_2 ProblemRank = new e_2(13, String.class, "problemRank", false, "PROBLEM_RANK");
        public final static e_2 Remark = new e_2(14, String.class, "remark", false, "REMARK");
        public final static e_2 ProblemState = new e_2(15, String.class, "problemState", false, "PROBLEM_STATE");
        public final static e_2 DeviceStatus = new e_2(16, String.class, "deviceStatus", false, "DEVICE_STATUS");
        public final static e_2 RectificationTimeLimit = new e_2(17, String.class, "rectificationTimeLimit", false, "RECTIFICATION_TIME_LIMIT");
        public final static e_2 RectificationTimeLimitUnit = new e_2(18, String.class, "rectificationTimeLimitUnit", false, "RECTIFICATION_TIME_LIMIT_UNIT");
        public final static e_2 RectificationTimeLimitUnitLabel = new e_2(19, String.class, "rectificationTimeLimitUnitLabel", false, "RECTIFICATION_TIME_LIMIT_UNIT_LABEL");
        /**
         * IS_SAVE is a boolean kept as an integer column. It is written as 1 or 0 and read back as
         * nonzero or zero.
         */
        public final static e_2 IsSave = new e_2(20, boolean.class, "isSave", false, "IS_SAVE");
    }

    /**
     * Handed to every entity by b, so loaded entities keep a reference to this session.
     */
    public DaoSession session;


    public ProblemItemDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void d(SQLiteStatement stmt, Object o) {
        // Columns bind in ordinal order. Null fields are skipped rather than bound, so they rely
        // on clearBindings having reset every slot to NULL.
        FilePathRecord entity = (FilePathRecord) o;
        // If the statement is reused, skipping this would let a null field keep the value bound
        // for the previous entity.
        stmt.clearBindings();
 
        // The TASK_ID key comes from the entity's recordId field, not from a field named taskId.
        String taskId = entity.recordId;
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
        // Always bound, with no null check, from the entity's enabled field: true gives 1 and
        // false gives 0.
        stmt.bindLong(21, entity.enabled ? 1L: 0L);
    }

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void e(j.b.b.f.c_2 stmt, Object o) {
        // Same bindings and positions as d, for the wrapped statement type. Both methods must stay
        // in step with Properties.
        FilePathRecord entity = (FilePathRecord) o;
        stmt.c();
 
        String taskId = entity.recordId;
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
 
        String preProblemId = entity.preProblemId;
        if (preProblemId != null) {
            stmt.a(4, preProblemId);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            stmt.a(5, ticketKindCode);
        }
 
        String taskObjectId = entity.taskObjectId;
        if (taskObjectId != null) {
            stmt.a(6, taskObjectId);
        }
 
        String assigneeOrgId = entity.assigneeOrgId;
        if (assigneeOrgId != null) {
            stmt.a(7, assigneeOrgId);
        }
 
        String assigneeOrgNum = entity.assigneeOrgNum;
        if (assigneeOrgNum != null) {
            stmt.a(8, assigneeOrgNum);
        }
 
        String assigneeOrgName = entity.assigneeOrgName;
        if (assigneeOrgName != null) {
            stmt.a(9, assigneeOrgName);
        }
 
        String assigneeJobId = entity.assigneeJobId;
        if (assigneeJobId != null) {
            stmt.a(10, assigneeJobId);
        }
 
        String assigneeJobName = entity.assigneeJobName;
        if (assigneeJobName != null) {
            stmt.a(11, assigneeJobName);
        }
 
        String assigneeAccountId = entity.assigneeAccountId;
        if (assigneeAccountId != null) {
            stmt.a(12, assigneeAccountId);
        }
 
        String assigneeAccountName = entity.assigneeAccountName;
        if (assigneeAccountName != null) {
            stmt.a(13, assigneeAccountName);
        }
 
        String problemRank = entity.problemRank;
        if (problemRank != null) {
            stmt.a(14, problemRank);
        }
 
        String remark = entity.remark;
        if (remark != null) {
            stmt.a(15, remark);
        }
 
        String problemState = entity.problemState;
        if (problemState != null) {
            stmt.a(16, problemState);
        }
 
        String deviceStatus = entity.deviceStatus;
        if (deviceStatus != null) {
            stmt.a(17, deviceStatus);
        }
 
        String rectificationTimeLimit = entity.rectificationTimeLimit;
        if (rectificationTimeLimit != null) {
            stmt.a(18, rectificationTimeLimit);
        }
 
        String rectificationTimeLimitUnit = entity.rectificationTimeLimitUnit;
        if (rectificationTimeLimitUnit != null) {
            stmt.a(19, rectificationTimeLimitUnit);
        }
 
        String rectificationTimeLimitUnitLabel = entity.rectificationTimeLimitUnitLabel;
        if (rectificationTimeLimitUnitLabel != null) {
            stmt.a(20, rectificationTimeLimitUnitLabel);
        }
        stmt.b(21, entity.enabled ? 1L: 0L);
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void b(Object o) {
        ((FilePathRecord) o).session = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Object l(Object o) {
        // The key is the TASK_ID string held in recordId. A null entity yields null instead of
        // failing on the field access.
        FilePathRecord entity = (FilePathRecord) o;
        if(entity != null) {
            return entity.recordId;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public Object w(Cursor cursor, int offset) {
        // The key is column 0, so it sits at the row's offset itself. A NULL key column reads as
        // null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public Object v(Cursor cursor, int offset) {
        // Constructor arguments follow column order, each read at offset plus its ordinal, and a
        // NULL string column becomes null. For a row starting at offset 3, remark is read from
        // index 17 and isSave from index 23.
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
    public Object A(Object o, long rowId) {
        // Keys are strings taken from the entity. The numeric row id from an insert is ignored and
        // recordId is returned.
        return ((FilePathRecord) o).recordId;
    }
    

}
