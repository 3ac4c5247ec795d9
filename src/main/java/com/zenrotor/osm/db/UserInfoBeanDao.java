/*
 * Maps UserInfo objects to rows of the USER_INFO_BEAN table for greenDAO. The Properties ordinals
 * fix each column's position. The two bindValues overloads write an entity's fields into a
 * statement, and the readEntity and readKey methods rebuild objects or keys from a cursor. All of
 * them agree on one layout: the field with ordinal n is bound at parameter n + 1 and read at
 * cursor offset + n. The string accountId is the primary key, so key lookup, key presence and
 * post-insert key handling all use that field rather than the SQLite row id.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.UserInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

import java.util.Objects;

/**
 * DAO for table "USER_INFO_BEAN".
*/
public class UserInfoBeanDao extends AbstractDao<UserInfo, String> {

    public static final String TABLENAME = "USER_INFO_BEAN";

    /**
     * Column properties of entity UserInfo.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 9 must match the bind indexes (ordinal + 1) and the cursor offsets (offset
         * + ordinal) used below; only AccountId is flagged as primary key.
         */
        public final static Property AccountName = new Property(0, String.class, "accountName", false, "ACCOUNT_NAME");
    public final static Property DeptName = new Property(1, String.class, "deptName", false, "DEPT_NAME");
    public final static Property JobGroupName = new Property(2, String.class, "jobGroupName", false, "JOB_GROUP_NAME");
    /**
     * As the primary key with ordinal 3, this column is bound at index 4 and read at offset + 3 by
     * both readEntity overloads and readKey.
     */
    public final static Property AccountId = new Property(3, String.class, "accountId", true, "ACCOUNT_ID");
    public final static Property PositionId = new Property(4, String.class, "positionId", false, "POSITION_ID");
    public final static Property GenderName = new Property(5, String.class, "genderName", false, "GENDER_NAME");
    public final static Property PositionName = new Property(6, String.class, "positionName", false, "POSITION_NAME");
    public final static Property ImgUrl = new Property(7, String.class, "imgUrl", false, "IMG_URL");
    public final static Property IconId = new Property(8, String.class, "iconId", false, "ICON_ID");
    public final static Property Token = new Property(9, String.class, "token", false, "TOKEN");
    }

    /**
     * Public reference to the session given to the constructor, kept alongside the copy handed to
     * the superclass.
     */
    public DaoSession session;


    public UserInfoBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }

    /**
     * Fills an Android SQLite statement from the entity; a null field is simply not bound, so its
     * column is written as SQL NULL.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, UserInfo o) {
        UserInfo entity = (UserInfo) o;
        // Clearing first resets every parameter to NULL, so a reused statement cannot carry the
        // previous entity's value into a field that is null now.
        stmt.clearBindings();
 
        String accountName = entity.accountName;
        if (accountName != null) {
            stmt.bindString(1, accountName);
        }
 
        String deptName = entity.deptName;
        if (deptName != null) {
            stmt.bindString(2, deptName);
        }
 
        String jobGroupName = entity.jobGroupName;
        if (jobGroupName != null) {
            stmt.bindString(3, jobGroupName);
        }
 
        String accountId = entity.accountId;
        if (accountId != null) {
            // The key is bound like any other column, so a null accountId leaves the primary-key
            // parameter NULL.
            stmt.bindString(4, accountId);
        }
 
        String positionId = entity.positionId;
        if (positionId != null) {
            stmt.bindString(5, positionId);
        }
 
        String genderName = entity.genderName;
        if (genderName != null) {
            stmt.bindString(6, genderName);
        }
 
        String positionName = entity.positionName;
        if (positionName != null) {
            stmt.bindString(7, positionName);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }
 
        String iconId = entity.iconId;
        if (iconId != null) {
            stmt.bindString(9, iconId);
        }
 
        String token = entity.token;
        if (token != null) {
            stmt.bindString(10, token);
        }
    }

    /**
     * Same bindings as d through DatabaseStatement, field for field and in the same index order; the two must
     * change together.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, UserInfo o) {
        UserInfo entity = (UserInfo) o;
        stmt.clearBindings();
 
        String accountName = entity.accountName;
        if (accountName != null) {
            stmt.bindString(1, accountName);
        }
 
        String deptName = entity.deptName;
        if (deptName != null) {
            stmt.bindString(2, deptName);
        }
 
        String jobGroupName = entity.jobGroupName;
        if (jobGroupName != null) {
            stmt.bindString(3, jobGroupName);
        }
 
        String accountId = entity.accountId;
        if (accountId != null) {
            stmt.bindString(4, accountId);
        }
 
        String positionId = entity.positionId;
        if (positionId != null) {
            stmt.bindString(5, positionId);
        }
 
        String genderName = entity.genderName;
        if (genderName != null) {
            stmt.bindString(6, genderName);
        }
 
        String positionName = entity.positionName;
        if (positionName != null) {
            stmt.bindString(7, positionName);
        }
 
        String imgUrl = entity.imgUrl;
        if (imgUrl != null) {
            stmt.bindString(8, imgUrl);
        }
 
        String iconId = entity.iconId;
        if (iconId != null) {
            stmt.bindString(9, iconId);
        }
 
        String token = entity.token;
        if (token != null) {
            stmt.bindString(10, token);
        }
    }

    /**
     * Only checks that the entity is not null and throws NullPointerException otherwise; nothing
     * is stored in the session or cached here.
     */
    @Override
    public void attachEntity(UserInfo o) {
        Objects.requireNonNull((UserInfo) o);
    }

    /**
     * Returns the accountId, or null for a null entity, so asking for the key of an absent object
     * does not throw.
     */
    @Override
    public String getKey(UserInfo o) {
        UserInfo entity = (UserInfo) o;
        if(entity != null) {
            return entity.accountId;
        } else {
            return null;
        }
    }
    
    /**
     * The generated row id is ignored because the key is the string the entity already carries; an
     * insert that yields row id 7 still returns the existing accountId.
     */
    @Override
    public String updateKeyAfterInsert(UserInfo o, long rowId) {
        return ((UserInfo) o).accountId;
    }
    
    /**
     * Builds a new UserInfo from ten consecutive columns starting at offset, mapping SQL NULL to
     * null. The constructor argument order must follow the column ordinals. A non-zero offset lets
     * these columns be read when they start later in a wider row.
     */
    @Override
    public UserInfo readEntity(Cursor cursor, int offset) {
        UserInfo entity = new UserInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountName
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // deptName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // jobGroupName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // positionId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // genderName
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // positionName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // imgUrl
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // iconId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // token
        );
        return entity;
    }
    
    /**
     * Reads only the primary key at offset + 3, which matches AccountId's ordinal, without
     * building an entity.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * Overwrites every field of an existing instance in place, using the same offsets as the
     * constructing overload.
     */
    @Override
    public void readEntity(Cursor cursor, UserInfo entity, int offset) {
        entity.accountName = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.deptName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.jobGroupName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.accountId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.positionId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.genderName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.positionName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.imgUrl = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.iconId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.token = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
    }

    /**
     * True for any non-null accountId, including an empty string. Unlike getKey, a null entity
     * here throws NullPointerException.
     */
    @Override
    public boolean hasKey(UserInfo entity) {
        return entity.accountId != null;
    }

    /**
     * Constant true, so every UserInfo is reported as updateable whatever its contents.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
