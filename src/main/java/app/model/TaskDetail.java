/*
 * Holds one task row, mostly Strings plus a Long, a boolean and three int counts, with two lists
 * loaded from the database on demand. getStandards and getAttItems both require daoSession and
 * build one shared query per DAO. Each binds this task's id against the EquipmentTaskId column and
 * caches the result on this instance. problemItem and problemItemResolvedKey are public fields
 * that nothing in this class sets. Four getters return single fields under other names.
 */
package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.AttItemBeanDao;
import com.zenrotor.osm.db.StandardBeanDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Task row with two lazily loaded to-many lists, standards and attItems, both keyed by id.
 */
public class TaskDetail {
        /**
         * Key for both lazy lists, bound as parameter 0 against EquipmentTaskId in each.
         */
        public String id;
        public Long jalsaVikId;
        public String taskObjectId;
        public String taskObjectName;
        public String taskObjectCode;
        public String taskObjectCategoryId;
        public String taskObjectCategoryName;
        public String taskFullObjectCategoryName;
        public String orgFullName;
        public String taskObjectPositionDesc;
        public String responsiblePersonId;
        public String responsiblePersonName;
        public String responsibleJobGroupId;
        public String responsibleJobGroupName;
        public String spacePositionDesc;
        public String spaceId;
        public String sumDeductionValue;
        public String sumFullDeductionValue;
        public String signTime;
        /**
         * Primitive, so false when the empty constructor is used; getChecked returns it.
         */
        public boolean isSaveBeginTime;
        public String taskBeginTime;
        public String taskFinishTime;
        public String signTypeName;
        public String signTypeLabel;
        public String signDesc;
        public String taskStateName;
        public String taskStateLabel;
        public String mustSignName;
        public String mustSignLabel;
        public String signResultName;
        public String signResultLabel;
        public String mustPhotoName;
        public String mustPhotoLabel;
        public String usedStateName;
        public String usedStateLabel;
        /**
         * The three counts are ints and read 0 after the empty constructor; the constructor copies
         * them without checking their range.
         */
        public int problemCount;
        public int taskStandardItemRequireCount;
        public int requirePhotoCount;
        public String problemItemTaskId;
        public String orgId;
        public String orgNum;
        /**
         * Null until getStandards stores a loaded list.
         */
        private List<StandardItemRecord> standards;
        /** Used to resolve relations */
        public transient DaoSession daoSession;

        /**
         * Arguments follow field order exactly. Most are Strings, so a misplaced argument still
         * compiles. isSaveBeginTime and the three levels are primitives and cannot be null.
         */
        public TaskDetail(String id, Long jalsaVikId, String taskObjectId, String taskObjectName, String taskObjectCode,
                          String taskObjectCategoryId, String taskObjectCategoryName, String taskFullObjectCategoryName, String orgFullName, String taskObjectPositionDesc,
                          String responsiblePersonId, String responsiblePersonName, String responsibleJobGroupId, String responsibleJobGroupName, String spacePositionDesc,
                          String spaceId, String sumDeductionValue, String sumFullDeductionValue, String signTime, boolean isSaveBeginTime,
                          String taskBeginTime, String taskFinishTime, String signTypeName, String signTypeLabel, String signDesc, String taskStateName,
                          String taskStateLabel, String mustSignName, String mustSignLabel, String signResultName, String signResultLabel,
                          String mustPhotoName, String mustPhotoLabel, String usedStateName, String usedStateLabel, int problemCount,
                          int taskStandardItemRequireCount, int requirePhotoCount, String problemItemTaskId, String orgId, String orgNum) {
            // Copies each argument into the field of the same name, in declaration order, with no
            // validation or defaults.
            this.id = id;
            this.jalsaVikId = jalsaVikId;
            this.taskObjectId = taskObjectId;
            this.taskObjectName = taskObjectName;
            this.taskObjectCode = taskObjectCode;
            this.taskObjectCategoryId = taskObjectCategoryId;
            this.taskObjectCategoryName = taskObjectCategoryName;
            this.taskFullObjectCategoryName = taskFullObjectCategoryName;
            this.orgFullName = orgFullName;
            this.taskObjectPositionDesc = taskObjectPositionDesc;
            this.responsiblePersonId = responsiblePersonId;
            this.responsiblePersonName = responsiblePersonName;
            this.responsibleJobGroupId = responsibleJobGroupId;
            this.responsibleJobGroupName = responsibleJobGroupName;
            this.spacePositionDesc = spacePositionDesc;
            this.spaceId = spaceId;
            this.sumDeductionValue = sumDeductionValue;
            this.sumFullDeductionValue = sumFullDeductionValue;
            this.signTime = signTime;
            this.isSaveBeginTime = isSaveBeginTime;
            this.taskBeginTime = taskBeginTime;
            this.taskFinishTime = taskFinishTime;
            this.signTypeName = signTypeName;
            this.signTypeLabel = signTypeLabel;
            this.signDesc = signDesc;
            this.taskStateName = taskStateName;
            this.taskStateLabel = taskStateLabel;
            this.mustSignName = mustSignName;
            this.mustSignLabel = mustSignLabel;
            this.signResultName = signResultName;
            this.signResultLabel = signResultLabel;
            this.mustPhotoName = mustPhotoName;
            this.mustPhotoLabel = mustPhotoLabel;
            this.usedStateName = usedStateName;
            this.usedStateLabel = usedStateLabel;
            this.problemCount = problemCount;
            this.taskStandardItemRequireCount = taskStandardItemRequireCount;
            this.requirePhotoCount = requirePhotoCount;
            this.problemItemTaskId = problemItemTaskId;
            this.orgId = orgId;
            this.orgNum = orgNum;
        }

