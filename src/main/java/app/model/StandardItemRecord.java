package app.model;

import app.dao.DaoSession;
import com.zenrotor.osm.db.StandardItemBeanDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * relatedItems load lazily, keyed by the Long id through StandardId.
 */
public class StandardItemRecord {
        public Long id;
        public String name;
        public String code;
        public String title;
        public String category;
        public String unit;
        public String level;
        public String region;
        public String owner;

        public List<StandardRecord> relatedItems;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<StandardRecord> getRelatedItems() {
            // Only the first successful load runs the query. Later calls return the cached list.
            if (relatedItems == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                StandardItemBeanDao targetDao = daoSession.standardItemBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.standardItemRecordRelatedItemsQuery == null) {
                        QueryBuilder<StandardRecord> queryBuilder = new QueryBuilder<>(targetDao);
                        queryBuilder.where(StandardItemBeanDao.Properties.StandardId.eq(null));
                        targetDao.standardItemRecordRelatedItemsQuery = queryBuilder.build();
                    }
                }
                // forCurrentThread gives this thread its own query copy, so setting parameter 0
                // does not disturb other threads using the shared query.
                Query<StandardRecord> query = targetDao.standardItemRecordRelatedItemsQuery.forCurrentThread();
                query.setParameter(0, id);
                List<StandardRecord> relatedItemsNew = query.list();
                // The recheck under the lock stops a concurrent load from overwriting a stored
                // list.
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

        public StandardItemRecord(Long id, String name, String code, String title,
                                  String category, String unit, String level, String region, String owner) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.title = title;
            this.category = category;
            this.unit = unit;
            this.level = level;
            this.region = region;
            this.owner = owner;
        }
        public StandardItemRecord() {
        }

    }
