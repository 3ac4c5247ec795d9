/*
 * Converts FilePath objects to and from rows of FILE_PATH, keyed by a Long stored in the _id
 * column. Unlike the string-keyed DAOs, this one takes its key from the database: bindValues
 * leaves id unbound when it is null, and after an insert updateKeyAfterInsert writes the new rowId
 * back into the entity. As elsewhere, a property with ordinal n is bound at parameter n+1 and read
 * at offset+n.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FilePath;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

public class FilePathDao extends AbstractDao<FilePath, Long> {

    public static final String TABLENAME = "FILE_PATH";

    /**
     * Properties of entity FilePath.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The key column is named _id rather than ID; the Long id has ordinal 0, so it binds at
         * parameter 1 and is read at offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property FileId = new Property(1, String.class, "fileId", false, "FILE_ID");
        public final static Property StandardItemId = new Property(2, Long.class, "standardItemId", false, "STANDARD_ITEM_ID");
        public final static Property TaskId = new Property(3, String.class, "taskId", false, "TASK_ID");
        public final static Property SignId = new Property(4, String.class, "signId", false, "SIGN_ID");
        public final static Property ProblemId = new Property(5, String.class, "problemId", false, "PROBLEM_ID");
        /**
         * Field and column names differ in form here: problemId4Repair is stored in
         * PROBLEM_ID4_REPAIR, which raw SQL must use.
         */
        public final static Property ProblemId4Repair = new Property(6, String.class, "problemId4Repair", false, "PROBLEM_ID4_REPAIR");
        public final static Property Path = new Property(7, String.class, "path", false, "PATH");
        public final static Property Url = new Property(8, String.class, "url", false, "URL");
    }

    public Query<FilePath> fileGroupRecordFilesQuery;
    public Query<FilePath> standardRecordItemsQuery;
    public Query<FilePath> taskFileRecordItemsQuery;
    public Query<FilePath> signRecordSignFilesQuery;
    public Query<FilePath> filePathRecordFilePathsQuery;
    public Query<FilePath> fileRecordFilePathsQuery;


    public FilePathDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, FilePath entity) {
        // Clearing first means every null field skipped below is bound as SQL NULL, not left over
        // from the previous entity bound to this statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 as NULL; the id is then filled in from the insert's rowId
        // by updateKeyAfterInsert.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileId = entity.fileId;
        if (fileId != null) {
            stmt.bindString(2, fileId);
        }
 
        Long standardItemId = entity.standardItemId;
        if (standardItemId != null) {
            stmt.bindLong(3, standardItemId);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(4, taskId);
        }
 
        String signId = entity.signId;
        if (signId != null) {
            stmt.bindString(5, signId);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(6, problemId);
        }
 
        String problemId4Repair = entity.problemId4Repair;
        if (problemId4Repair != null) {
            stmt.bindString(7, problemId4Repair);
        }
 
        String path = entity.path;
        if (path != null) {
            stmt.bindString(8, path);
        }
 
        // url has ordinal 8, so parameter 9 is the last one used.
        String url = entity.url;
        if (url != null) {
            stmt.bindString(9, url);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload for Android's SQLiteStatement; the two must keep
     * identical field-to-index pairs.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, FilePath entity) {
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String fileId = entity.fileId;
        if (fileId != null) {
            stmt.bindString(2, fileId);
        }
 
        Long standardItemId = entity.standardItemId;
        if (standardItemId != null) {
            stmt.bindLong(3, standardItemId);
        }
 
        String taskId = entity.taskId;
        if (taskId != null) {
            stmt.bindString(4, taskId);
        }
 
        String signId = entity.signId;
        if (signId != null) {
            stmt.bindString(5, signId);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(6, problemId);
        }
 
        String problemId4Repair = entity.problemId4Repair;
        if (problemId4Repair != null) {
            stmt.bindString(7, problemId4Repair);
        }
 
        String path = entity.path;
        if (path != null) {
            stmt.bindString(8, path);
        }
 
        String url = entity.url;
        if (url != null) {
            stmt.bindString(9, url);
        }
    }

    /**
     * Returns the _id value at offset+0, or null when the column is NULL, without reading the
     * other eight columns.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FilePath readEntity(Cursor cursor, int offset) {
        // Column n of FILE_PATH is read at offset+n, so with offset 2 the path field comes from
        // cursor column 9; the arguments follow ordinal order to match the FilePath constructor.
        FilePath entity = new FilePath( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // fileId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // standardItemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // signId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // problemId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // problemId4Repair
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // path
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // url
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FilePath entity, int offset) {
        // Updates the given object in place, and a NULL column resets its field to null.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.fileId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.standardItemId = cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2);
        entity.taskId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.signId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.problemId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.problemId4Repair = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.path = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.url = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
     }
    
    @Override
    public Long updateKeyAfterInsert(FilePath entity, long rowId) {
        // Copies the rowId into the entity and returns it as the key: a row inserted with rowId 42
        // leaves entity.id equal to 42, and 42 is returned.
        entity.id = rowId;
        return rowId;
    }
    
    @Override
    public Long getKey(FilePath entity) {
        // Null-safe, unlike hasKey below.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FilePath entity) {
        // False for a FilePath whose id is still null, for example one not yet inserted; after an
        // insert updateKeyAfterInsert has set the id, so it becomes true.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Final and always true for this entity type.
        return true;
    }
    
}
