/*
 * Holds one problem record of forty-four String columns and three lists loaded from the database
 * on demand. getFileCmds, getFilePaths and getUnusualInfos each bind this record's id to a
 * different join column in a different DAO. These are RefId on the FileCmd DAO, ProblemId4Repair
 * on the FilePath DAO and ProblemId on the UnusualInfo DAO. All three need daoSession set
 * beforehand, build their query once per DAO and cache their list on this instance after the first
 * load.
 */
package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FileCmdDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.UnusualInfoDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * File row with three lazily loaded lists, all keyed by id through different join columns.
 */
public class FileRecord {
        /**
         * Key for all three lazy lists; each getter binds it as the query parameter, so changing
         * it after a list has been cached does not refresh that list.
         */
        public String id;
        public String fromBusiness;
        public String ticketId;
        public String ticketKindCode;
        public String positionDesc;
        public String taskObjectCategoryName;
        public String taskObjectCategoryId;
        public String taskObjectName;
        public String taskObjectId;
        public String taskObjectFullCode;
        public String standardItemName;
        public String taskStandardItemId;
        public String planName;
        public String planId;
        public String orgName;
        public String groupName;
        public String creatorName;
        /**
         * Times and dates are kept as Strings, with no parsing in this class.
         */
        public String createTime;
        /**
         * Several attributes come as Name and Label pairs, each stored as its own String with
         * nothing here keeping the two in step.
         */
        public String problemStateName;
        public String problemStateLabel;
        public String remark;
        public String assigneeOrgId;
        public String assigneeOrgNum;
        public String assigneeOrgName;
        public String assigneeJobId;
        public String assigneeJobName;
        /**
         * The assignee fields repeat the Org, Job and Account id and name layout, each a separate
         * String.
         */
        public String assigneeAccountId;
        public String assigneeAccountName;
        public String realityCloseTime;
        public String requireResolveTime;
        public String resolveRemark;
        public String delayTime;
        public String delayRemark;
        public String currentState;
        public String tagRemark;
        public String problemRankName;
        public String problemRankLabel;
        public String deviceStatusName;
        public String deviceStatusLabel;
        public String afterDeviceStatusName;
        public String afterDeviceStatusLabel;
        public String beforeDeviceStatusName;
        public String beforeDeviceStatusLabel;
        public String requirementList;

        /**
         * The three list fields stay null until their getter stores a result; the constructors
         * never fill them.
         */
        private List<FileCmd> fileCmds;

        private List<FilePath> filePaths;

        private List<UnusualInfo> unusualInfos;

        // 带参数的构造函数
        public FileRecord(String id, String fromBusiness, String ticketId, String ticketKindCode, String positionDesc,
                          String taskObjectCategoryName, String taskObjectCategoryId, String taskObjectName, String taskObjectId,
                          String taskObjectFullCode, String standardItemName, String taskStandardItemId, String planName,
                          String planId, String orgName, String groupName, String creatorName,
                          String createTime, String problemStateName, String problemStateLabel, String remark,
                          String assigneeOrgId, String assigneeOrgNum, String assigneeOrgName, String assigneeJobId,
                          String assigneeJobName, String assigneeAccountId, String assigneeAccountName, String realityCloseTime,
                          String requireResolveTime, String resolveRemark, String delayTime, String delayRemark,
                          String currentState, String tagRemark, String problemRankName, String problemRankLabel,
                          String deviceStatusName, String deviceStatusLabel, String afterDeviceStatusName, String afterDeviceStatusLabel,
                          String beforeDeviceStatusName, String beforeDeviceStatusLabel, String requirementList) {
            // Assignments follow parameter order; all forty-four parameters are Strings, so two
            // arguments passed in swapped positions still compile and land in each other's fields.
            this.id = id;
            this.fromBusiness = fromBusiness;
            this.ticketId = ticketId;
            this.ticketKindCode = ticketKindCode;
            this.positionDesc = positionDesc;
            this.taskObjectCategoryName = taskObjectCategoryName;
            this.taskObjectCategoryId = taskObjectCategoryId;
            this.taskObjectName = taskObjectName;
            this.taskObjectId = taskObjectId;
            this.taskObjectFullCode = taskObjectFullCode;
            this.standardItemName = standardItemName;
            this.taskStandardItemId = taskStandardItemId;
            this.planName = planName;
            this.planId = planId;
            this.orgName = orgName;
            this.groupName = groupName;
            this.creatorName = creatorName;
            this.createTime = createTime;
            this.problemStateName = problemStateName;
            this.problemStateLabel = problemStateLabel;
            this.remark = remark;
            this.assigneeOrgId = assigneeOrgId;
            this.assigneeOrgNum = assigneeOrgNum;
            this.assigneeOrgName = assigneeOrgName;
            this.assigneeJobId = assigneeJobId;
            this.assigneeJobName = assigneeJobName;
            this.assigneeAccountId = assigneeAccountId;
            this.assigneeAccountName = assigneeAccountName;
            this.realityCloseTime = realityCloseTime;
            this.requireResolveTime = requireResolveTime;
            this.resolveRemark = resolveRemark;
            this.delayTime = delayTime;
            this.delayRemark = delayRemark;
            this.currentState = currentState;
            this.tagRemark = tagRemark;
            this.problemRankName = problemRankName;
            this.problemRankLabel = problemRankLabel;
            this.deviceStatusName = deviceStatusName;
            this.deviceStatusLabel = deviceStatusLabel;
            this.afterDeviceStatusName = afterDeviceStatusName;
            this.afterDeviceStatusLabel = afterDeviceStatusLabel;
            this.beforeDeviceStatusName = beforeDeviceStatusName;
            this.beforeDeviceStatusLabel = beforeDeviceStatusLabel;
            this.requirementList = requirementList;
        }

