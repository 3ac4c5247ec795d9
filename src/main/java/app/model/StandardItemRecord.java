/*
 * Holds one standard item of a task, keyed by a Long id, with a list of StandardRecord rows loaded
 * on demand. getRelatedItems needs daoSession set and builds one shared query per DAO that filters
 * on StandardId. It then runs a thread-bound copy of that query with this item's id.
 */
package app.model;

import app.dao.DaoSession;
import com.zenrotor.osm.db.StandardItemBeanDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class StandardItemRecord {
        /**
         * Long, so it can be null; it is the value bound into the related-items query.
         */
        public Long id;
        public String equipmentTaskId;
        public String taskStandardItemId;
        public String taskStandardItemName;
        public String taskStandardCategoryId;
        public String taskStandardCategoryName;
        public String mustPhotoLabel;
        public String mustPhotoName;
        /**
         * A count stored as a String; nothing here parses it.
         */
        public String taskStandardItemRequireCount;

        private List<StandardRecord> relatedItems;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<StandardRecord> getRelatedItems() {
            if (relatedItems == null) {
                final DaoSession daoSession = this.daoSession;
                // Unattached records have no session, so the first call throws DaoException.
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                StandardItemBeanDao targetDao = daoSession.standardItemBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.standardItemRecordRelatedItemsQuery == null) {
                        QueryBuilder<StandardRecord> queryBuilder = targetDao.queryBuilder();
                        queryBuilder.where(StandardItemBeanDao.Properties.StandardId.eq(null));
                        targetDao.standardItemRecordRelatedItemsQuery = queryBuilder.build();
                    }
                }
                // forCurrentThread gives this thread its own query instance, so setting parameter
                // 0 here cannot change a query another thread is running.
                Query<StandardRecord> query = targetDao.standardItemRecordRelatedItemsQuery.forCurrentThread();
                query.setParameter(0, id);
                List<StandardRecord> relatedItemsNew = query.list();
                // Keeps the first list stored; a concurrent load's result is discarded.
                synchronized (this) {
                    if (relatedItems == null) {
                        relatedItems = relatedItemsNew;
                    }
                }
            }
            return relatedItems;
        }

        /** Used to resolve relations */
        public transient DaoSession daoSession;

        public StandardItemRecord(Long id, String equipmentTaskId, String taskStandardItemId, String taskStandardItemName,
                                  String taskStandardCategoryId, String taskStandardCategoryName, String mustPhotoLabel, String mustPhotoName, String taskStandardItemRequireCount) {
            this.id = id;
            this.equipmentTaskId = equipmentTaskId;
            this.taskStandardItemId = taskStandardItemId;
            this.taskStandardItemName = taskStandardItemName;
            this.taskStandardCategoryId = taskStandardCategoryId;
            this.taskStandardCategoryName = taskStandardCategoryName;
            this.mustPhotoLabel = mustPhotoLabel;
            this.mustPhotoName = mustPhotoName;
            this.taskStandardItemRequireCount = taskStandardItemRequireCount;
        }
        /**
         * The empty constructor leaves id null and daoSession unset.
         */
        public StandardItemRecord() {
        }

    }
