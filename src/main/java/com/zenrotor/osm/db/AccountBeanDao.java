package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.ReportEntry;

import j.b.b.a;
import j.b.b.i.e_2;

/**
 * Maps ReportEntry to the ACCOUNT_BEAN table. The key is the accountId string held in
 * entity.title, so rows are never identified by a SQLite row id.
 */
public class AccountBeanDao extends a {

    public static final String TABLENAME = "ACCOUNT_BEAN";
    public e_2<ReportEntry> accountIdentityScope;

    public static class Properties {
        /**
         * Each ordinal here equals the bind index minus one and the cursor offset used below.
         * Reordering one without the others shifts every column.
         */
        public final static j.b.b.e_2 AccountId = new j.b.b.e_2(0, String.class, "accountId", true, "ACCOUNT_ID");
        public final static j.b.b.e_2 OrgMemberId = new j.b.b.e_2(1, String.class, "orgMemberId", false, "ORG_MEMBER_ID");
        public final static j.b.b.e_2 AccountName = new j.b.b.e_2(2, String.class, "accountName", false, "ACCOUNT_NAME");
        public final static j.b.b.e_2 JobGroupId = new j.b.b.e_2(3, String.class, "jobGroupId", false, "JOB_GROUP_ID");
    }


    public AccountBeanDao(j.b.b.h.a config, DaoSession daoSession) {
        super(config, daoSession);
    }


    @Override
    public void d(SQLiteStatement stmt, Object obj) {
        ReportEntry entity = (ReportEntry) obj;
        // Clearing first means a null field leaves its column NULL instead of keeping the value
        // bound for a previous entity on this statement.
        stmt.clearBindings();

        // title, code, owner and remark fill accountId, orgMemberId, accountName and jobGroupId,
        // in that order.
        String accountId = entity.title;
        if (accountId != null) {
            stmt.bindString(1, accountId);
        }
 
        String orgMemberId = entity.code;
        if (orgMemberId != null) {
            stmt.bindString(2, orgMemberId);
        }
 
        String accountName = entity.owner;
        if (accountName != null) {
            stmt.bindString(3, accountName);
        }
 
        String jobGroupId = entity.remark;
        if (jobGroupId != null) {
            stmt.bindString(4, jobGroupId);
        }
    }

    @Override
    public void e(j.b.b.f.c_2 stmt, Object obj) {
        ReportEntry entity = (ReportEntry) obj;
        stmt.c();
 
        String accountId = entity.title;
        if (accountId != null) {
            stmt.a(1, accountId);
        }
 
        String orgMemberId = entity.code;
        if (orgMemberId != null) {
            stmt.a(2, orgMemberId);
        }
 
        String accountName = entity.owner;
        if (accountName != null) {
            stmt.a(3, accountName);
        }
 
        String jobGroupId = entity.remark;
        if (jobGroupId != null) {
            stmt.a(4, jobGroupId);
        }
    }

    @Override
    public Object w(Cursor cursor, int offset) {
        // Reads only column offset+0, the accountId key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public Object v(Cursor cursor, int offset) {
        ReportEntry entity = new ReportEntry(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // accountId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orgMemberId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // accountName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // jobGroupId
        );
        return entity;
    }
    
 
    @Override
    public Object A(Object entity, long rowId) {
        return ((ReportEntry) entity).title;
    }
    
 
    @Override
    public Object l(Object entity) {
        if (entity != null) {
            return ((ReportEntry) entity).title;
        } else {
            return null;
        }
    }

}
