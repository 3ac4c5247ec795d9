/*
 * Holds one task submission row of five Strings, with FilePath rows loaded on demand. getItems
 * requires daoSession, builds one shared query per DAO on the TaskId column, binds submitId and
 * caches the result. Four getters expose fields under other names.
 */
package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Task file row. items load lazily from the FilePath DAO by submitId, through TaskId.
 */
public class TaskFileRecord {
        /**
         * submitId, not taskId, is the value matched against the FilePath TaskId column.
         */
        public String submitId;
        public String taskId;
        public String inputValue;
        public String taskSubmitExecuteResult;
        public String ticketId;

        private List<FilePath> items;
        public TaskFileRecord(String submitId, String taskId, String inputValue, String taskSubmitExecuteResult, String ticketId) {
            this.submitId = submitId;
            this.taskId = taskId;
            this.inputValue = inputValue;
            this.taskSubmitExecuteResult = taskSubmitExecuteResult;
            this.ticketId = ticketId;
        }
        public String getPath() { return inputValue; }
        /**
         * getTaskId returns submitId and getName returns taskId, so the getter names do not match
         * the fields they read.
         */
        public String getTaskId() { return submitId; }
        public String getName() { return taskId; }
        public String getStatus() { return taskSubmitExecuteResult; }
        public TaskFileRecord() {
        }
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getItems() {
            if (items == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    // Throws when the record has no session, as after either constructor.
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.taskFileRecordItemsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = targetDao.queryBuilder();
                        queryBuilder.where(FilePathDao.Properties.TaskId.eq(null));
                        targetDao.taskFileRecordItemsQuery = queryBuilder.build();
                    }
                }
                List<FilePath> itemsNew = QueryOutline.listWithParameter(targetDao.taskFileRecordItemsQuery, 0, submitId);
                // The first stored list wins; later calls return it without querying.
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
