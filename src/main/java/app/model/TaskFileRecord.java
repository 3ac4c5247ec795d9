package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Task file row. items load lazily from the FilePath DAO by taskId, through TaskId.
 */
public class TaskFileRecord {
        public String taskId;
        public String name;
        public String path;
        public String status;
        public String fileId;

        public List<FilePath> items;
        /**
         * Argument order matches the fields. All five are Strings, so a swap still compiles.
         */
        public TaskFileRecord(String taskId, String name, String path, String status, String fileId) {
            this.taskId = taskId;
            this.name = name;
            this.path = path;
            this.status = status;
            this.fileId = fileId;
        }
        public String getPath() { return path; }
        public String getTaskId() { return taskId; }
        public String getName() { return name; }
        public String getStatus() { return status; }
        public TaskFileRecord() {
        }
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getItems() {
            // Loads once. A detached record throws DaoException only while items is null.
            if (items == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.taskFileRecordItemsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = new QueryBuilder<>(targetDao);
                        queryBuilder.where(FilePathDao.Properties.TaskId.eq(null));
                        targetDao.taskFileRecordItemsQuery = queryBuilder.build();
                    }
                }
                // Runs unlocked. Racing callers may both run the query, and the first stored list
                // wins.
                List<FilePath> itemsNew = QueryOutline.listWithParameter(targetDao.taskFileRecordItemsQuery, 0, taskId);
                synchronized (this) {
                    if (items == null) {
                        items = itemsNew;
                    }
                }
            }
            return items;
        }

        /** Used to resolve relations */
        public transient DaoSession daoSession;

    }
