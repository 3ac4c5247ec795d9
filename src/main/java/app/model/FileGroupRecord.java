package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Group row. files load lazily from the FilePath DAO by problemId, through ProblemId.
 */
public class FileGroupRecord {
        public String problemId;
        public String loginId;
        public String resolveRemark;
        public String deviceStatus;
        public boolean isSubmitFail;
        private List<FilePath> files;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getFiles() {
            if (files == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    // This query field is separate from FilePathRecord's, though both filter on
                    // ProblemId.
                    if (targetDao.fileGroupRecordFilesQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = targetDao.queryBuilder();
                        queryBuilder.where(FilePathDao.Properties.ProblemId.eq(null));
                        targetDao.fileGroupRecordFilesQuery = queryBuilder.build();
                    }
                }
                // Runs unlocked. Racing callers each run the query, and the first stored list
                // wins.
                List<FilePath> filesNew = QueryOutline.listWithParameter(targetDao.fileGroupRecordFilesQuery, 0,
                        problemId);
                synchronized (this) {
                    if (files == null) {
                        files = filesNew;
                    }
                }
            }
            return files;
        }

        /** Used to resolve relations */
        public transient DaoSession daoSession;

        /**
         * isSubmitFail is the only primitive. The four Strings must stay in field order.
         */
        public FileGroupRecord(String problemId, String loginId, String resolveRemark,
                               String deviceStatus, boolean isSubmitFail) {
            this.problemId = problemId;
            this.loginId = loginId;
            this.resolveRemark = resolveRemark;
            this.deviceStatus = deviceStatus;
            this.isSubmitFail = isSubmitFail;
        }
        public FileGroupRecord() {
        }

    }
