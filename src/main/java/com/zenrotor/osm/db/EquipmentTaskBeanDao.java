/*
 * Maps TaskDetail objects to rows of the EQUIPMENT_TASK_BEAN table and back for greenDAO's
 * AbstractDao, keyed by the String id. Writing goes through the two bindValues overloads, which
 * copy the 41 fields into 1-based statement parameters in a fixed column order. Reading goes
 * through readKey and the two readEntity methods, which take the same columns from a cursor
 * starting at a caller-given offset. The Properties ordinals, the bind indexes and the cursor
 * offsets must stay in step: ordinal n is bind index n + 1 and cursor column offset + n. The
 * DaoSession given to the constructor is kept and copied into each entity passed to attachEntity.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.TaskDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;

/**
 * DAO for table "EQUIPMENT_TASK_BEAN".
*/
public class EquipmentTaskBeanDao extends AbstractDao<TaskDetail, String> {

    /**
     * Name of the table this DAO reads and writes; every column name in Properties belongs to it.
     */
    public static final String TABLENAME = "EQUIPMENT_TASK_BEAN";

    public Query<TaskDetail> jalsaVikQuery;

    /**
     * Session handed to the constructor, kept here so that attachEntity can store it in each
     * TaskDetail it attaches.
     */
    public DaoSession daoSession;

