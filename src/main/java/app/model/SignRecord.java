package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Signature row. signFiles load lazily from the FilePath DAO, keyed by recordId through SignId.
 */
public class SignRecord {
        public String recordId;
        public String label;
        public String code;
        public String remark;
        public String note;
        /**
         * timestamp is a primitive long and stays 0 when the empty constructor is used.
         */
        public long timestamp;
        public String signer;

        public List<FilePath> signFiles;

        // 带参数构造
        public SignRecord(String recordId, String label, String code, String remark,
                          String note, long timestamp, String signer) {
            this.recordId = recordId;
            this.label = label;
            this.code = code;
            this.remark = remark;
            this.note = note;
            this.timestamp = timestamp;
            this.signer = signer;
        }

        // 空构造
        public SignRecord() {
        }

        public String getLabel() { return label; }
        public String getCode() { return code; }
        public long getTimestamp() { return timestamp; }
        public String getRecordId() { return recordId; }
        public String getRemark() { return remark; }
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
                        QueryBuilder<FilePath> queryBuilder = new QueryBuilder<>(targetDao);
                        // The null is a placeholder, and recordId is bound as parameter 0 on each
                        // load.
                        queryBuilder.where(FilePathDao.Properties.SignId.eq(null));
                        targetDao.signRecordSignFilesQuery = queryBuilder.build();
                    }
                }
                // Unlocked query. If two threads race, the first assigned list is kept.
                List<FilePath> signFilesNew = QueryOutline.listWithParameter(targetDao.signRecordSignFilesQuery, 0,
                        recordId);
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
