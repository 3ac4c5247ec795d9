/*
 * Maps TicketEntity objects to and from the 35 string-valued columns of the TICKET_BEAN table for
 * greenDAO's AbstractDao, keyed by the string column TICKET_ID. Properties fixes each column's
 * ordinal, and that ordinal drives every mapping: a value with ordinal n is bound to statement
 * parameter n+1 by both bindValues overloads, and it is read from cursor column offset+n by
 * readKey and both readEntity methods. getKey, hasKey and updateKeyAfterInsert all take the key
 * from ticketId, not from the ID column or the SQLite row id. The session passed to the
 * constructor is kept in daoSession, and attachEntity copies it into each entity.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.TicketEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * DAO for table "TICKET_BEAN".
*/
public class TicketBeanDao extends AbstractDao<TicketEntity, String> {

    /**
     * Public constant naming the table whose columns Properties describes.
     */
    public static final String TABLENAME = "TICKET_BEAN";

    /**
     * Properties of entity TicketEntity.<br/>
     * Can be used for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes the ordinal, the Java type, the entity field name, a primary-key
         * flag and the column name. The ordinal must match the bind index minus one and the cursor
         * column minus offset used below. Despite its name, Id has the flag set to false, so it is
         * an ordinary column and not the key.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "ID");
        public final static Property TenantId = new Property(1, String.class, "tenantId", false, "TENANT_ID");
        /**
         * The only entry with the primary-key flag set to true, so ticketId is the key that
         * readKey, getKey, hasKey and updateKeyAfterInsert use. It reads from column offset+2 and
         * binds to parameter 3.
         */
        public final static Property TicketId = new Property(2, String.class, "ticketId", true, "TICKET_ID");
        public final static Property AssigneeOrgId = new Property(3, String.class, "assigneeOrgId", false, "ASSIGNEE_ORG_ID");
        public final static Property AssigneeOrgNum = new Property(4, String.class, "assigneeOrgNum", false, "ASSIGNEE_ORG_NUM");
        public final static Property TicketCategoryCode = new Property(5, String.class, "ticketCategoryCode", false, "TICKET_CATEGORY_CODE");
        public final static Property TicketKindCode = new Property(6, String.class, "ticketKindCode", false, "TICKET_KIND_CODE");
        public final static Property OnlineTicketKindCode = new Property(7, String.class, "onlineTicketKindCode", false, "ONLINE_TICKET_KIND_CODE");
        /**
         * The property name starts with a capital letter, matching the entity field entity.LoginId
         * that the bind and read methods use.
         */
        public final static Property LoginId = new Property(8, String.class, "LoginId", false, "LOGIN_ID");
        public final static Property AccountId = new Property(9, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property JobGroupId = new Property(10, String.class, "jobGroupId", false, "JOB_GROUP_ID");
        public final static Property Title = new Property(11, String.class, "title", false, "TITLE");
        public final static Property FromId = new Property(12, String.class, "fromId", false, "FROM_ID");
        public final static Property PromoterAccountId = new Property(13, String.class, "promoterAccountId", false, "PROMOTER_ACCOUNT_ID");
        public final static Property PromoterAccountName = new Property(14, String.class, "promoterAccountName", false, "PROMOTER_ACCOUNT_NAME");
        public final static Property RequireResolveTime = new Property(15, String.class, "requireResolveTime", false, "REQUIRE_RESOLVE_TIME");
        public final static Property UrlFormWeb = new Property(16, String.class, "urlFormWeb", false, "URL_FORM_WEB");
        public final static Property UrlFromMina = new Property(17, String.class, "urlFromMina", false, "URL_FROM_MINA");
        public final static Property TicketCategoryName = new Property(18, String.class, "ticketCategoryName", false, "TICKET_CATEGORY_NAME");
        public final static Property OwnerOrgId = new Property(19, String.class, "ownerOrgId", false, "OWNER_ORG_ID");
        public final static Property OwnerOrgName = new Property(20, String.class, "ownerOrgName", false, "OWNER_ORG_NAME");
        public final static Property OwnerJobGroupId = new Property(21, String.class, "ownerJobGroupId", false, "OWNER_JOB_GROUP_ID");
        public final static Property OwnerJobGroupName = new Property(22, String.class, "ownerJobGroupName", false, "OWNER_JOB_GROUP_NAME");
        public final static Property OwnerAccountId = new Property(23, String.class, "ownerAccountId", false, "OWNER_ACCOUNT_ID");
        public final static Property OwnerAccountName = new Property(24, String.class, "ownerAccountName", false, "OWNER_ACCOUNT_NAME");
        public final static Property RequireResponseTime = new Property(25, String.class, "requireResponseTime", false, "REQUIRE_RESPONSE_TIME");
        public final static Property NodeKindCode = new Property(26, String.class, "nodeKindCode", false, "NODE_KIND_CODE");
        public final static Property NodeKindLabel = new Property(27, String.class, "nodeKindLabel", false, "NODE_KIND_LABEL");
        public final static Property TicketStateName = new Property(28, String.class, "ticketStateName", false, "TICKET_STATE_NAME");
        public final static Property TicketStateLabel = new Property(29, String.class, "ticketStateLabel", false, "TICKET_STATE_LABEL");
        /**
         * Declared as String.class, like the two list columns after it, so the entity holds these
         * values as plain strings. This DAO binds and reads them without any conversion.
         */
        public final static Property OrgList = new Property(30, String.class, "orgList", false, "ORG_LIST");
        public final static Property ProblemRankCmdDataList = new Property(31, String.class, "problemRankCmdDataList", false, "PROBLEM_RANK_CMD_DATA_LIST");
        public final static Property UsedStateCmdDataList = new Property(32, String.class, "usedStateCmdDataList", false, "USED_STATE_CMD_DATA_LIST");
        public final static Property ProblemId = new Property(33, String.class, "problemId", false, "PROBLEM_ID");
        /**
         * The highest ordinal is 34, so the table has 35 columns. The bind methods therefore use
         * parameters 1 through 35, and readEntity reads columns offset through offset+34.
         */
        public final static Property PlanInstanceDetail = new Property(34, String.class, "planInstanceDetail", false, "PLAN_INSTANCE_DETAIL");
    }

