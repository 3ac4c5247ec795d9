package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Problem row whose filePaths load lazily by recordId through the ProblemId column.
 */
public class FilePathRecord {
        public String recordId;
        public String title;
        public String code;
        public String note;
        public String region;
        public String owner;
        public String level;
        public String priority;
        public String status;
        public String category;
        public String group;
        public String problemName;
        public String problemCode;
        public String reason;
        public String source;
        public String reference;
        public String summary;
        public String resolution;
        public String action;
        public String version;
        public boolean enabled;
        /**
         * Null until getFilePaths runs. A list assigned directly is returned without a query.
         */
        public List<FilePath> filePaths;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getFilePaths() {
            // Only an unloaded list needs the session. If the session is missing, this throws
            // DaoException.
            if (filePaths == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    // The query object lives on the shared DAO and is built once under its lock.
                    if (targetDao.filePathRecordFilePathsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = new QueryBuilder<>(targetDao);
                        // eq(null) reserves parameter 0, which receives recordId at load.
                        queryBuilder.where(FilePathDao.Properties.ProblemId.eq(null));
                        targetDao.filePathRecordFilePathsQuery = queryBuilder.build();
                    }
                }
                // Runs unlocked. Concurrent callers may both query, and only the first list is
                // kept.
                List<FilePath> filePathsNew = QueryOutline.listWithParameter(targetDao.filePathRecordFilePathsQuery, 0,
                        recordId);
                synchronized (this) {
                    if (filePaths == null) {
                        filePaths = filePathsNew;
                    }
                }
            }
            return filePaths;
        }

        public String getProblemName() {
            return problemName;
        }

        public String getProblemCode() {
            return problemCode;
        }

        public String getCategory() {
            return category;
        }

        public String getGroup() {
            return group;
        }

        public String getLevel() {
            return level;
        }

        public String getStatus() {
            return status;
        }

        public String getPriority() {
            return priority;
        }

        public String getSummary() {
            return summary;
        }

        /** Used to resolve relations */
        public transient DaoSession daoSession;

        public String getTitle() { return title; }
        public String getNote() { return note; }
        public String getReason() { return reason; }
        public String getResolution() { return resolution; }
        public String getAction() { return action; }
        public String getSource() { return source; }
        public String getRecordId() { return recordId; }
        public String getOwner() { return owner; }
        public boolean isEnabled() { return enabled; }
        /**
         * Arguments follow field order. All but enabled are Strings, so a swap compiles silently.
         */
        public FilePathRecord(String recordId, String title, String code,
                              String note, String region, String owner, String level, String priority,
                              String status, String category, String group, String problemName,
                              String problemCode, String reason, String source, String reference,
                              String summary, String resolution, String action, String version,
                              boolean enabled) {
            this.recordId = recordId;
            this.title = title;
            this.code = code;
            this.note = note;
            this.region = region;
            this.owner = owner;
            this.level = level;
            this.priority = priority;
            this.status = status;
            this.category = category;
            this.group = group;
            this.problemName = problemName;
            this.problemCode = problemCode;
            this.reason = reason;
            this.source = source;
            this.reference = reference;
            this.summary = summary;
            this.resolution = resolution;
            this.action = action;
            this.version = version;
            this.enabled = enabled;
        }
        public FilePathRecord() {
        }


    }
