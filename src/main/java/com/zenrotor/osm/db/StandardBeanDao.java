/*
 * Maps StandardItemRecord entities to the nine columns of the STANDARD_BEAN table for greenDAO.
 * Unlike the string-keyed DAOs, the key here is a nullable Long stored in the _id column. An
 * entity inserted with a null id leaves parameter 1 unbound, and after the insert
 * updateKeyAfterInsert copies the returned row id into the entity and returns it as the key. The
 * columns are bound at parameters 1 to 9 and read from cursor columns offset to offset+8 in
 * Properties order. Every column other than id is a string.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.StandardItemRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "STANDARD_BEAN".
*/
public class StandardBeanDao extends AbstractDao<StandardItemRecord, Long> {

    public static final String TABLENAME = "STANDARD_BEAN";

    /**
     * Column properties of the standard item entity.
    */
    public static class Properties {
        /**
         * The column name is _id rather than ID, following the Android convention for row id
         * columns. Ordinal N binds at N+1 and reads at offset+N; for example MustPhotoName binds
         * at 8 and reads at offset+7.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property EquipmentTaskId = new Property(1, String.class, "equipmentTaskId", false, "EQUIPMENT_TASK_ID");
        public final static Property TaskStandardItemId = new Property(2, String.class, "taskStandardItemId", false, "TASK_STANDARD_ITEM_ID");
        public final static Property TaskStandardItemName = new Property(3, String.class, "taskStandardItemName", false, "TASK_STANDARD_ITEM_NAME");
        public final static Property TaskStandardCategoryId = new Property(4, String.class, "taskStandardCategoryId", false, "TASK_STANDARD_CATEGORY_ID");
        public final static Property TaskStandardCategoryName = new Property(5, String.class, "taskStandardCategoryName", false, "TASK_STANDARD_CATEGORY_NAME");
        public final static Property MustPhotoLabel = new Property(6, String.class, "mustPhotoLabel", false, "MUST_PHOTO_LABEL");
        public final static Property MustPhotoName = new Property(7, String.class, "mustPhotoName", false, "MUST_PHOTO_NAME");
        /**
         * Kept as a string column; this DAO does no numeric conversion on it.
         */
        public final static Property TaskStandardItemRequireCount = new Property(8, String.class, "taskStandardItemRequireCount", false, "TASK_STANDARD_ITEM_REQUIRE_COUNT");
    }

    public Query<StandardItemRecord> taskDetailStandardsQuery;

    /**
     * The same session given to the base class, kept so attachEntity can hand it to entities.
     */
    public DaoSession session;