    /**
     * The session given to the constructor, kept here so that attachEntity can hand it to each
     * entity.
     */
    public DaoSession daoSession;

    /**
     * The session goes both to AbstractDao and into the daoSession field, and attachEntity reads
     * it from that field.
     */
    public TicketBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Binds the entity's values to the statement, one parameter per column. */
    @Override
    public void bindValues(DatabaseStatement statement, TicketEntity object) {
        // The parameter already has type TicketEntity, so this cast changes nothing at run time.
        TicketEntity entity = (TicketEntity) object;
        // Clearing first resets every parameter to NULL. Because each null field below is skipped
        // instead of bound, this makes it store as SQL NULL and not keep a value left from an
        // earlier entity bound to the same reused statement.
        statement.clearBindings();
 
        // id has ordinal 0 and so binds at parameter 1. It is an ordinary column, and a null id
        // leaves it NULL.
        String id = entity.id;
        if (id != null) {
            statement.bindString(1, id);
        }
 
        String tenantId = entity.tenantId;
        if (tenantId != null) {
            statement.bindString(2, tenantId);
        }
 
        // The key column: ticketId has ordinal 2, so it binds at parameter 3. If ticketId is null,
        // this parameter stays NULL.
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            statement.bindString(3, ticketId);
        }
 
        String assigneeOrgId = entity.assigneeOrgId;
        if (assigneeOrgId != null) {
            statement.bindString(4, assigneeOrgId);
        }
 
        String assigneeOrgNum = entity.assigneeOrgNum;
        if (assigneeOrgNum != null) {
            statement.bindString(5, assigneeOrgNum);
        }
 
        String ticketCategoryCode = entity.ticketCategoryCode;
        if (ticketCategoryCode != null) {
            statement.bindString(6, ticketCategoryCode);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            statement.bindString(7, ticketKindCode);
        }
 
        String onlineTicketKindCode = entity.onlineTicketKindCode;
        if (onlineTicketKindCode != null) {
            statement.bindString(8, onlineTicketKindCode);
        }
 
        // LoginId has ordinal 8 and so binds at parameter 9. Each later block repeats the pattern,
        // with the index rising by one per field in Properties order.
        String LoginId = entity.LoginId;
        if (LoginId != null) {
            statement.bindString(9, LoginId);
        }
 
        String accountId = entity.accountId;
        if (accountId != null) {
            statement.bindString(10, accountId);
        }
 
        String jobGroupId = entity.jobGroupId;
        if (jobGroupId != null) {
            statement.bindString(11, jobGroupId);
        }
 
        String title = entity.title;
        if (title != null) {
            statement.bindString(12, title);
        }
 
        String fromId = entity.fromId;
        if (fromId != null) {
            statement.bindString(13, fromId);
        }
 
        String promoterAccountId = entity.promoterAccountId;
        if (promoterAccountId != null) {
            statement.bindString(14, promoterAccountId);
        }
 
