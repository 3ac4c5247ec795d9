package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.StandardItemRecord;

import j.b.b.a;
import j.b.b.i.e_2;

/**
 * DAO for table "STANDARD_BEAN".
*/
public class StandardBeanDao extends a {

    public static final String TABLENAME = "STANDARD_BEAN";

    /**
     * Column properties of the standard item entity.
    */
    public static class Properties {
        /**
         * The primary key is a nullable Long in column "_id". Unlike the string keys of the other
         * tables, it is numeric, and A fills it from the insert row id.
         */
        public final static j.b.b.e_2 Id = new j.b.b.e_2(0, Long.class, "id", true, "_id");
        /**
         * Ordinal n is bound at position n + 1 and read at offset + n. Keep Properties, d, e and v
         * in the same order.
         */
        public final static j.b.b.e_2 EquipmentTaskId = new j.b.b.e_2(1, String.class, "equipmentTaskId", false, "EQUIPMENT_TASK_ID");
        public final static j.b.b.e_2 TaskStandardItemId = new j.b.b.e_2(2, String.class, "taskStandardItemId", false, "TASK_STANDARD_ITEM_ID");
        public final static j.b.b.e_2 TaskStandardItemName = new j.b.b.e_2(3, String.class, "taskStandardItemName", false, "TASK_STANDARD_ITEM_NAME");
        public final static j.b.b.e_2 TaskStandardCategoryId = new j.b.b.e_2(4, String.class, "taskStandardCategoryId", false, "TASK_STANDARD_CATEGORY_ID");
        public final static j.b.b.e_2 TaskStandardCategoryName = new j.b.b.e_2(5, String.class, "taskStandardCategoryName", false, "TASK_STANDARD_CATEGORY_NAME");
        public final static j.b.b.e_2 MustPhotoLabel = new j.b.b.e_2(6, String.class, "mustPhotoLabel", false, "MUST_PHOTO_LABEL");
        public final static j.b.b.e_2 MustPhotoName = new j.b.b.e_2(7, String.class, "mustPhotoName", false, "MUST_PHOTO_NAME");
        /**
         * The required count is kept as text. It is bound and read as a string, not as a number.
         */
        public final static j.b.b.e_2 TaskStandardItemRequireCount = new j.b.b.e_2(8, String.class, "taskStandardItemRequireCount", false, "TASK_STANDARD_ITEM_REQUIRE_COUNT");
    }

    public e_2<StandardItemRecord> standardItemQuery;

    public DaoSession session;


    public StandardBeanDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /** Binds the entity's columns to a native SQLite statement. */
    @Override
    public void d(SQLiteStatement stmt, Object o) {
        StandardItemRecord entity = (StandardItemRecord) o;
        // After this reset, a null id or any other null field leaves its slot as NULL.
        stmt.clearBindings();
 
        // Bound only when set, so an entity without an id is written with a NULL key.
        Long id = entity.id;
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

    /** Binds the entity's columns to a wrapped database statement. */
    @Override
    public void e(j.b.b.f.c_2 stmt, Object o) {
        StandardItemRecord entity = (StandardItemRecord) o;
        stmt.c();
 
        Long id = entity.id;
        if (id != null) {
            stmt.b(1, id);
        }
 
        String equipmentTaskId = entity.equipmentTaskId;
        if (equipmentTaskId != null) {
            stmt.a(2, equipmentTaskId);
        }
 
        String taskStandardItemId = entity.taskStandardItemId;
        if (taskStandardItemId != null) {
            stmt.a(3, taskStandardItemId);
        }
 
        String taskStandardItemName = entity.taskStandardItemName;
        if (taskStandardItemName != null) {
            stmt.a(4, taskStandardItemName);
        }
 
        String taskStandardCategoryId = entity.taskStandardCategoryId;
        if (taskStandardCategoryId != null) {
            stmt.a(5, taskStandardCategoryId);
        }
 
        String taskStandardCategoryName = entity.taskStandardCategoryName;
        if (taskStandardCategoryName != null) {
            stmt.a(6, taskStandardCategoryName);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.a(7, mustPhotoLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.a(8, mustPhotoName);
        }
 
        String taskStandardItemRequireCount = entity.taskStandardItemRequireCount;
        if (taskStandardItemRequireCount != null) {
            stmt.a(9, taskStandardItemRequireCount);
        }
    }

    /** Attaches the DAO session to the entity. */
    @Override
    public void b(Object o) {
        ((StandardItemRecord) o).session = session;
    }

    /** Returns the entity's primary key, or null for a null entity. */
    @Override
    public Object l(Object o) {
        // Returns the Long id. It stays null for an entity whose id has not been set, and for a
        // null entity.
        StandardItemRecord entity = (StandardItemRecord) o;
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** Reads the primary key column at the given offset. */
    @Override
    public Object w(Cursor cursor, int offset) {
        // The key is a Long in column 0. A NULL column gives null rather than 0.
        return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
    }    

    /** Creates an entity from the cursor row starting at the given offset. */
    @Override
    public Object v(Cursor cursor, int offset) {
        // Arguments follow column order. For a row at offset 0, taskStandardItemRequireCount is
        // read from index 8.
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
    public Object A(Object o, long rowId) {
        ((StandardItemRecord) o).id = rowId;
        // The id is set before returning, so the entity and the returned key hold the same row id.
        // The long is boxed to match the Long key type.
        return rowId;
    }
    

}
