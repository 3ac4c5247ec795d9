package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.JobGroupRecord;

import j.b.b.a;
import j.b.b.e_2;

/**
 * Maps JobGroupRecord to DEPARTMENT_BEAN, keyed by the string in jobId (column ORG_ID). jobId,
 * name, region and creator fill orgId, orgNum, orgName and ticketId.
 */
public class DepartmentBeanDao extends a {

    public static final String TABLENAME = "DEPARTMENT_BEAN";
    /**
     * Kept so that b can hand the same DaoSession to every entity it is given.
     */
    public DaoSession session;

    public static class Properties {
        public final static e_2 OrgId = new e_2(0, String.class, "orgId", true, "ORG_ID");
        public final static e_2 OrgNum = new e_2(1, String.class, "orgNum", false, "ORG_NUM");
        public final static e_2 OrgName = new e_2(2, String.class, "orgName", false, "ORG_NAME");
        public final static e_2 TicketId = new e_2(3, String.class, "ticketId", false, "TICKET_ID");
    }


    public DepartmentBeanDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
        this.session = daoSession;
    }


    @Override
    public void b(Object entity) {
        ((JobGroupRecord) entity).session = session;
    }

    

    @Override
    public void d(SQLiteStatement stmt, Object obj) {
        JobGroupRecord entity = (JobGroupRecord) obj;
        // Cleared so that null fields leave NULL columns rather than values from a previous
        // entity.
        stmt.clearBindings();
 
        String orgId = entity.jobId;
        if (orgId != null) {
            stmt.bindString(1, orgId);
        }
 
        String orgNum = entity.name;
        if (orgNum != null) {
            stmt.bindString(2, orgNum);
        }
 
        String orgName = entity.region;
        if (orgName != null) {
            stmt.bindString(3, orgName);
        }
 
        String ticketId = entity.creator;
        if (ticketId != null) {
            stmt.bindString(4, ticketId);
        }
    }

    @Override
    public void e(j.b.b.f.c_2 stmt, Object obj) {
        JobGroupRecord entity = (JobGroupRecord) obj;
        stmt.c();
 
        String orgId = entity.jobId;
        if (orgId != null) {
            stmt.a(1, orgId);
        }
 
        String orgNum = entity.name;
        if (orgNum != null) {
            stmt.a(2, orgNum);
        }
 
        String orgName = entity.region;
        if (orgName != null) {
            stmt.a(3, orgName);
        }
 
        String ticketId = entity.creator;
        if (ticketId != null) {
            stmt.a(4, ticketId);
        }
    }

    @Override
    public Object w(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Object v(Cursor cursor, int offset) {
        JobGroupRecord entity = new JobGroupRecord(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // orgId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgNum
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orgName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // ticketId
        );
        return entity;
    }
    
 
    @Override
    public Object A(Object entity, long rowId) {
        return ((JobGroupRecord) entity).jobId;
    }
    
 
    @Override
    public Object l(Object entity) {
        if (entity != null) {
            return ((JobGroupRecord) entity).jobId;
        } else {
            return null;
        }
    }

}
