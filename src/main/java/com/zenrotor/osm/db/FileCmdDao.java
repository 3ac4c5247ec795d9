/*
 * Converts FileCmd objects to and from rows of the FILE_CMD table for greenDAO's AbstractDao,
 * keyed by the string id. Every method here relies on one column order set by the Properties
 * ordinals: a property with ordinal n is bound to statement parameter n+1 and read from cursor
 * column offset+n. The base class calls bindValues to fill insert and update statements. It calls
 * readEntity and readKey to turn query rows back into objects, and the key methods to track
 * identity. The key always comes from the entity and never from the database, so callers must set
 * id before inserting.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FileCmd;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

/**
 * The type arguments fix the entity as FileCmd and the key as String, so readKey, getKey and
 * updateKeyAfterInsert all return a String.
 */
public class FileCmdDao extends AbstractDao<FileCmd, String> {

    /**
     * Table name this DAO's rows live in; the column names come from the Properties constants.
     */
    public static final String TABLENAME = "FILE_CMD";

    /**
     * Properties of entity FileCmd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property holds the ordinal, Java type, field name, primary-key flag and column
         * name; Id is the only one flagged true, so ID is the key column. Ordinals give column
         * positions, so reordering them without changing bindValues and both readEntity methods
         * would read and write the wrong columns.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property StandardItemId = new Property(1, Long.class, "standardItemId", false, "STANDARD_ITEM_ID");
        public final static Property AppCode = new Property(2, String.class, "appCode", false, "APP_CODE");
        public final static Property TenantId = new Property(3, String.class, "tenantId", false, "TENANT_ID");
        public final static Property RefId = new Property(4, String.class, "refId", false, "REF_ID");
        public final static Property RefTableKey = new Property(5, String.class, "refTableKey", false, "REF_TABLE_KEY");
        public final static Property RefFieldKey = new Property(6, String.class, "refFieldKey", false, "REF_FIELD_KEY");
        public final static Property AttachmentKindCode = new Property(7, String.class, "attachmentKindCode", false, "ATTACHMENT_KIND_CODE");
        public final static Property SavePath = new Property(8, String.class, "savePath", false, "SAVE_PATH");
        public final static Property UrlPath = new Property(9, String.class, "urlPath", false, "URL_PATH");
        public final static Property FileName = new Property(10, String.class, "fileName", false, "FILE_NAME");
        public final static Property FileDesc = new Property(11, String.class, "fileDesc", false, "FILE_DESC");
        /**
         * fileSize is the only primitive among these fields, so it has no null state: bindValues
         * binds it every time and readEntity reads it without an isNull check.
         */
        public final static Property FileSize = new Property(12, int.class, "fileSize", false, "FILE_SIZE");
        public final static Property SavedFileName = new Property(13, String.class, "savedFileName", false, "SAVED_FILE_NAME");
        public final static Property AttachmentMimeType = new Property(14, String.class, "attachmentMimeType", false, "ATTACHMENT_MIME_TYPE");
        public final static Property SavedFullObjectPath = new Property(15, String.class, "savedFullObjectPath", false, "SAVED_FULL_OBJECT_PATH");
        public final static Property LocalPath = new Property(16, String.class, "localPath", false, "LOCAL_PATH");
    }

    public Query<FileCmd> fileRecordFileCmdsQuery;


    public FileCmdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    public void bindValues(DatabaseStatement stmt, FileCmd entity) {
        // The same statement object can be reused for many entities, so the old bindings are
        // cleared first; a null field that is skipped below then goes in as SQL NULL instead of
        // keeping the previous entity's value.
        stmt.clearBindings();
 
        // Parameter indexes start at 1, one above the ordinal: id has ordinal 0 and binds to
        // parameter 1.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        // standardItemId is a boxed Long so it can be absent; a non-null value is unboxed into
        // bindLong.
        Long standardItemId = entity.standardItemId;
        if (standardItemId != null) {
            stmt.bindLong(2, standardItemId);
        }
 
        String appCode = entity.appCode;
        if (appCode != null) {
            stmt.bindString(3, appCode);
        }
 
        String tenantId = entity.tenantId;
        if (tenantId != null) {
            stmt.bindString(4, tenantId);
        }
 
        String refId = entity.refId;
        if (refId != null) {
            stmt.bindString(5, refId);
        }
 
        String refTableKey = entity.refTableKey;
        if (refTableKey != null) {
            stmt.bindString(6, refTableKey);
        }
 
        String refFieldKey = entity.refFieldKey;
        if (refFieldKey != null) {
            stmt.bindString(7, refFieldKey);
        }
 
        String attachmentKindCode = entity.attachmentKindCode;
        if (attachmentKindCode != null) {
            stmt.bindString(8, attachmentKindCode);
        }
 
        String savePath = entity.savePath;
        if (savePath != null) {
            stmt.bindString(9, savePath);
        }
 
        String urlPath = entity.urlPath;
        if (urlPath != null) {
            stmt.bindString(10, urlPath);
        }
 
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        String fileDesc = entity.fileDesc;
        if (fileDesc != null) {
            stmt.bindString(12, fileDesc);
        }
        // Bound without a null check; the int widens to long, so a fileSize of 2048 goes to
        // parameter 13 (ordinal 12) as 2048L.
        stmt.bindLong(13, entity.fileSize);
 
        String savedFileName = entity.savedFileName;
        if (savedFileName != null) {
            stmt.bindString(14, savedFileName);
        }
 
        String attachmentMimeType = entity.attachmentMimeType;
        if (attachmentMimeType != null) {
            stmt.bindString(15, attachmentMimeType);
        }
 
        String savedFullObjectPath = entity.savedFullObjectPath;
        if (savedFullObjectPath != null) {
            stmt.bindString(16, savedFullObjectPath);
        }
 
        // localPath has the last ordinal, 16, so 17 is the highest parameter index this statement
        // uses.
        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(17, localPath);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload but for Android's SQLiteStatement; both must
     * bind the same fields at the same indexes, or a row's contents would depend on which
     * statement type the base class passed in.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, FileCmd entity) {
        stmt.clearBindings();
 
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long standardItemId = entity.standardItemId;
        if (standardItemId != null) {
            stmt.bindLong(2, standardItemId);
        }
 
        String appCode = entity.appCode;
        if (appCode != null) {
            stmt.bindString(3, appCode);
        }
 
        String tenantId = entity.tenantId;
        if (tenantId != null) {
            stmt.bindString(4, tenantId);
        }
 
        String refId = entity.refId;
        if (refId != null) {
            stmt.bindString(5, refId);
        }
 
        String refTableKey = entity.refTableKey;
        if (refTableKey != null) {
            stmt.bindString(6, refTableKey);
        }
 
        String refFieldKey = entity.refFieldKey;
        if (refFieldKey != null) {
            stmt.bindString(7, refFieldKey);
        }
 
        String attachmentKindCode = entity.attachmentKindCode;
        if (attachmentKindCode != null) {
            stmt.bindString(8, attachmentKindCode);
        }
 
        String savePath = entity.savePath;
        if (savePath != null) {
            stmt.bindString(9, savePath);
        }
 
        String urlPath = entity.urlPath;
        if (urlPath != null) {
            stmt.bindString(10, urlPath);
        }
 
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(11, fileName);
        }
 
        String fileDesc = entity.fileDesc;
        if (fileDesc != null) {
            stmt.bindString(12, fileDesc);
        }
        // As in the other overload, fileSize is bound even when it is zero, since an int cannot be
        // null.
        stmt.bindLong(13, entity.fileSize);
 
        String savedFileName = entity.savedFileName;
        if (savedFileName != null) {
            stmt.bindString(14, savedFileName);
        }
 
        String attachmentMimeType = entity.attachmentMimeType;
        if (attachmentMimeType != null) {
            stmt.bindString(15, attachmentMimeType);
        }
 
        String savedFullObjectPath = entity.savedFullObjectPath;
        if (savedFullObjectPath != null) {
            stmt.bindString(16, savedFullObjectPath);
        }
 
        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(17, localPath);
        }
    }

    /**
     * Reads only the key column at offset+0 and returns null when it is NULL, without building an
     * entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public FileCmd readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row, so column n of
        // FILE_CMD is read at offset+n; with offset 0, fileName comes from column 10. The values
        // are passed in ordinal order, so their order must match the FileCmd constructor's
        // parameter order.
        FileCmd entity = new FileCmd( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // standardItemId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // appCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // tenantId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // refId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // refTableKey
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // refFieldKey
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // attachmentKindCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // savePath
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // urlPath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fileName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // fileDesc
            cursor.getInt(offset + 12), // fileSize
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // savedFileName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // attachmentMimeType
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // savedFullObjectPath
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16) // localPath
        );
        return entity;
    }
     
    /**
     * Refreshes an existing FileCmd in place rather than creating one.
     */
    @Override
    public void readEntity(Cursor cursor, FileCmd entity, int offset) {
        // Every field is overwritten, so a NULL column sets its field to null instead of leaving
        // the old value.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.standardItemId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.appCode = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.tenantId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.refId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.refTableKey = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.refFieldKey = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.attachmentKindCode = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.savePath = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.urlPath = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.fileName = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.fileDesc = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        // Read without an isNull check, so the int field gets a value whether or not FILE_SIZE is
        // NULL.
        entity.fileSize = cursor.getInt(offset + 12);
        entity.savedFileName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.attachmentMimeType = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.savedFullObjectPath = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.localPath = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
     }
    
    /**
     * The key is the caller-set id string, so the SQLite rowId is ignored and the entity is left
     * as it was.
     */
    @Override
    public String updateKeyAfterInsert(FileCmd entity, long rowId) {
        return entity.id;
    }
    
    /**
     * Null-safe: a null entity yields a null key instead of an exception.
     */
    @Override
    public String getKey(FileCmd entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /**
     * Tells whether id has been set; unlike getKey it dereferences the entity, so it needs a
     * non-null argument.
     */
    @Override
    public boolean hasKey(FileCmd entity) {
        return entity.id != null;
    }

    /**
     * Final and constant, so no subclass can make FileCmd non-updateable.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