        String promoterAccountName = entity.promoterAccountName;
        if (promoterAccountName != null) {
            statement.bindString(15, promoterAccountName);
        }
 
        // requireResolveTime is bound as a string like every other field. This method does no date
        // or number parsing.
        String requireResolveTime = entity.requireResolveTime;
        if (requireResolveTime != null) {
            statement.bindString(16, requireResolveTime);
        }
 
        String urlFormWeb = entity.urlFormWeb;
        if (urlFormWeb != null) {
            statement.bindString(17, urlFormWeb);
        }
 
        String urlFromMina = entity.urlFromMina;
        if (urlFromMina != null) {
            statement.bindString(18, urlFromMina);
        }
 
        String ticketCategoryName = entity.ticketCategoryName;
        if (ticketCategoryName != null) {
            statement.bindString(19, ticketCategoryName);
        }
 
        String ownerOrgId = entity.ownerOrgId;
        if (ownerOrgId != null) {
            statement.bindString(20, ownerOrgId);
        }
 
        String ownerOrgName = entity.ownerOrgName;
        if (ownerOrgName != null) {
            statement.bindString(21, ownerOrgName);
        }
 
        String ownerJobGroupId = entity.ownerJobGroupId;
        if (ownerJobGroupId != null) {
            statement.bindString(22, ownerJobGroupId);
        }
 
        String ownerJobGroupName = entity.ownerJobGroupName;
        if (ownerJobGroupName != null) {
            statement.bindString(23, ownerJobGroupName);
        }
 
        String ownerAccountId = entity.ownerAccountId;
        if (ownerAccountId != null) {
            statement.bindString(24, ownerAccountId);
        }
 
        String ownerAccountName = entity.ownerAccountName;
        if (ownerAccountName != null) {
            statement.bindString(25, ownerAccountName);
        }
 
        String requireResponseTime = entity.requireResponseTime;
        if (requireResponseTime != null) {
            statement.bindString(26, requireResponseTime);
        }
 
        String nodeKindCode = entity.nodeKindCode;
        if (nodeKindCode != null) {
            statement.bindString(27, nodeKindCode);
        }
 
        String nodeKindLabel = entity.nodeKindLabel;
        if (nodeKindLabel != null) {
            statement.bindString(28, nodeKindLabel);
        }
 
        String ticketStateName = entity.ticketStateName;
        if (ticketStateName != null) {
            statement.bindString(29, ticketStateName);
        }
 
        String ticketStateLabel = entity.ticketStateLabel;
        if (ticketStateLabel != null) {
            statement.bindString(30, ticketStateLabel);
        }
 
        // orgList is bound as the same string the entity holds, at parameter 31 for ordinal 30.
        String orgList = entity.orgList;
        if (orgList != null) {
            statement.bindString(31, orgList);
        }
 
        String problemRankCmdDataList = entity.problemRankCmdDataList;
        if (problemRankCmdDataList != null) {
            statement.bindString(32, problemRankCmdDataList);
        }
 
        String usedStateCmdDataList = entity.usedStateCmdDataList;
        if (usedStateCmdDataList != null) {
            statement.bindString(33, usedStateCmdDataList);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            statement.bindString(34, problemId);
        }
 
