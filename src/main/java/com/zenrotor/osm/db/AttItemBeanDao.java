package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.TaskRecord;

import j.b.b.a;
import j.b.b.i.e_2;

/**
 * Maps TaskRecord to ATT_ITEM_BEAN with a Long key in column "_id". Unlike the string-keyed
 * tables, this key is taken from rowId.
 */
public class AttItemBeanDao extends a {

    public static final String TABLENAME = "ATT_ITEM_BEAN";
    public e_2<TaskRecord> attItemIdentityScope;

    public static class Properties {
        /**
         * Ordinals 0 to 4 set the bind order (index = ordinal + 1) and the cursor order in v.
         */
        public final static j.b.b.e_2 Id = new j.b.b.e_2(0, Long.class, "id", true, "_id");
        public final static j.b.b.e_2 AttItemLabel = new j.b.b.e_2(1, String.class, "attItemLabel", false, "ATT_ITEM_LABEL");
        public final static j.b.b.e_2 AttItemValue = new j.b.b.e_2(2, String.class, "attItemValue", false, "ATT_ITEM_VALUE");
        public final static j.b.b.e_2 AttItemUnit = new j.b.b.e_2(3, String.class, "attItemUnit", false, "ATT_ITEM_UNIT");
        public final static j.b.b.e_2 EquipmentTaskId = new j.b.b.e_2(4, String.class, "equipmentTaskId", false, "EQUIPMENT_TASK_ID");
    }


    public AttItemBeanDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public void d(SQLiteStatement stmt, Object obj) {
        TaskRecord entity = (TaskRecord) obj;
        stmt.clearBindings();

        // A null id is left unbound, so the column stays NULL. name, category, description and
        // status fill attItemLabel, attItemValue, attItemUnit and equipmentTaskId.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String attItemLabel = entity.name;
        if (attItemLabel != null) {
            stmt.bindString(2, attItemLabel);
        }
 
        String attItemValue = entity.category;
        if (attItemValue != null) {
            stmt.bindString(3, attItemValue);
        }
 
        String attItemUnit = entity.description;
        if (attItemUnit != null) {
            stmt.bindString(4, attItemUnit);
        }
 
        String equipmentTaskId = entity.status;
        if (equipmentTaskId != null) {
            stmt.bindString(5, equipmentTaskId);
        }
    }

    @Override
    public void e(j.b.b.f.c_2 stmt, Object obj) {
        TaskRecord entity = (TaskRecord) obj;
        stmt.c();
 
        Long id = entity.id;
        if (id != null) {
            stmt.b(1, id);
        }
 
        String attItemLabel = entity.name;
        if (attItemLabel != null) {
            stmt.a(2, attItemLabel);
        }
 
        String attItemValue = entity.category;
        if (attItemValue != null) {
            stmt.a(3, attItemValue);
        }
 
        String attItemUnit = entity.description;
        if (attItemUnit != null) {
            stmt.a(4, attItemUnit);
        }
 
        String equipmentTaskId = entity.status;
        if (equipmentTaskId != null) {
            stmt.a(5, equipmentTaskId);
        }
    }

    @Override
    public Object w(Cursor cursor, int offset) {
        // The isNull check keeps a NULL key as null rather than a number from getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public Object v(Cursor cursor, int offset) {
        // Columns are read at offset+0 through offset+4 in constructor-argument order: id first,
        // then the four strings.
        TaskRecord entity = new TaskRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // attItemLabel
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // attItemValue
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // attItemUnit
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // equipmentTaskId
        );
        return entity;
    }
    
 
    @Override
    public Object A(Object entity, long rowId) {
        ((TaskRecord) entity).id = rowId;
        return rowId;
    }
    
 
    @Override
    public Object l(Object entity) {
        if (entity != null) {
            return ((TaskRecord) entity).id;
        } else {
            return null;
        }
    }

}
