/*
 * Holds one problem row of plain String columns plus an isSave flag, with a list of FilePath rows
 * loaded from the database on demand. getFilePaths needs daoSession set first. It builds one
 * shared query on the FilePath DAO, binds taskId to the ProblemId condition and caches the result
 * on this instance. Each remaining getter returns one field under a name that differs from that
 * field's own name.
 */
package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Problem row whose filePaths load lazily by taskId through the ProblemId column.
 */
public class FilePathRecord {
        /**
         * Key bound into the file-path query; changing it after the first getFilePaths call does
         * not reload the cached list.
         */
        public String taskId;
        public String id;
        public String ticketId;
        public String preProblemId;
        public String ticketKindCode;
        public String taskObjectId;
        public String assigneeOrgId;
        public String assigneeOrgNum;
        public String assigneeOrgName;
        public String assigneeJobId;
        public String assigneeJobName;
        public String assigneeAccountId;
        public String assigneeAccountName;
        public String problemRank;
        public String remark;
        public String problemState;
        public String deviceStatus;
        public String rectificationTimeLimit;
        public String rectificationTimeLimitUnit;
        public String rectificationTimeLimitUnitLabel;
        public boolean isSave;
        /**
         * Null until getFilePaths stores a result; once set, it is returned on every later call
         * without querying again.
         */
        private List<FilePath> filePaths;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getFilePaths() {
            if (filePaths == null) {
                final DaoSession daoSession = this.daoSession;
                // A record built with new and never attached has a null daoSession, so the first
                // access throws here rather than returning an empty list.
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.filePathRecordFilePathsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = targetDao.queryBuilder();
                        // eq(null) reserves parameter 0, which receives taskId at load.
                        queryBuilder.where(FilePathDao.Properties.ProblemId.eq(null));
                        targetDao.filePathRecordFilePathsQuery = queryBuilder.build();
                    }
                }
                // Runs outside any lock, so two threads making the first call at once may both
                // query the database.
                List<FilePath> filePathsNew = QueryOutline.listWithParameter(targetDao.filePathRecordFilePathsQuery, 0,
                        taskId);
                // Only the first result to arrive is kept; a racing thread's list is dropped, and
                // both callers then return the same stored list.
                synchronized (this) {
                    if (filePaths == null) {
                        filePaths = filePathsNew;
                    }
                }
            }
            return filePaths;
        }

        /**
         * Returns assigneeAccountId rather than a separate problem-name column; each getter below
         * likewise maps onto exactly one field.
         */
        public String getProblemName() {
            return assigneeAccountId;
        }

        public String getProblemCode() {
            return assigneeAccountName;
        }

        public String getCategory() {
            return assigneeJobId;
        }

        public String getGroup() {
            return assigneeJobName;
        }

        public String getLevel() {
            return assigneeOrgId;
        }

        public String getStatus() {
            return assigneeOrgName;
        }

        public String getPriority() {
            return assigneeOrgNum;
        }

        public String getSummary() {
            return deviceStatus;
        }

        /** Used to resolve relations */
        public transient DaoSession daoSession;

        /**
         * getTitle reads id, while getRecordId reads taskId, the key used for the file-path query.
         */
        public String getTitle() { return id; }
        public String getNote() { return preProblemId; }
        public String getReason() { return problemRank; }
        public String getResolution() { return rectificationTimeLimit; }
        public String getAction() { return rectificationTimeLimitUnit; }
        public String getSource() { return remark; }
        public String getRecordId() { return taskId; }
        public String getOwner() { return taskObjectId; }
        /**
         * isSave is primitive, so it reads false on a record made with the empty constructor.
         */
        public boolean isEnabled() { return isSave; }
        /**
         * Arguments follow field order. All but isSave are Strings, so a swap compiles silently.
         */
        public FilePathRecord(String taskId, String id, String ticketId,
                              String preProblemId, String ticketKindCode, String taskObjectId, String assigneeOrgId, String assigneeOrgNum,
                              String assigneeOrgName, String assigneeJobId, String assigneeJobName, String assigneeAccountId,
                              String assigneeAccountName, String problemRank, String remark, String problemState,
                              String deviceStatus, String rectificationTimeLimit, String rectificationTimeLimitUnit, String rectificationTimeLimitUnitLabel,
                              boolean isSave) {
            this.taskId = taskId;
            this.id = id;
            this.ticketId = ticketId;
            this.preProblemId = preProblemId;
            this.ticketKindCode = ticketKindCode;
            this.taskObjectId = taskObjectId;
            this.assigneeOrgId = assigneeOrgId;
            this.assigneeOrgNum = assigneeOrgNum;
            this.assigneeOrgName = assigneeOrgName;
            this.assigneeJobId = assigneeJobId;
            this.assigneeJobName = assigneeJobName;
            this.assigneeAccountId = assigneeAccountId;
            this.assigneeAccountName = assigneeAccountName;
            this.problemRank = problemRank;
            this.remark = remark;
            this.problemState = problemState;
            this.deviceStatus = deviceStatus;
            this.rectificationTimeLimit = rectificationTimeLimit;
            this.rectificationTimeLimitUnit = rectificationTimeLimitUnit;
            this.rectificationTimeLimitUnitLabel = rectificationTimeLimitUnitLabel;
            this.isSave = isSave;
        }
        /**
         * Leaves every field null except isSave, which is false; daoSession must still be set
         * before getFilePaths.
         */
        public FilePathRecord() {
        }


    }
