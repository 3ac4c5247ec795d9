/*
 * Converts AccountEntity objects to and from the three string columns of JOB_GROUP_BEAN for
 * greenDAO's AbstractDao. jobGroupId is bound first, read at offset+0, and is what every key
 * method returns, so it must be set before inserting. The constructor stores the session, and
 * attachEntity later copies it into entities.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.AccountEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

/**
 * DAO for AccountEntity entities in JOB_GROUP_BEAN, keyed by the jobGroupId string. It also passes
 * its session to each entity it attaches.
 */
public class JobGroupBeanDao extends AbstractDao<AccountEntity, String> {

    public static final String TABLENAME = "JOB_GROUP_BEAN";

    /**
     * Properties of entity AccountEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * jobGroupId has ordinal 0 and is the only primary-key property; jobGroupName and orgId
         * follow at 1 and 2.
         */
        public final static Property JobGroupId = new Property(0, String.class, "jobGroupId", true, "JOB_GROUP_ID");
        public final static Property JobGroupName = new Property(1, String.class, "jobGroupName", false, "JOB_GROUP_NAME");
        public final static Property OrgId = new Property(2, String.class, "orgId", false, "ORG_ID");
    }

    public Query<AccountEntity> jobGroupRecordItemsQuery;
    /**
     * Set in the constructor and read by attachEntity; being public, reassigning it changes which
     * session entities attached afterwards receive.
     */
    public DaoSession daoSession;


    public JobGroupBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Stored after super returns, so attachEntity can hand it out from then on.
        this.daoSession = daoSession;
    }

    @Override
    public void bindValues(DatabaseStatement stmt, AccountEntity entity) {
        // Clears earlier bindings so that null fields are bound as SQL NULL.
        stmt.clearBindings();
 
        String jobGroupId = entity.jobGroupId;
        if (jobGroupId != null) {
            stmt.bindString(1, jobGroupId);
        }
 
        String jobGroupName = entity.jobGroupName;
        if (jobGroupName != null) {
            stmt.bindString(2, jobGroupName);
        }
 
        String orgId = entity.orgId;
        if (orgId != null) {
            stmt.bindString(3, orgId);
        }
    }

    /**
     * Must keep the same three fields at the same indexes as the DatabaseStatement overload.
     */
    @Override
    public void bindValues(SQLiteStatement stmt, AccountEntity entity) {
        stmt.clearBindings();
 
        String jobGroupId = entity.jobGroupId;
        if (jobGroupId != null) {
            stmt.bindString(1, jobGroupId);
        }
 
        String jobGroupName = entity.jobGroupName;
        if (jobGroupName != null) {
            stmt.bindString(2, jobGroupName);
        }
 
        String orgId = entity.orgId;
        if (orgId != null) {
            stmt.bindString(3, orgId);
        }
    }

    @Override
    public void attachEntity(AccountEntity entity) {
        // Replaces any session the entity already holds; readEntity does not set this field
        // itself.
        entity.daoSession = daoSession;
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only JOB_GROUP_ID at offset+0; NULL yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public AccountEntity readEntity(Cursor cursor, int offset) {
        // Reads columns offset to offset+2 in ordinal order; with offset 0, orgId comes from
        // column 2.
        AccountEntity entity = new AccountEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // jobGroupId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // jobGroupName
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // orgId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, AccountEntity entity, int offset) {
        // Refreshes the existing object in place; NULL columns set fields to null.
        entity.jobGroupId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.jobGroupName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.orgId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }
    
    @Override
    public String updateKeyAfterInsert(AccountEntity entity, long rowId) {
        // The key is the caller-set jobGroupId, so the rowId is ignored.
        return entity.jobGroupId;
    }
    
    @Override
    public String getKey(AccountEntity entity) {
        // Null-safe, unlike hasKey.
        if(entity != null) {
            return entity.jobGroupId;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AccountEntity entity) {
        // Requires a non-null entity; true when jobGroupId is set.
        return entity.jobGroupId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