        // The last field, at ordinal 34, binds at parameter 35. Any new column must be added here,
        // in the other bindValues, in both readEntity methods and in Properties, all with the same
        // index.
        String planInstanceDetail = entity.planInstanceDetail;
        if (planInstanceDetail != null) {
            statement.bindString(35, planInstanceDetail);
        }
    }

    /** Binds the entity's values to the SQLite statement, one parameter per column. */
    @Override
    public void bindValues(SQLiteStatement stmt, TicketEntity object) {
        // Same mapping as the DatabaseStatement overload, written against Android's
        // SQLiteStatement. The two must keep identical indices, or rows written through one path
        // would be read back into the wrong fields.
        TicketEntity entity = (TicketEntity) object;
        // As in the other overload, this reset makes skipped null fields end up as SQL NULL.
        stmt.clearBindings();
 
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String tenantId = entity.tenantId;
        if (tenantId != null) {
            stmt.bindString(2, tenantId);
        }
 
        // The key column binds at parameter 3 here too, so both overloads place ticketId in
        // TICKET_ID.
        String ticketId = entity.ticketId;
        if (ticketId != null) {
            stmt.bindString(3, ticketId);
        }
 
        String assigneeOrgId = entity.assigneeOrgId;
        if (assigneeOrgId != null) {
            stmt.bindString(4, assigneeOrgId);
        }
 
        String assigneeOrgNum = entity.assigneeOrgNum;
        if (assigneeOrgNum != null) {
            stmt.bindString(5, assigneeOrgNum);
        }
 
        String ticketCategoryCode = entity.ticketCategoryCode;
        if (ticketCategoryCode != null) {
            stmt.bindString(6, ticketCategoryCode);
        }
 
        String ticketKindCode = entity.ticketKindCode;
        if (ticketKindCode != null) {
            stmt.bindString(7, ticketKindCode);
        }
 
        String onlineTicketKindCode = entity.onlineTicketKindCode;
        if (onlineTicketKindCode != null) {
            stmt.bindString(8, onlineTicketKindCode);
        }
 
        // Parameter 9 matches ordinal 8 of the LoginId property.
        String LoginId = entity.LoginId;
        if (LoginId != null) {
            stmt.bindString(9, LoginId);
        }
 
        String accountId = entity.accountId;
        if (accountId != null) {
            stmt.bindString(10, accountId);
        }
 
        String jobGroupId = entity.jobGroupId;
        if (jobGroupId != null) {
            stmt.bindString(11, jobGroupId);
        }
 
        String title = entity.title;
        if (title != null) {
            stmt.bindString(12, title);
        }
 
        String fromId = entity.fromId;
        if (fromId != null) {
            stmt.bindString(13, fromId);
        }
 
        String promoterAccountId = entity.promoterAccountId;
        if (promoterAccountId != null) {
            stmt.bindString(14, promoterAccountId);
        }
 
        String promoterAccountName = entity.promoterAccountName;
        if (promoterAccountName != null) {
            stmt.bindString(15, promoterAccountName);
        }
 
        String requireResolveTime = entity.requireResolveTime;
        if (requireResolveTime != null) {
            stmt.bindString(16, requireResolveTime);
        }
 
        String urlFormWeb = entity.urlFormWeb;
        if (urlFormWeb != null) {
            stmt.bindString(17, urlFormWeb);
        }
 
        String urlFromMina = entity.urlFromMina;
        if (urlFromMina != null) {
            stmt.bindString(18, urlFromMina);
        }
 
        String ticketCategoryName = entity.ticketCategoryName;
        if (ticketCategoryName != null) {
            stmt.bindString(19, ticketCategoryName);
        }
 
        String ownerOrgId = entity.ownerOrgId;
        if (ownerOrgId != null) {
            stmt.bindString(20, ownerOrgId);
        }
 
        String ownerOrgName = entity.ownerOrgName;
        if (ownerOrgName != null) {
            stmt.bindString(21, ownerOrgName);
        }
 
        String ownerJobGroupId = entity.ownerJobGroupId;
        if (ownerJobGroupId != null) {
            stmt.bindString(22, ownerJobGroupId);
        }
 
        String ownerJobGroupName = entity.ownerJobGroupName;
        if (ownerJobGroupName != null) {
            stmt.bindString(23, ownerJobGroupName);
        }
 
        String ownerAccountId = entity.ownerAccountId;
        if (ownerAccountId != null) {
            stmt.bindString(24, ownerAccountId);
        }
 
        String ownerAccountName = entity.ownerAccountName;
        if (ownerAccountName != null) {
            stmt.bindString(25, ownerAccountName);
        }
 
        String requireResponseTime = entity.requireResponseTime;
        if (requireResponseTime != null) {
            stmt.bindString(26, requireResponseTime);
        }
 
        String nodeKindCode = entity.nodeKindCode;
        if (nodeKindCode != null) {
            stmt.bindString(27, nodeKindCode);
        }
 
        String nodeKindLabel = entity.nodeKindLabel;
        if (nodeKindLabel != null) {
            stmt.bindString(28, nodeKindLabel);
        }
 
        String ticketStateName = entity.ticketStateName;
        if (ticketStateName != null) {
            stmt.bindString(29, ticketStateName);
        }
 
        String ticketStateLabel = entity.ticketStateLabel;
        if (ticketStateLabel != null) {
            stmt.bindString(30, ticketStateLabel);
        }
 
        String orgList = entity.orgList;
        if (orgList != null) {
            stmt.bindString(31, orgList);
        }
 
        String problemRankCmdDataList = entity.problemRankCmdDataList;
        if (problemRankCmdDataList != null) {
            stmt.bindString(32, problemRankCmdDataList);
        }
 
        String usedStateCmdDataList = entity.usedStateCmdDataList;
        if (usedStateCmdDataList != null) {
            stmt.bindString(33, usedStateCmdDataList);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(34, problemId);
        }
 
        // The final parameter is 35, which matches the 35 properties.
        String planInstanceDetail = entity.planInstanceDetail;
        if (planInstanceDetail != null) {
            stmt.bindString(35, planInstanceDetail);
        }
    }

    /** Attaches this DAO's session to the entity. */
    @Override
    public void attachEntity(TicketEntity object) {
        // The parameter is already a TicketEntity, so the cast has no effect.
        TicketEntity entity = (TicketEntity) object;
        // This gives the entity the same session this DAO was built with. The assignment
        // overwrites any session the entity held before.
        entity.daoSession = daoSession;
    }

    /** Reads the key column TICKET_ID of the row at the given offset. */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 2, so it is read from the column two past offset. For example,
        // offset 0 reads column 2, and offset 10, where the ticket columns start after ten others,
        // reads column 12. A NULL column yields a null key.
        return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
    }    

    /** Creates an entity from the row, starting at the given column offset. */
    @Override
    public TicketEntity readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow ordinals 0 to 34 in order, so the constructor's
        // parameter order must match Properties exactly. Every column goes through the same isNull
        // check, so a SQL NULL becomes a Java null and never reaches getString.
        TicketEntity entity = new TicketEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tenantId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // ticketId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // assigneeOrgId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // assigneeOrgNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ticketCategoryCode
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // ticketKindCode
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // onlineTicketKindCode
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // LoginId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // accountId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // jobGroupId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // title
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // fromId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // promoterAccountId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // promoterAccountName
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // requireResolveTime
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // urlFormWeb
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // urlFromMina
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // ticketCategoryName
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // ownerOrgId
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // ownerOrgName
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // ownerJobGroupId
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // ownerJobGroupName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // ownerAccountId
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // ownerAccountName
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // requireResponseTime
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // nodeKindCode
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // nodeKindLabel
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // ticketStateName
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // ticketStateLabel
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // orgList
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // problemRankCmdDataList
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // usedStateCmdDataList
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // problemId
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34) // planInstanceDetail
        );
        // The new entity is returned without a session. attachEntity is the only place shown here
        // that sets daoSession.
        return entity;
    }
    
    /** Returns the key after an insert: the entity's ticket id, not the row id. */
    @Override
    public String updateKeyAfterInsert(TicketEntity object, long rowId) {
        // The cast has no effect because the parameter is already a TicketEntity.
        TicketEntity entity = (TicketEntity) object;
        // The SQLite rowId is ignored, because the key is the string ticketId that the caller
        // already set. If ticketId is null, the returned key is null.
        return entity.ticketId;
    }
    
    /** Returns the entity's key, or null for a null entity. */
    @Override
    public String getKey(TicketEntity object) {
        // The cast has no effect because the parameter is already a TicketEntity.
        TicketEntity entity = (TicketEntity) object;
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.ticketId;
        } else {
            return null;
        }
    }
    

    /**
     * Refills an existing entity in place from the cursor, using the same offset+ordinal columns
     * as the constructor-based readEntity. Every field is overwritten, and a NULL column sets the
     * field to null.
     */
    @Override
    public void readEntity(Cursor cursor, TicketEntity entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.tenantId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        // The key field is overwritten too. After this call, ticketId reflects the row and not
        // what the entity held before.
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.assigneeOrgId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.assigneeOrgNum = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.ticketCategoryCode = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.ticketKindCode = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.onlineTicketKindCode = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.LoginId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.accountId = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.jobGroupId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.title = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.fromId = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.promoterAccountId = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.promoterAccountName = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.requireResolveTime = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.urlFormWeb = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.urlFromMina = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.ticketCategoryName = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.ownerOrgId = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.ownerOrgName = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.ownerJobGroupId = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.ownerJobGroupName = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.ownerAccountId = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.ownerAccountName = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.requireResponseTime = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.nodeKindCode = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.nodeKindLabel = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.ticketStateName = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.ticketStateLabel = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.orgList = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.problemRankCmdDataList = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.usedStateCmdDataList = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.problemId = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        // This is the last column, offset+34. It must stay in step with ordinal 34 in Properties
        // and parameter 35 in the bind methods.
        entity.planInstanceDetail = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
    }

    /**
     * An entity counts as keyed only when ticketId is non-null, and an empty string still counts
     * as a key. Unlike getKey, this reads the field directly, so the entity must not be null.
     */
    @Override
    public boolean hasKey(TicketEntity entity) {
        return entity.ticketId != null;
    }

    /**
     * This method is final and always returns true, which reports TicketEntity to AbstractDao as
     * an updatable entity.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
