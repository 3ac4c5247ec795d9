/*
 * Maps UnusualInfo objects to and from the nine string-valued columns of the UNUSUAL_INFO table
 * for greenDAO's AbstractDao, keyed by the string column ID at ordinal 0. Each value with ordinal
 * n in Properties binds to statement parameter n+1 in both bindValues overloads, and it is read
 * from cursor column offset+n by readKey and both readEntity methods. getKey, hasKey and
 * updateKeyAfterInsert all use the id field as the key.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.UnusualInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "UNUSUAL_INFO".
 */
public class UnusualInfoDao extends AbstractDao<UnusualInfo, String> {

    /**
     * Public constant naming the table whose columns Properties describes.
     */
    public static final String TABLENAME = "UNUSUAL_INFO";

    /**
     * Properties of entity UnusualInfo.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * The full name Property is needed because the import above makes the simple name Query
         * refer to Query, a different class. Id at ordinal 0 is the only entry flagged true,
         * and it is the key used by w, A and l.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * Ordinals run from 0 to 8. For example, TenantId at ordinal 1 binds at parameter 2 and is
         * read from column offset+1.
         */
        public final static Property TenantId = new Property(1, String.class, "tenantId", false, "TENANT_ID");
        public final static Property TaskId = new Property(2, String.class, "taskId", false, "TASK_ID");
        public final static Property TaskStandardCategoryId = new Property(3, String.class, "taskStandardCategoryId", false, "TASK_STANDARD_CATEGORY_ID");
        public final static Property TaskStandardCategoryName = new Property(4, String.class, "taskStandardCategoryName", false, "TASK_STANDARD_CATEGORY_NAME");
        public final static Property TaskStandardItemId = new Property(5, String.class, "taskStandardItemId", false, "TASK_STANDARD_ITEM_ID");
        public final static Property TaskStandardItemName = new Property(6, String.class, "taskStandardItemName", false, "TASK_STANDARD_ITEM_NAME");
        public final static Property TaskStandardItemRequireId = new Property(7, String.class, "taskStandardItemRequireId", false, "TASK_STANDARD_ITEM_REQUIRE_ID");
        /**
         * The highest ordinal is 8, so the table has nine columns, bound at parameters 1 through
         * 9.
         */
        public final static Property ProblemId = new Property(8, String.class, "problemId", false, "PROBLEM_ID");
    }

    public Query<UnusualInfo> fileRecordUnusualInfosQuery;

    /**
     * The session is passed only to AbstractDao. This class keeps no reference of its own.
     */
    public UnusualInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Binds the entity's values to the SQLite statement, one parameter per column. */
    @Override
    public void bindValues(SQLiteStatement stmt, UnusualInfo object) {
        // The parameter already has type UnusualInfo, so the cast changes nothing at run time.
        UnusualInfo entity = (UnusualInfo) object;
        // Resetting every parameter to NULL first makes each skipped null field store as SQL NULL,
        // not a value left from an earlier bind of the reused statement.
        stmt.clearBindings();
 
        // The key column binds at parameter 1. A null id leaves it NULL.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String tenantId = entity.tenantId;
        if (tenantId != null) {
            stmt.bindString(2, tenantId);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
 
        String taskStandardCategoryId = entity.taskStandardCategoryId;
        if (taskStandardCategoryId != null) {
            stmt.bindString(4, taskStandardCategoryId);
        }
 
        String taskStandardCategoryName = entity.taskStandardCategoryName;
        if (taskStandardCategoryName != null) {
            stmt.bindString(5, taskStandardCategoryName);
        }
 
        String taskStandardItemId = entity.taskStandardItemId;
        if (taskStandardItemId != null) {
            stmt.bindString(6, taskStandardItemId);
        }
 
        String taskStandardItemName = entity.taskStandardItemName;
        if (taskStandardItemName != null) {
            stmt.bindString(7, taskStandardItemName);
        }
 
        String taskStandardItemRequireId = entity.taskStandardItemRequireId;
        if (taskStandardItemRequireId != null) {
            stmt.bindString(8, taskStandardItemRequireId);
        }
 
        // problemId at ordinal 8 is the last column and binds at parameter 9.
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(9, problemId);
        }
    }

    /** Binds the entity's values to the statement, one parameter per column. */
    @Override
    public void bindValues(DatabaseStatement stmt, UnusualInfo object) {
        // Same mapping as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement. Its indices must stay identical to that overload's.
        UnusualInfo entity = (UnusualInfo) object;
        stmt.clearBindings();
 
        // The key binds at parameter 1 here too.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String tenantId = entity.tenantId;
        if (tenantId != null) {
            stmt.bindString(2, tenantId);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(3, taskId);
        }
 
        String taskStandardCategoryId = entity.taskStandardCategoryId;
        if (taskStandardCategoryId != null) {
            stmt.bindString(4, taskStandardCategoryId);
        }
 
        String taskStandardCategoryName = entity.taskStandardCategoryName;
        if (taskStandardCategoryName != null) {
            stmt.bindString(5, taskStandardCategoryName);
        }
 
        String taskStandardItemId = entity.taskStandardItemId;
        if (taskStandardItemId != null) {
            stmt.bindString(6, taskStandardItemId);
        }
 
        String taskStandardItemName = entity.taskStandardItemName;
        if (taskStandardItemName != null) {
            stmt.bindString(7, taskStandardItemName);
        }
 
        String taskStandardItemRequireId = entity.taskStandardItemRequireId;
        if (taskStandardItemRequireId != null) {
            stmt.bindString(8, taskStandardItemRequireId);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(9, problemId);
        }
    }

    /** Reads the key column ID of the row at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at ordinal 0, so it is read from the offset column itself. For example,
        // offset 0 reads column 0, and offset 4 reads column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** Creates an entity from the row, starting at the given column offset. */
    @Override
    public UnusualInfo readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinals 0 to 8 in order. A SQL NULL in any column
        // becomes a Java null.
        UnusualInfo entity = new UnusualInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskStandardCategoryId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // taskStandardCategoryName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskStandardItemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // taskStandardItemName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // taskStandardItemRequireId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // problemId
        );
        return entity;
    }
    
    /** Returns the key after an insert: the entity's id, not the row id. */
    @Override
    public String updateKeyAfterInsert(UnusualInfo object, long rowId) {
        // The cast has no effect because the parameter is already an UnusualInfo.
        UnusualInfo entity = (UnusualInfo) object;
        // The SQLite rowId is ignored, and the caller-set id is returned as the key, which may be
        // null.
        return entity.id;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public String getKey(UnusualInfo object) {
        // The cast has no effect. A null entity falls through to the null return instead of
        // throwing.
        UnusualInfo entity = (UnusualInfo) object;
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }
    

    /**
     * Refills an existing entity in place from the cursor. It overwrites all nine fields,
     * including the id key, and a NULL column sets the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, UnusualInfo entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.tenantId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.taskId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskStandardCategoryId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.taskStandardCategoryName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.taskStandardItemId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.taskStandardItemName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.taskStandardItemRequireId = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.problemId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    /**
     * An entity counts as keyed only when id is non-null. Unlike getKey, this reads the field
     * directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(UnusualInfo entity) {
        return entity.id != null;
    }

    /**
     * This method is final and always returns true, which reports UnusualInfo to AbstractDao as an
     * updatable entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
