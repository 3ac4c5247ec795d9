package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Signature row. signFiles load lazily from the FilePath DAO, keyed by taskId through SignId.
 */
public class SignRecord {
        public String taskId;
        public String signKind;
        public String signRemark;
        public String taskObjectFullCode;
        public String photoSignFilePath;
        /**
         * signTime is a primitive long and stays 0 when the empty constructor is used.
         */
        public long signTime;
        public String ticketId;

        private List<FilePath> signFiles;

        // 带参数构造
        public SignRecord(String taskId, String signKind, String signRemark, String taskObjectFullCode,
                          String photoSignFilePath, long signTime, String ticketId) {
            this.taskId = taskId;
            this.signKind = signKind;
            this.signRemark = signRemark;
            this.taskObjectFullCode = taskObjectFullCode;
            this.photoSignFilePath = photoSignFilePath;
            this.signTime = signTime;
            this.ticketId = ticketId;
        }

        // 空构造
        public SignRecord() {
        }

        public String getLabel() { return signKind; }
        public String getCode() { return signRemark; }
        public long getTimestamp() { return signTime; }
        public String getRecordId() { return taskId; }
        public String getRemark() { return taskObjectFullCode; }
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getSignFiles() {
            // A detached record throws here only while signFiles is still null.
            if (signFiles == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.signRecordSignFilesQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = targetDao.queryBuilder();
                        // The null is a placeholder, and taskId is bound as parameter 0 on each
                        // load.
                        queryBuilder.where(FilePathDao.Properties.SignId.eq(null));
                        targetDao.signRecordSignFilesQuery = queryBuilder.build();
                    }
                }
                // Unlocked query. If two threads race, the first assigned list is kept.
                List<FilePath> signFilesNew = QueryOutline.listWithParameter(targetDao.signRecordSignFilesQuery, 0,
                        taskId);
                synchronized (this) {
                    if (signFiles == null) {
                        signFiles = signFilesNew;
                    }
                }
            }
            return signFiles;
        }

        /**
         * transient drops the session from Java serialization, so reattach it before loading
         * signFiles.
         */
        public transient DaoSession daoSession;


    }
