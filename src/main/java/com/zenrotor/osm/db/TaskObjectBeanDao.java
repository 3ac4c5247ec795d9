/*
 * Converts EquipmentTaskEntity objects to and from TASK_OBJECT_BEAN rows. readEntity() builds or
 * refills a record from four columns that start at a cursor offset. The bindValues methods write
 * id, spaceId, ticketId and spacePositionDesc to parameters 1 to 4, skipping nulls so those
 * parameters stay SQL NULL. The Long id is the key: when a record is inserted,
 * updateKeyAfterInsert() copies the returned row id into it. attachEntity() hands each record the
 * DaoSession kept in session.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.EquipmentTaskEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Maps EquipmentTaskEntity to TASK_OBJECT_BEAN with a Long key in column _id. The Properties
 * order, the readEntity() reads and the bindValues parameters must stay in step.
 */
public class TaskObjectBeanDao extends AbstractDao<EquipmentTaskEntity, Long> {

    public static final String TABLENAME = "TASK_OBJECT_BEAN";

    /**
     * Properties of entity {@link EquipmentTaskEntity}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is the only primary key and maps to column _id. SpaceId, TicketId and
         * SpacePositionDesc are plain String columns at ordinals 1 to 3, read at offset + ordinal
         * and bound at ordinal plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SpaceId = new Property(1, String.class, "spaceId", false, "SPACE_ID");
        public final static Property TicketId = new Property(2, String.class, "ticketId", false, "TICKET_ID");
        public final static Property SpacePositionDesc = new Property(3, String.class, "spacePositionDesc", false, "SPACE_POSITION_DESC");
    }

    public DaoSession session;

    public Query<EquipmentTaskEntity> ticketQuery;

    public TaskObjectBeanDao(DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(EquipmentTaskEntity object) {
        // A null record yields a null key. So does a record whose id has not been set by an insert
        // yet.
        EquipmentTaskEntity entity = (EquipmentTaskEntity) object;
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void attachEntity(EquipmentTaskEntity object) {
        ((EquipmentTaskEntity) object).daoSession = session;
    }

    /** @inheritdoc */
    @Override
    public EquipmentTaskEntity readEntity(Cursor cursor, int offset) {
        // The isNull checks keep a NULL id as null instead of a number from getLong. With offset
        // 2, id is read from cursor column 2 and spacePositionDesc from column 5.
        return new EquipmentTaskEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // spaceId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticketId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // spacePositionDesc
                );
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, EquipmentTaskEntity object) {
        EquipmentTaskEntity entity = (EquipmentTaskEntity) object;
        // Clearing first matters because the statement is reused: a null field skipped below must
        // end up as SQL NULL, not as the previous record's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL. The row id the insert returns is then written back by
        // updateKeyAfterInsert().
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String spaceId = entity.spaceId;
        if (spaceId != null) {
            stmt.bindString(2, spaceId);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
 
        String spacePositionDesc = entity.spacePositionDesc;
        if (spacePositionDesc != null) {
            stmt.bindString(4, spacePositionDesc);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, EquipmentTaskEntity object) {
        // Performs the same four bindings as the SQLiteStatement overload, through the
        // DatabaseStatement interface, and clears first for the same reason.
        EquipmentTaskEntity entity = (EquipmentTaskEntity) object;
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String spaceId = entity.spaceId;
        if (spaceId != null) {
            stmt.bindString(2, spaceId);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
 
        String spacePositionDesc = entity.spacePositionDesc;
        if (spacePositionDesc != null) {
            stmt.bindString(4, spacePositionDesc);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset + 0, with NULL giving null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(EquipmentTaskEntity object, long rowId) {
        ((EquipmentTaskEntity) object).id = rowId;
        // id has just been set from rowId, so the returned key matches the record. For example, a
        // rowId of 7 leaves id as 7 and returns 7.
        return rowId;
    }
    

    @Override
    public void readEntity(Cursor cursor, EquipmentTaskEntity entity, int offset) {
        // Overwrites all four fields, nulls included, so no earlier value stays on the record.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.spaceId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.spacePositionDesc = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    public boolean hasKey(EquipmentTaskEntity entity) {
        // Only a non-null id counts as a key. An id of 0 still counts.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