        // 空构造函数
        public FileRecord() {
        }

        /**
         * To-many relationship, resolved on first access.
         */
        public List<FileCmd> getFileCmds() {
            // A null field means not yet loaded; after loading, the stored list is returned as is
            // on every call.
            if (fileCmds == null) {
                final DaoSession daoSession = this.daoSession;
                // Entities created with either constructor have no session until one is assigned,
                // so calling this first throws DaoException.
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FileCmdDao targetDao = daoSession.fileCmdDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.fileRecordFileCmdsQuery == null) {
                        QueryBuilder<FileCmd> queryBuilder = targetDao.queryBuilder();
                        // The null is a placeholder filled by id as parameter 0 at load
                        // time. RefId is the join column.
                        queryBuilder.where(FileCmdDao.Properties.RefId.eq(null));
                        // build() runs once per DAO; later calls on any FileRecord reuse it with a
                        // new parameter value.
                        targetDao.fileRecordFileCmdsQuery = queryBuilder.build();
                    }
                }
                // The query runs without holding a lock; concurrent first calls may each hit the
                // database.
                List<FileCmd> fileCmdsNew = QueryOutline.listWithParameter(targetDao.fileRecordFileCmdsQuery, 0, id);
                // The null check under the instance lock keeps whichever list was stored first, so
                // every caller sees one list.
                synchronized (this) {
                    if (fileCmds == null) {
                        fileCmds = fileCmdsNew;
                    }
                }
            }
            // Returns the cached list object itself, the same one on each call.
            return fileCmds;
        }

        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getFilePaths() {
            // Same loading steps as getFileCmds, against the FilePath DAO and its own cached query
            // field.
            if (filePaths == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.fileRecordFilePathsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = targetDao.queryBuilder();
                        // This relation joins on ProblemId4Repair, not ProblemId. The same
                        // id is bound as parameter 0.
                        queryBuilder.where(FilePathDao.Properties.ProblemId4Repair.eq(null));
                        targetDao.fileRecordFilePathsQuery = queryBuilder.build();
                    }
                }
                // id is the same key used for file commands, but here it matches FilePath rows by
                // their ProblemId4Repair column.
                List<FilePath> filePathsNew = QueryOutline.listWithParameter(targetDao.fileRecordFilePathsQuery, 0,
                        id);
                synchronized (this) {
                    if (filePaths == null) {
                        filePaths = filePathsNew;
                    }
                }
            }
            // Returns the list cached above; it is separate from the list held for getFileCmds.
            return filePaths;
        }

        /**
         * To-many relationship, resolved on first access.
         */
        public List<UnusualInfo> getUnusualInfos() {
            // Same loading steps again, against the UnusualInfo DAO.
            if (unusualInfos == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                UnusualInfoDao targetDao = daoSession.unusualInfoDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.fileRecordUnusualInfosQuery == null) {
                        QueryBuilder<UnusualInfo> queryBuilder = targetDao.queryBuilder();
                        // UnusualInfo rows are matched on ProblemId; eq(null) only fixes the
                        // condition, and id is supplied as parameter 0 when the list loads.
                        queryBuilder.where(UnusualInfoDao.Properties.ProblemId.eq(null));
                        targetDao.fileRecordUnusualInfosQuery = queryBuilder.build();
                    }
                }
                List<UnusualInfo> unusualInfosNew = QueryOutline.listWithParameter(targetDao.fileRecordUnusualInfosQuery, 0,
                        id);
                // A stored list is never replaced, so UnusualInfo rows written later are not seen
                // through this record.
                synchronized (this) {
                    if (unusualInfos == null) {
                        unusualInfos = unusualInfosNew;
                    }
                }
            }
            return unusualInfos;
        }

        /**
         * transient keeps the session out of Java serialization, so a deserialized record needs a
         * session assigned again before any lazy getter can load.
         */
        public transient DaoSession daoSession;

    }