    /**
     * Both arguments go to AbstractDao first, and the session is then stored in the field.
     */
    public StandardBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void bindValues(SQLiteStatement stmt, StandardItemRecord o) {
        StandardItemRecord entity = (StandardItemRecord) o;
        // Cleared first so that skipped null fields, including a null id, become SQL NULL instead
        // of earlier values.
        stmt.clearBindings();
 
        Long id = entity.id;
        // A null id leaves parameter 1 unbound, so _id receives NULL on insert; a set id is
        // written exactly as given.
        if (id != null) {
            // The Long is unboxed here, which is only reached when it is non-null.
            stmt.bindLong(1, id);
        }
 
        String equipmentTaskId = entity.equipmentTaskId;
        if (equipmentTaskId != null) {
            stmt.bindString(2, equipmentTaskId);
        }
 
        String taskStandardItemId = entity.taskStandardItemId;
        if (taskStandardItemId != null) {
            stmt.bindString(3, taskStandardItemId);
        }
 
        String taskStandardItemName = entity.taskStandardItemName;
        if (taskStandardItemName != null) {
            stmt.bindString(4, taskStandardItemName);
        }
 
        String taskStandardCategoryId = entity.taskStandardCategoryId;
        if (taskStandardCategoryId != null) {
            stmt.bindString(5, taskStandardCategoryId);
        }
 
        String taskStandardCategoryName = entity.taskStandardCategoryName;
        if (taskStandardCategoryName != null) {
            stmt.bindString(6, taskStandardCategoryName);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.bindString(7, mustPhotoLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.bindString(8, mustPhotoName);
        }
 
        String taskStandardItemRequireCount = entity.taskStandardItemRequireCount;
        if (taskStandardItemRequireCount != null) {
            stmt.bindString(9, taskStandardItemRequireCount);
        }
    }

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void bindValues(DatabaseStatement stmt, StandardItemRecord o) {
        StandardItemRecord entity = (StandardItemRecord) o;
        // Same clearing as in the other overload; both must bind the same fields in the same
        // order.
        stmt.clearBindings();
 
        Long id = entity.id;
        // Same null-id rule as in the other overload.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String equipmentTaskId = entity.equipmentTaskId;
        if (equipmentTaskId != null) {
            stmt.bindString(2, equipmentTaskId);
        }
 
        String taskStandardItemId = entity.taskStandardItemId;
        if (taskStandardItemId != null) {
            stmt.bindString(3, taskStandardItemId);
        }
 
        String taskStandardItemName = entity.taskStandardItemName;
        if (taskStandardItemName != null) {
            stmt.bindString(4, taskStandardItemName);
        }
 
        String taskStandardCategoryId = entity.taskStandardCategoryId;
        if (taskStandardCategoryId != null) {
            stmt.bindString(5, taskStandardCategoryId);
        }
 
        String taskStandardCategoryName = entity.taskStandardCategoryName;
        if (taskStandardCategoryName != null) {
            stmt.bindString(6, taskStandardCategoryName);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.bindString(7, mustPhotoLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.bindString(8, mustPhotoName);
        }
 
        String taskStandardItemRequireCount = entity.taskStandardItemRequireCount;
        if (taskStandardItemRequireCount != null) {
            stmt.bindString(9, taskStandardItemRequireCount);
        }
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void attachEntity(StandardItemRecord o) {
        ((StandardItemRecord) o).daoSession = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Long getKey(StandardItemRecord o) {
        StandardItemRecord entity = (StandardItemRecord) o;
        // Accepts a null entity and returns null, while hasKey needs a non-null one.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Boxes the value so that a NULL _id comes back as null instead of 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public StandardItemRecord readEntity(Cursor cursor, int offset) {
        // id at offset+0 is either boxed or null, and the eight strings follow by position in
        // column order, each null for SQL NULL.
        StandardItemRecord entity = new StandardItemRecord( //
            cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0)), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // equipmentTaskId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskStandardItemId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskStandardItemName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // taskStandardCategoryId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskStandardCategoryName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mustPhotoLabel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mustPhotoName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // taskStandardItemRequireCount
        );
        return entity;
    }
    
    /** Stores the row id assigned by the insert as the entity's id. */
    @Override
    public Long updateKeyAfterInsert(StandardItemRecord o, long rowId) {
        ((StandardItemRecord) o).id = rowId;
        // The row id is written into the entity before being returned, so the same instance
        // carries its database id after the insert. For example, a row inserted as row id 42
        // leaves entity.id = 42 and the key 42.
        return rowId;
    }
    

    /**
     * Refreshes an existing instance in place, using the same offsets as the constructor-based
     * read.
     */
    @Override
    public void readEntity(Cursor cursor, StandardItemRecord entity, int offset) {
        // getLong's value is boxed into the Long field when the column is not NULL.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.equipmentTaskId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.taskStandardItemId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskStandardItemName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.taskStandardCategoryId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.taskStandardCategoryName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mustPhotoLabel = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.mustPhotoName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.taskStandardItemRequireCount = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
    }

    /**
     * False for an entity whose id is still null, such as one not yet inserted. The entity itself
     * must not be null.
     */
    @Override
    public boolean hasKey(StandardItemRecord entity) {
        return entity.id != null;
    }

    /**
     * Returns true so greenDAO may write into existing instances, as updateKeyAfterInsert does
     * when it sets id; final keeps subclasses from changing it.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