        /**
         * Leaves object fields null, counts 0 and isSaveBeginTime false; daoSession also stays
         * null, so both lazy getters throw until it is set.
         */
        public TaskDetail() {
        }

        /**
         * getTaskId returns id, the same key the two lazy lists use.
         */
        public String getTaskId() {
            return id;
        }

        public boolean getChecked() {
            return isSaveBeginTime;
        }

        /**
         * getRemark returns taskBeginTime and getOwner returns taskStateName; callers get those
         * columns under these names.
         */
        public String getRemark() {
            return taskBeginTime;
        }

        public String getOwner() {
            return taskStateName;
        }
        /**
         * transient, so it is left out of Java serialization.
         */
        public transient String cacheKey;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<StandardItemRecord> getStandards() {
            // Null means not yet loaded; a stored list is returned unchanged on later calls, so
            // later database changes are not seen.
            if (standards == null) {
                final DaoSession daoSession = this.daoSession;
                // A TaskDetail built with new has no session, so the first call throws instead of
                // loading.
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                StandardBeanDao targetDao = daoSession.standardBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.taskDetailStandardsQuery == null) {
                        QueryBuilder<StandardItemRecord> queryBuilder = targetDao.queryBuilder();
                        // eq(null) only reserves the slot. id is bound as parameter 0 when the
                        // query runs.
                        queryBuilder.where(StandardBeanDao.Properties.EquipmentTaskId.eq(null));
                        targetDao.taskDetailStandardsQuery = queryBuilder.build();
                    }
                }
                // The query runs outside any lock; two threads making the first call together may
                // both load, and the instance lock below keeps only the first stored result.
                List<StandardItemRecord> standardsNew = QueryOutline.listWithParameter(targetDao.taskDetailStandardsQuery, 0, id);
                synchronized (this) {
                    // Re-checking under the lock stops a later thread from overwriting a list
                    // another caller already received.
                    if (standards == null) {
                        standards = standardsNew;
                    }
                }
            }
            return standards;
        }
        /**
         * attItems and problemItem (the PROBLEM_ITEM row of problemItemTaskId, with the key it was
         * loaded for) are not constructor arguments. attItems fills on the first
         * getAttItems call.
         */
        private List<TaskRecord> attItems;
        /**
         * Neither field is set by the constructors, so both are null until assigned.
         */
        public FilePathRecord problemItem;
        /**
         * transient, so Java serialization drops the resolved key, while problemItem itself is not
         * marked transient.
         */
        public transient String problemItemResolvedKey;

        /**
         * To-many relationship, resolved on first access.
         */
        public List<TaskRecord> getAttItems() {
            // Same lazy pattern as getStandards, against the attItem DAO with id as parameter
            // 0.
            if (attItems == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                // attItem rows come from their own DAO, so the lock and cached query here are
                // separate from those used by getStandards.
                AttItemBeanDao targetDao = daoSession.attItemBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.taskDetailAttItemsQuery == null) {
                        QueryBuilder<TaskRecord> queryBuilder = targetDao.queryBuilder();
                        // Filters on EquipmentTaskId, the same column name as in getStandards, but
                        // on the attItem table.
                        queryBuilder.where(AttItemBeanDao.Properties.EquipmentTaskId.eq(null));
                        targetDao.taskDetailAttItemsQuery = queryBuilder.build();
                    }
                }
                // id is bound as parameter 0; a TaskRecord reaches this list when its row's
                // EquipmentTaskId equals this task's id.
                List<TaskRecord> attItemsNew = QueryOutline
                        .listWithParameter(targetDao.taskDetailAttItemsQuery, 0, id);
                synchronized (this) {
                    if (attItems == null) {
                        attItems = attItemsNew;
                    }
                }
            }
            // Returns the cached list, the same object on every call after the first load.
            return attItems;
        }
    }