    /**
     * Properties of entity TaskDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, the Java type, the field name, a primary-key flag and
         * the column name. Id is the only one flagged true, so the String id in column ID is the
         * key that readKey, getKey and hasKey use, at ordinal 0, bind index 1 and cursor offset +
         * 0.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        /**
         * The field jalsaVikId is stored in column DIAN_WEI_ID, so queries on it must go through
         * this Property or that column name. Its boxed Long type lets the column hold NULL.
         */
        public final static Property JalsaVikId = new Property(1, Long.class, "jalsaVikId", false, "DIAN_WEI_ID");
        public final static Property TaskObjectId = new Property(2, String.class, "taskObjectId", false, "TASK_OBJECT_ID");
        public final static Property TaskObjectName = new Property(3, String.class, "taskObjectName", false, "TASK_OBJECT_NAME");
        public final static Property TaskObjectCode = new Property(4, String.class, "taskObjectCode", false, "TASK_OBJECT_CODE");
        public final static Property TaskObjectCategoryId = new Property(5, String.class, "taskObjectCategoryId", false, "TASK_OBJECT_CATEGORY_ID");
        public final static Property TaskObjectCategoryName = new Property(6, String.class, "taskObjectCategoryName", false, "TASK_OBJECT_CATEGORY_NAME");
        public final static Property TaskFullObjectCategoryName = new Property(7, String.class, "taskFullObjectCategoryName", false, "TASK_FULL_OBJECT_CATEGORY_NAME");
        public final static Property OrgFullName = new Property(8, String.class, "orgFullName", false, "ORG_FULL_NAME");
        public final static Property TaskObjectPositionDesc = new Property(9, String.class, "taskObjectPositionDesc", false, "TASK_OBJECT_POSITION_DESC");
        public final static Property ResponsiblePersonId = new Property(10, String.class, "responsiblePersonId", false, "RESPONSIBLE_PERSON_ID");
        public final static Property ResponsiblePersonName = new Property(11, String.class, "responsiblePersonName", false, "RESPONSIBLE_PERSON_NAME");
        public final static Property ResponsibleJobGroupId = new Property(12, String.class, "responsibleJobGroupId", false, "RESPONSIBLE_JOB_GROUP_ID");
        public final static Property ResponsibleJobGroupName = new Property(13, String.class, "responsibleJobGroupName", false, "RESPONSIBLE_JOB_GROUP_NAME");
        public final static Property SpacePositionDesc = new Property(14, String.class, "spacePositionDesc", false, "SPACE_POSITION_DESC");
        public final static Property SpaceId = new Property(15, String.class, "spaceId", false, "SPACE_ID");
        public final static Property SumDeductionValue = new Property(16, String.class, "sumDeductionValue", false, "SUM_DEDUCTION_VALUE");
        public final static Property SumFullDeductionValue = new Property(17, String.class, "sumFullDeductionValue", false, "SUM_FULL_DEDUCTION_VALUE");
        public final static Property SignTime = new Property(18, String.class, "signTime", false, "SIGN_TIME");
        /**
         * Declared as primitive boolean, so it is always written as 1 or 0 and never left NULL,
         * unlike the String columns around it.
         */
        public final static Property IsSaveBeginTime = new Property(19, boolean.class, "isSaveBeginTime", false, "IS_SAVE_BEGIN_TIME");
        public final static Property TaskBeginTime = new Property(20, String.class, "taskBeginTime", false, "TASK_BEGIN_TIME");
        public final static Property TaskFinishTime = new Property(21, String.class, "taskFinishTime", false, "TASK_FINISH_TIME");
        public final static Property SignTypeName = new Property(22, String.class, "signTypeName", false, "SIGN_TYPE_NAME");
        public final static Property SignTypeLabel = new Property(23, String.class, "signTypeLabel", false, "SIGN_TYPE_LABEL");
        public final static Property SignDesc = new Property(24, String.class, "signDesc", false, "SIGN_DESC");
        public final static Property TaskStateName = new Property(25, String.class, "taskStateName", false, "TASK_STATE_NAME");
        public final static Property TaskStateLabel = new Property(26, String.class, "taskStateLabel", false, "TASK_STATE_LABEL");
        public final static Property MustSignName = new Property(27, String.class, "mustSignName", false, "MUST_SIGN_NAME");
        public final static Property MustSignLabel = new Property(28, String.class, "mustSignLabel", false, "MUST_SIGN_LABEL");
        public final static Property SignResultName = new Property(29, String.class, "signResultName", false, "SIGN_RESULT_NAME");
        public final static Property SignResultLabel = new Property(30, String.class, "signResultLabel", false, "SIGN_RESULT_LABEL");
        public final static Property MustPhotoName = new Property(31, String.class, "mustPhotoName", false, "MUST_PHOTO_NAME");
        public final static Property MustPhotoLabel = new Property(32, String.class, "mustPhotoLabel", false, "MUST_PHOTO_LABEL");
        public final static Property UsedStateName = new Property(33, String.class, "usedStateName", false, "USED_STATE_NAME");
        public final static Property UsedStateLabel = new Property(34, String.class, "usedStateLabel", false, "USED_STATE_LABEL");
        /**
         * These three counts use primitive int, so they are written unconditionally and read
         * without a NULL check; ordinals 35 to 37 map to bind indexes 36 to 38.
         */
        public final static Property ProblemCount = new Property(35, int.class, "problemCount", false, "PROBLEM_COUNT");
        public final static Property TaskStandardItemRequireCount = new Property(36, int.class, "taskStandardItemRequireCount", false, "TASK_STANDARD_ITEM_REQUIRE_COUNT");
        public final static Property RequirePhotoCount = new Property(37, int.class, "requirePhotoCount", false, "REQUIRE_PHOTO_COUNT");
        public final static Property ProblemItemTaskId = new Property(38, String.class, "problemItemTaskId", false, "PROBLEM_ITEM_TASK_ID");
        public final static Property OrgId = new Property(39, String.class, "orgId", false, "ORG_ID");
        /**
         * OrgNum is the last column, at ordinal 40. A new column would take ordinal 41 here and
         * need matching steps in both bindValues overloads and both readEntity methods.
         */
        public final static Property OrgNum = new Property(40, String.class, "orgNum", false, "ORG_NUM");
    }


    /**
     * Passes the config and session to AbstractDao and also keeps the session in the public field
     * that attachEntity reads.
     */
    public EquipmentTaskBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, TaskDetail entity) {
        // Each null field below is skipped rather than bound, and the statement may be reused
        // across entities. Clearing first resets every parameter to NULL, so a skipped field is
        // written as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // Bind indexes are 1-based and equal the Property ordinal plus one: id, ordinal 0, goes to
        // index 1, and signTime, ordinal 18, goes to index 19. A null id leaves index 1 NULL.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long jalsaVikId = entity.jalsaVikId;
        if (jalsaVikId != null) {
            // The null check must come first because bindLong takes a primitive long, and unboxing
            // a null Long would throw NullPointerException.
            stmt.bindLong(2, jalsaVikId);
        }
 
        String taskObjectId = entity.taskObjectId;
        if (taskObjectId != null) {
            stmt.bindString(3, taskObjectId);
        }
 
        String taskObjectName = entity.taskObjectName;
        if (taskObjectName != null) {
            stmt.bindString(4, taskObjectName);
        }
 
        String taskObjectCode = entity.taskObjectCode;
        if (taskObjectCode != null) {
            stmt.bindString(5, taskObjectCode);
        }
 
        String taskObjectCategoryId = entity.taskObjectCategoryId;
        if (taskObjectCategoryId != null) {
            stmt.bindString(6, taskObjectCategoryId);
        }
 
        String taskObjectCategoryName = entity.taskObjectCategoryName;
        if (taskObjectCategoryName != null) {
            stmt.bindString(7, taskObjectCategoryName);
        }
 
        String taskFullObjectCategoryName = entity.taskFullObjectCategoryName;
        if (taskFullObjectCategoryName != null) {
            stmt.bindString(8, taskFullObjectCategoryName);
        }
 
        String orgFullName = entity.orgFullName;
        if (orgFullName != null) {
            stmt.bindString(9, orgFullName);
        }
 
        String taskObjectPositionDesc = entity.taskObjectPositionDesc;
        if (taskObjectPositionDesc != null) {
            stmt.bindString(10, taskObjectPositionDesc);
        }
 
        String responsiblePersonId = entity.responsiblePersonId;
        if (responsiblePersonId != null) {
            stmt.bindString(11, responsiblePersonId);
        }
 
        String responsiblePersonName = entity.responsiblePersonName;
        if (responsiblePersonName != null) {
            stmt.bindString(12, responsiblePersonName);
        }
 
        String responsibleJobGroupId = entity.responsibleJobGroupId;
        if (responsibleJobGroupId != null) {
            stmt.bindString(13, responsibleJobGroupId);
        }
 
        String responsibleJobGroupName = entity.responsibleJobGroupName;
        if (responsibleJobGroupName != null) {
            stmt.bindString(14, responsibleJobGroupName);
        }
 
        String spacePositionDesc = entity.spacePositionDesc;
        if (spacePositionDesc != null) {
            stmt.bindString(15, spacePositionDesc);
        }
 
        String spaceId = entity.spaceId;
        if (spaceId != null) {
            stmt.bindString(16, spaceId);
        }
 
        String sumDeductionValue = entity.sumDeductionValue;
        if (sumDeductionValue != null) {
            stmt.bindString(17, sumDeductionValue);
        }
 
        String sumFullDeductionValue = entity.sumFullDeductionValue;
        if (sumFullDeductionValue != null) {
            stmt.bindString(18, sumFullDeductionValue);
        }
 
        String signTime = entity.signTime;
        if (signTime != null) {
            stmt.bindString(19, signTime);
        }
        // Bound without a null check because the field is a primitive boolean. True becomes 1 and
        // false becomes 0 at index 20, matching the getShort(offset + 19) != 0 read in readEntity.
        stmt.bindLong(20, entity.isSaveBeginTime ? 1L: 0L);
 
        String taskBeginTime = entity.taskBeginTime;
        if (taskBeginTime != null) {
            stmt.bindString(21, taskBeginTime);
        }
 
        String taskFinishTime = entity.taskFinishTime;
        if (taskFinishTime != null) {
            stmt.bindString(22, taskFinishTime);
        }
 
        String signTypeName = entity.signTypeName;
        if (signTypeName != null) {
            stmt.bindString(23, signTypeName);
        }
 
        String signTypeLabel = entity.signTypeLabel;
        if (signTypeLabel != null) {
            stmt.bindString(24, signTypeLabel);
        }
 
        String signDesc = entity.signDesc;
        if (signDesc != null) {
            stmt.bindString(25, signDesc);
        }
 
        String taskStateName = entity.taskStateName;
        if (taskStateName != null) {
            stmt.bindString(26, taskStateName);
        }
 
        String taskStateLabel = entity.taskStateLabel;
        if (taskStateLabel != null) {
            stmt.bindString(27, taskStateLabel);
        }
 
        String mustSignName = entity.mustSignName;
        if (mustSignName != null) {
            stmt.bindString(28, mustSignName);
        }
 
        String mustSignLabel = entity.mustSignLabel;
        if (mustSignLabel != null) {
            stmt.bindString(29, mustSignLabel);
        }
 
        String signResultName = entity.signResultName;
        if (signResultName != null) {
            stmt.bindString(30, signResultName);
        }
 
        String signResultLabel = entity.signResultLabel;
        if (signResultLabel != null) {
            stmt.bindString(31, signResultLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.bindString(32, mustPhotoName);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.bindString(33, mustPhotoLabel);
        }
 
        String usedStateName = entity.usedStateName;
        if (usedStateName != null) {
            stmt.bindString(34, usedStateName);
        }
 
        String usedStateLabel = entity.usedStateLabel;
        if (usedStateLabel != null) {
            stmt.bindString(35, usedStateLabel);
        }
        // The three int counts go to indexes 36, 37 and 38 unconditionally, widened to long; a
        // count of 0 is stored as 0, not NULL.
        stmt.bindLong(36, entity.problemCount);
        stmt.bindLong(37, entity.taskStandardItemRequireCount);
        stmt.bindLong(38, entity.requirePhotoCount);
 
        String problemItemTaskId = entity.problemItemTaskId;
        if (problemItemTaskId != null) {
            stmt.bindString(39, problemItemTaskId);
        }
 
        String orgId = entity.orgId;
        if (orgId != null) {
            stmt.bindString(40, orgId);
        }
 
        String orgNum = entity.orgNum;
        // Index 41 is the last parameter and matches ordinal 40, the final Property.
        if (orgNum != null) {
            stmt.bindString(41, orgNum);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, TaskDetail entity) {
        // Performs the same mapping as the SQLiteStatement overload, written against greenDAO's
        // DatabaseStatement. The two must be changed together, or rows written through one path
        // would differ from rows written through the other.
        stmt.clearBindings();
 
        // Index 1 again holds the id; every index in this overload must match the other overload
        // one for one.
        String id = entity.id;
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        Long jalsaVikId = entity.jalsaVikId;
        if (jalsaVikId != null) {
            stmt.bindLong(2, jalsaVikId);
        }
 
        String taskObjectId = entity.taskObjectId;
        if (taskObjectId != null) {
            stmt.bindString(3, taskObjectId);
        }
 
        String taskObjectName = entity.taskObjectName;
        if (taskObjectName != null) {
            stmt.bindString(4, taskObjectName);
        }
 
        String taskObjectCode = entity.taskObjectCode;
        if (taskObjectCode != null) {
            stmt.bindString(5, taskObjectCode);
        }
 
        String taskObjectCategoryId = entity.taskObjectCategoryId;
        if (taskObjectCategoryId != null) {
            stmt.bindString(6, taskObjectCategoryId);
        }
 
        String taskObjectCategoryName = entity.taskObjectCategoryName;
        if (taskObjectCategoryName != null) {
            stmt.bindString(7, taskObjectCategoryName);
        }
 
        String taskFullObjectCategoryName = entity.taskFullObjectCategoryName;
        if (taskFullObjectCategoryName != null) {
            stmt.bindString(8, taskFullObjectCategoryName);
        }
 
        String orgFullName = entity.orgFullName;
        if (orgFullName != null) {
            stmt.bindString(9, orgFullName);
        }
 
        String taskObjectPositionDesc = entity.taskObjectPositionDesc;
        if (taskObjectPositionDesc != null) {
            stmt.bindString(10, taskObjectPositionDesc);
        }
 
        String responsiblePersonId = entity.responsiblePersonId;
        if (responsiblePersonId != null) {
            stmt.bindString(11, responsiblePersonId);
        }
 
        String responsiblePersonName = entity.responsiblePersonName;
        if (responsiblePersonName != null) {
            stmt.bindString(12, responsiblePersonName);
        }
 
        String responsibleJobGroupId = entity.responsibleJobGroupId;
        if (responsibleJobGroupId != null) {
            stmt.bindString(13, responsibleJobGroupId);
        }
 
        String responsibleJobGroupName = entity.responsibleJobGroupName;
        if (responsibleJobGroupName != null) {
            stmt.bindString(14, responsibleJobGroupName);
        }
 
        String spacePositionDesc = entity.spacePositionDesc;
        if (spacePositionDesc != null) {
            stmt.bindString(15, spacePositionDesc);
        }
 
        String spaceId = entity.spaceId;
        if (spaceId != null) {
            stmt.bindString(16, spaceId);
        }
 
        String sumDeductionValue = entity.sumDeductionValue;
        if (sumDeductionValue != null) {
            stmt.bindString(17, sumDeductionValue);
        }
 
        String sumFullDeductionValue = entity.sumFullDeductionValue;
        if (sumFullDeductionValue != null) {
            stmt.bindString(18, sumFullDeductionValue);
        }
 
        String signTime = entity.signTime;
        if (signTime != null) {
            stmt.bindString(19, signTime);
        }
        // Same 1-or-0 encoding at index 20 as the other overload, so either path yields the same
        // stored flag.
        stmt.bindLong(20, entity.isSaveBeginTime ? 1L: 0L);
 
        String taskBeginTime = entity.taskBeginTime;
        if (taskBeginTime != null) {
            stmt.bindString(21, taskBeginTime);
        }
 
        String taskFinishTime = entity.taskFinishTime;
        if (taskFinishTime != null) {
            stmt.bindString(22, taskFinishTime);
        }
 
        String signTypeName = entity.signTypeName;
        if (signTypeName != null) {
            stmt.bindString(23, signTypeName);
        }
 
        String signTypeLabel = entity.signTypeLabel;
        if (signTypeLabel != null) {
            stmt.bindString(24, signTypeLabel);
        }
 
        String signDesc = entity.signDesc;
        if (signDesc != null) {
            stmt.bindString(25, signDesc);
        }
 
        String taskStateName = entity.taskStateName;
        if (taskStateName != null) {
            stmt.bindString(26, taskStateName);
        }
 
        String taskStateLabel = entity.taskStateLabel;
        if (taskStateLabel != null) {
            stmt.bindString(27, taskStateLabel);
        }
 
        String mustSignName = entity.mustSignName;
        if (mustSignName != null) {
            stmt.bindString(28, mustSignName);
        }
 
        String mustSignLabel = entity.mustSignLabel;
        if (mustSignLabel != null) {
            stmt.bindString(29, mustSignLabel);
        }
 
        String signResultName = entity.signResultName;
        if (signResultName != null) {
            stmt.bindString(30, signResultName);
        }
 
        String signResultLabel = entity.signResultLabel;
        if (signResultLabel != null) {
            stmt.bindString(31, signResultLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.bindString(32, mustPhotoName);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.bindString(33, mustPhotoLabel);
        }
 
        String usedStateName = entity.usedStateName;
        if (usedStateName != null) {
            stmt.bindString(34, usedStateName);
        }
 
        String usedStateLabel = entity.usedStateLabel;
        if (usedStateLabel != null) {
            stmt.bindString(35, usedStateLabel);
        }
        // The counts are bound unconditionally at indexes 36 to 38, as in the other overload.
        stmt.bindLong(36, entity.problemCount);
        stmt.bindLong(37, entity.taskStandardItemRequireCount);
        stmt.bindLong(38, entity.requirePhotoCount);
 
        String problemItemTaskId = entity.problemItemTaskId;
        if (problemItemTaskId != null) {
            stmt.bindString(39, problemItemTaskId);
        }
 
        String orgId = entity.orgId;
        if (orgId != null) {
            stmt.bindString(40, orgId);
        }
 
        String orgNum = entity.orgNum;
        if (orgNum != null) {
            stmt.bindString(41, orgNum);
        }
    }

    @Override
    public void attachEntity(TaskDetail entity) {
        // Copies the DAO's session into the entity's daoSession field. AbstractDao calls this when
        // it attaches an entity, so entities read or inserted through this DAO carry the session.
        entity.daoSession = daoSession;
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column, the id String at offset + 0, or null when that column is
        // NULL. The offset is where this entity's columns begin in the cursor, which lets the same
        // mapping read rows where they do not start at column 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public TaskDetail readEntity(Cursor cursor, int offset) {
        // Builds a new TaskDetail through its 41-argument constructor, whose parameter order must
        // equal the column order. Each nullable column is tested with isNull first so that NULL
        // maps to null in the String and Long fields. With offset 3, for example, id comes from
        // column 3, isSaveBeginTime from column 22 and orgNum from column 43.
        TaskDetail entity = new TaskDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // jalsaVikId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // taskObjectId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskObjectName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // taskObjectCode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskObjectCategoryId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // taskObjectCategoryName
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // taskFullObjectCategoryName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // orgFullName
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // taskObjectPositionDesc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // responsiblePersonId
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // responsiblePersonName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // responsibleJobGroupId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // responsibleJobGroupName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // spacePositionDesc
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // spaceId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // sumDeductionValue
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // sumFullDeductionValue
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // signTime
            cursor.getShort(offset + 19) != 0, // isSaveBeginTime
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // taskBeginTime
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // taskFinishTime
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // signTypeName
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // signTypeLabel
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // signDesc
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // taskStateName
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // taskStateLabel
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // mustSignName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // mustSignLabel
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // signResultName
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // signResultLabel
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // mustPhotoName
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // mustPhotoLabel
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // usedStateName
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // usedStateLabel
            cursor.getInt(offset + 35), // problemCount
            cursor.getInt(offset + 36), // taskStandardItemRequireCount
            cursor.getInt(offset + 37), // requirePhotoCount
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // problemItemTaskId
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // orgId
            cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40) // orgNum
        );
        return entity;
    }
    
    /** @inheritdoc */
    @Override
    public String updateKeyAfterInsert(TaskDetail entity, long rowId) {
        // The key is the entity's own String id rather than a SQLite row id, so rowId is ignored
        // and the id the entity already carried is returned. An entity inserted with a null id
        // keeps a null key.
        return entity.id;
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(TaskDetail entity) {
        // A null entity yields a null key here rather than an exception.
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }
    

    /**
     * Overwrites every field of an existing TaskDetail in place instead of constructing a new one.
     * It reads the same columns as the constructing readEntity, so the two must list columns
     * identically. No field keeps its old value, because NULL columns set the field to null.
     */
    @Override
    public void readEntity(Cursor cursor, TaskDetail entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // getLong is called only when the column is not NULL, so a stored NULL stays null in the
        // boxed Long.
        entity.jalsaVikId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.taskObjectId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskObjectName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.taskObjectCode = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.taskObjectCategoryId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.taskObjectCategoryName = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.taskFullObjectCategoryName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.orgFullName = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.taskObjectPositionDesc = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.responsiblePersonId = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.responsiblePersonName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.responsibleJobGroupId = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.responsibleJobGroupName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.spacePositionDesc = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.spaceId = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.sumDeductionValue = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.sumFullDeductionValue = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.signTime = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        // Any non-zero stored value reads as true; both bindValues overloads only ever store 1 or
        // 0.
        entity.isSaveBeginTime = cursor.getShort(offset + 19) != 0;
        entity.taskBeginTime = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.taskFinishTime = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.signTypeName = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.signTypeLabel = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.signDesc = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.taskStateName = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.taskStateLabel = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.mustSignName = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.mustSignLabel = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.signResultName = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.signResultLabel = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.mustPhotoName = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.mustPhotoLabel = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.usedStateName = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.usedStateLabel = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
        // The counts are read without isNull, matching the primitive int fields that can hold no
        // null.
        entity.problemCount = cursor.getInt(offset + 35);
        entity.taskStandardItemRequireCount = cursor.getInt(offset + 36);
        entity.requirePhotoCount = cursor.getInt(offset + 37);
        entity.problemItemTaskId = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        entity.orgId = cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39);
        entity.orgNum = cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40);
    }

    /**
     * Unlike getKey, this dereferences entity, so it requires a non-null argument. An entity whose
     * id is null is reported as having no key.
     */
    @Override
    public boolean hasKey(TaskDetail entity) {
        return entity.id != null;
    }

    /**
     * Returns a constant true; final keeps subclasses from changing the answer AbstractDao
     * receives.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
