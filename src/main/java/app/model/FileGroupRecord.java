package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Group row. files load lazily from the FilePath DAO by recordId, through ProblemId.
 */
public class FileGroupRecord {
        public String recordId;
        public String name;
        public String code;
        public String owner;
        public boolean flagged;
        public List<FilePath> files;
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
                        QueryBuilder<FilePath> queryBuilder = new QueryBuilder<>(targetDao);
                        queryBuilder.where(FilePathDao.Properties.ProblemId.eq(null));
                        targetDao.fileGroupRecordFilesQuery = queryBuilder.build();
                    }
                }
                // Runs unlocked. Racing callers each run the query, and the first stored list
                // wins.
                List<FilePath> filesNew = QueryOutline.listWithParameter(targetDao.fileGroupRecordFilesQuery, 0,
                        recordId);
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
         * flagged is the only primitive. The four Strings must stay in field order.
         */
        public FileGroupRecord(String recordId, String name, String code,
                               String owner, boolean flagged) {
            this.recordId = recordId;
            this.name = name;
            this.code = code;
            this.owner = owner;
            this.flagged = flagged;
        }
        public FileGroupRecord() {
        }

    }
