/*
 * Converts TaskRecord objects to and from rows of ATT_ITEM_BEAN for greenDAO's AbstractDao. The
 * key is a Long id held in the _id column, and it is filled from the row id that an insert
 * returns. bindValues writes id, label, value, unit and equipmentTaskId to parameters 1 to 5. Both
 * readEntity overloads read the same five fields from columns offset to offset+4. Properties
 * ordinals, bind indexes and cursor positions therefore have to move together.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.TaskRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class AttItemBeanDao extends AbstractDao<TaskRecord, Long> {

    public static final String TABLENAME = "ATT_ITEM_BEAN";
    public Query<TaskRecord> taskDetailAttItemsQuery;

    /**
     * Each ordinal matches a cursor position counted from offset, and that ordinal plus one is the
     * bind index. The Long id mapped to _id is the only property flagged as key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AttItemLabel = new Property(1, String.class, "attItemLabel", false, "ATT_ITEM_LABEL");
        public final static Property AttItemValue = new Property(2, String.class, "attItemValue", false, "ATT_ITEM_VALUE");
        public final static Property AttItemUnit = new Property(3, String.class, "attItemUnit", false, "ATT_ITEM_UNIT");
        public final static Property EquipmentTaskId = new Property(4, String.class, "equipmentTaskId", false, "EQUIPMENT_TASK_ID");
    }


    public AttItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public void bindValues(SQLiteStatement stmt, TaskRecord obj) {
        TaskRecord entity = (TaskRecord) obj;
        // Clearing first keeps values from the previous entity bound to this reused statement out
        // of the new row. A null id leaves parameter 1 as NULL, and the id then comes from the
        // insert's row id through updateKeyAfterInsert.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attItemLabel = entity.attItemLabel;
        if (attItemLabel != null) {
            stmt.bindString(2, attItemLabel);
        }
 
        String attItemValue = entity.attItemValue;
        if (attItemValue != null) {
            stmt.bindString(3, attItemValue);
        }
 
        String attItemUnit = entity.attItemUnit;
        if (attItemUnit != null) {
            stmt.bindString(4, attItemUnit);
        }
 
        String equipmentTaskId = entity.equipmentTaskId;
        if (equipmentTaskId != null) {
            stmt.bindString(5, equipmentTaskId);
        }
    }

    /**
     * Mirrors the SQLiteStatement overload through greenDAO's DatabaseStatement. The index order
     * must match that overload.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, TaskRecord obj) {
        TaskRecord entity = (TaskRecord) obj;
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attItemLabel = entity.attItemLabel;
        if (attItemLabel != null) {
            stmt.bindString(2, attItemLabel);
        }
 
        String attItemValue = entity.attItemValue;
        if (attItemValue != null) {
            stmt.bindString(3, attItemValue);
        }
 
        String attItemUnit = entity.attItemUnit;
        if (attItemUnit != null) {
            stmt.bindString(4, attItemUnit);
        }
 
        String equipmentTaskId = entity.equipmentTaskId;
        if (equipmentTaskId != null) {
            stmt.bindString(5, equipmentTaskId);
        }
    }

    /**
     * Reads the Long key from column offset + 0. The isNull check is needed because getLong
     * returns a primitive and cannot report NULL; with it, a stored 42 gives 42L and a NULL gives
     * null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new TaskRecord from five consecutive columns. For example, with offset 3,
     * attItemUnit is read from column 6 and equipmentTaskId from column 7.
     */
    @Override
    public TaskRecord readEntity(Cursor cursor, int offset) {
        TaskRecord entity = new TaskRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attItemLabel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attItemValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attItemUnit
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // equipmentTaskId
        );
        return entity;
    }
    
 
    /**
     * Stores the row id from the insert in entity.id and returns it. After a TaskRecord with a
     * null id is inserted, the object holds its new key; for example, rowId 17 sets id to 17L.
     */
    @Override
    public Long updateKeyAfterInsert(TaskRecord entity, long rowId) {
        ((TaskRecord) entity).id = rowId;
        return rowId;
    }
    
 
    @Override
    public Long getKey(TaskRecord entity) {
        if (entity != null) {
            return ((TaskRecord) entity).id;
        } else {
            return null;
        }
    }

    /**
     * Refills an existing instance in place. A NULL column sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, TaskRecord entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.attItemLabel = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.attItemValue = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.attItemUnit = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.equipmentTaskId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /**
     * When id is null, save() inserts the entity; when id has any value, save() updates it.
     */
    @Override
    public boolean hasKey(TaskRecord entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
