/*
 * Converts DelFile objects to and from rows of DEL_FILE for greenDAO's AbstractDao, keyed by a
 * Long id in the _id column. bindValues writes id, loginId, ticketKindCode, localPath and ticketId
 * to statement parameters 1 to 5. Both readEntity overloads read those fields from columns offset
 * to offset+4 in the same order. After an insert, updateKeyAfterInsert copies the row id into the
 * entity, which gives a newly inserted DelFile its id.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.DelFile;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DelFileDao extends AbstractDao<DelFile, Long> {

    public static final String TABLENAME = "DEL_FILE";

    /**
     * The first Property argument is the ordinal. It fixes the cursor position, and that ordinal
     * plus one is the bind index. Only Id is marked as the key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property LoginId = new Property(1, String.class, "loginId", false, "LOGIN_ID");
        public final static Property TicketKindCode = new Property(2, String.class, "ticketKindCode", false, "TICKET_KIND_CODE");
        public final static Property LocalPath = new Property(3, String.class, "localPath", false, "LOCAL_PATH");
        public final static Property TicketId = new Property(4, String.class, "ticketId", false, "TICKET_ID");
    }


    public DelFileDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }
    

    @Override
    public void bindValues(SQLiteStatement stmt, DelFile obj) {
        DelFile entity = (DelFile) obj;
        // clearBindings resets all five parameters to NULL. A null field is therefore stored as
        // NULL, not as a value left over from the last use of this statement.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String loginId = entity.loginId;
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            stmt.bindString(3, ticketKindCode);
        }
 
        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(5, ticketId);
        }
    }

    /**
     * DatabaseStatement counterpart of the overload above. Indexes 1 to 5 must stay identical in
     * both.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, DelFile obj) {
        DelFile entity = (DelFile) obj;
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String loginId = entity.loginId;
        if (loginId != null) {
            stmt.bindString(2, loginId);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            stmt.bindString(3, ticketKindCode);
        }
 
        String localPath = entity.localPath;
        if (localPath != null) {
            stmt.bindString(4, localPath);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(5, ticketId);
        }
    }

    /**
     * The key is column offset + 0. The isNull check is needed because getLong returns a primitive
     * long and cannot report NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Builds a new DelFile from five columns. For example, with offset 2, localPath is read from
     * column 5 and ticketId from column 6.
     */
    @Override
    public DelFile readEntity(Cursor cursor, int offset) {
        DelFile entity = new DelFile(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // loginId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticketKindCode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // localPath
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // ticketId
        );
        return entity;
    }
    
 
    /**
     * Assigns the row id from the insert to the entity, so later calls that look up by key can
     * find it.
     */
    @Override
    public Long updateKeyAfterInsert(DelFile entity, long rowId) {
        ((DelFile) entity).id = rowId;
        return rowId;
    }
    
 
    @Override
    public Long getKey(DelFile entity) {
        if (entity != null) {
            return ((DelFile) entity).id;
        } else {
            return null;
        }
    }

    /**
     * Fills the given instance in place. A NULL column sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, DelFile entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.loginId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketKindCode = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.localPath = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.ticketId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
    }

    /**
     * save() inserts when id is null and updates otherwise.
     */
    @Override
    public boolean hasKey(DelFile entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
