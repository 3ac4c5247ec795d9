/*
 * Converts ReportEntry objects to and from rows of ACCOUNT_BEAN for greenDAO's AbstractDao, which
 * calls these overrides while inserting, loading and updating. The two bindValues overloads write
 * the four string fields to statement parameters 1 to 4 in Properties order. The two readEntity
 * overloads read the same fields back from cursor columns offset to offset+3 in that same order.
 * The Properties ordinals, bind indexes and cursor positions therefore have to change together.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.ReportEntry;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Maps ReportEntry to the ACCOUNT_BEAN table. The key is the accountId string held in
 * entity.accountId, so rows are never identified by a SQLite row id.
 */
public class AccountBeanDao extends AbstractDao<ReportEntry, String> {

    public static final String TABLENAME = "ACCOUNT_BEAN";
    public Query<ReportEntry> jobGroupQuery;

    /**
     * The first argument of each Property is its ordinal. It equals the cursor column counted from
     * offset, and that number plus one is the bind index used in bindValues. The true flag marks
     * accountId as the primary key.
     */
    public static class Properties {
        public final static Property AccountId = new Property(0, String.class, "accountId", true, "ACCOUNT_ID");
        public final static Property OrgMemberId = new Property(1, String.class, "orgMemberId", false, "ORG_MEMBER_ID");
        public final static Property AccountName = new Property(2, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static Property JobGroupId = new Property(3, String.class, "jobGroupId", false, "JOB_GROUP_ID");
    }


    public AccountBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public void bindValues(SQLiteStatement stmt, ReportEntry obj) {
        ReportEntry entity = (ReportEntry) obj;
        // greenDAO reuses statements, so clearing first matters. A null field is simply not bound,
        // so its parameter stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        String accountId = entity.accountId;
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
 
        String orgMemberId = entity.orgMemberId;
        if (orgMemberId != null) {
            stmt.bindString(2, orgMemberId);
        }
 
        String accountName = entity.accountName;
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }
 
        String jobGroupId = entity.jobGroupId;
        if (jobGroupId != null) {
            stmt.bindString(4, jobGroupId);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement overload, but through greenDAO's
     * DatabaseStatement wrapper. Both overloads must use the same index for each field.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, ReportEntry obj) {
        ReportEntry entity = (ReportEntry) obj;
        stmt.clearBindings();
 
        String accountId = entity.accountId;
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
 
        String orgMemberId = entity.orgMemberId;
        if (orgMemberId != null) {
            stmt.bindString(2, orgMemberId);
        }
 
        String accountName = entity.accountName;
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }
 
        String jobGroupId = entity.jobGroupId;
        if (jobGroupId != null) {
            stmt.bindString(4, jobGroupId);
        }
    }

    /**
     * The key is the first column of this entity's block of columns. If the ACCOUNT_BEAN columns
     * in a cursor start at offset 4, the key is read from column 4. A NULL there gives a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ReportEntry readEntity(Cursor cursor, int offset) {
        // Builds a new entity whose constructor arguments follow the column order. For example,
        // with offset 2, accountName is read from column 4.
        ReportEntry entity = new ReportEntry(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgMemberId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jobGroupId
        );
        return entity;
    }
    
 
    /**
     * rowId is ignored because the caller supplies the key in accountId. The insert leaves the
     * entity unchanged and returns its existing accountId as the key.
     */
    @Override
    public String updateKeyAfterInsert(ReportEntry entity, long rowId) {
        return ((ReportEntry) entity).accountId;
    }
    
 
    @Override
    public String getKey(ReportEntry entity) {
        if (entity != null) {
            return ((ReportEntry) entity).accountId;
        } else {
            return null;
        }
    }

    /**
     * Overwrites every field of an existing instance rather than building a new one. A NULL column
     * sets its field to null.
     */
    @Override
    public void readEntity(Cursor cursor, ReportEntry entity, int offset) {
        entity.accountId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.orgMemberId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.accountName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.jobGroupId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * greenDAO's save() uses this check to choose between update and insert, so an entity with a
     * null accountId is treated as new.
     */
    @Override
    public boolean hasKey(ReportEntry entity) {
        return entity.accountId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
