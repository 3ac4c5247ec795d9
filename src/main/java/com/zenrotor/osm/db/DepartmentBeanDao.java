/*
 * Converts JobGroupRecord objects to and from rows of DEPARTMENT_BEAN for greenDAO's AbstractDao,
 * keyed by the string orgId in the first column. Every method binds and reads the four columns in
 * the same order. The DAO also keeps the DaoSession passed to its constructor and hands it to each
 * entity that greenDAO attaches, so a JobGroupRecord holds a reference to that session. The
 * constructor sets session before any entity can be attached.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.JobGroupRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class DepartmentBeanDao extends AbstractDao<JobGroupRecord, String> {

    public static final String TABLENAME = "DEPARTMENT_BEAN";
    /**
     * Kept so that attachEntity can copy it into entities. It is the same session that is passed
     * to the superclass.
     */
    public DaoSession session;

    public static class Properties {
        public final static Property OrgId = new Property(0, String.class, "orgId", true, "ORG_ID");
        public final static Property OrgNum = new Property(1, String.class, "orgNum", false, "ORG_NUM");
        public final static Property OrgName = new Property(2, String.class, "orgName", false, "ORG_NAME");
        public final static Property TicketId = new Property(3, String.class, "ticketId", false, "TICKET_ID");
    }


    public DepartmentBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }


    /**
     * greenDAO calls this hook when it attaches an entity after loading or inserting it. Setting
     * daoSession here is what links the entity to this session.
     */
    @Override
    public void attachEntity(JobGroupRecord entity) {
        ((JobGroupRecord) entity).daoSession = session;
    }

    

    @Override
    public void bindValues(SQLiteStatement stmt, JobGroupRecord obj) {
        JobGroupRecord entity = (JobGroupRecord) obj;
        // Clearing resets the parameters to NULL. Null fields therefore become NULL columns
        // instead of values from a previous binding.
        stmt.clearBindings();
 
        String orgId = entity.orgId;
        if (orgId != null) {
            stmt.bindString(1, orgId);
        }
 
        String orgNum = entity.orgNum;
        if (orgNum != null) {
            stmt.bindString(2, orgNum);
        }
 
        String orgName = entity.orgName;
        if (orgName != null) {
            stmt.bindString(3, orgName);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(4, ticketId);
        }
    }

    /**
     * Same four bindings as the SQLiteStatement overload, through greenDAO's DatabaseStatement.
     * The indexes must stay in step with that overload.
     */
    @Override
    public void bindValues(DatabaseStatement stmt, JobGroupRecord obj) {
        JobGroupRecord entity = (JobGroupRecord) obj;
        stmt.clearBindings();
 
        String orgId = entity.orgId;
        if (orgId != null) {
            stmt.bindString(1, orgId);
        }
 
        String orgNum = entity.orgNum;
        if (orgNum != null) {
            stmt.bindString(2, orgNum);
        }
 
        String orgName = entity.orgName;
        if (orgName != null) {
            stmt.bindString(3, orgName);
        }
 
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(4, ticketId);
        }
    }

    /**
     * The key is the orgId column at offset + 0. A NULL there yields a null key.
     */
    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public JobGroupRecord readEntity(Cursor cursor, int offset) {
        // The constructor takes only the four column values, so the new entity has no session
        // until it goes through attachEntity.
        JobGroupRecord entity = new JobGroupRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orgName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ticketId
        );
        return entity;
    }
    
 
    /**
     * rowId is ignored because the caller supplies orgId. orgId is returned unchanged as the key.
     */
    @Override
    public String updateKeyAfterInsert(JobGroupRecord entity, long rowId) {
        return ((JobGroupRecord) entity).orgId;
    }
    
 
    @Override
    public String getKey(JobGroupRecord entity) {
        if (entity != null) {
            return ((JobGroupRecord) entity).orgId;
        } else {
            return null;
        }
    }

    /**
     * Overwrites the four column fields in place and leaves daoSession untouched.
     */
    @Override
    public void readEntity(Cursor cursor, JobGroupRecord entity, int offset) {
        entity.orgId = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.orgNum = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.orgName = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.ticketId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    /**
     * save() inserts when orgId is null and updates otherwise.
     */
    @Override
    public boolean hasKey(JobGroupRecord entity) {
        return entity.orgId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
