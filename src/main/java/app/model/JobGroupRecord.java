/*
 * Holds one organisation group with its AccountEntity rows loaded on demand. getItems requires
 * daoSession, builds one shared query on the OrgId column of the JobGroupBean DAO, binds orgId and
 * caches the list.
 */
package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.JobGroupBeanDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class JobGroupRecord {
        public String orgId;
        public String orgNum;
        public String orgName;
        public String ticketId;

        private List<AccountEntity> items;

        /**
         * Not a constructor argument, so it starts false.
         */
        public boolean active;

        // 带参数的构造函数
        public JobGroupRecord(String orgId, String orgNum, String orgName, String ticketId) {
            this.orgId = orgId;
            this.orgNum = orgNum;
            this.orgName = orgName;
            this.ticketId = ticketId;
        }
        public JobGroupRecord() {
        }
        /**
         * To-many relationship, resolved on first access.
         */
        public List<AccountEntity> getItems() {
            if (items == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    // Fails with DaoException when no session is attached, as after either
                    // constructor.
                    throw new DaoException("Entity is detached from DAO context");
                }
                JobGroupBeanDao targetDao = daoSession.jobGroupBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.jobGroupRecordItemsQuery == null) {
                        QueryBuilder<AccountEntity> queryBuilder = targetDao.queryBuilder();
                        // The null value only reserves the slot. orgId is bound as parameter 0 on
                        // each load.
                        queryBuilder.where(JobGroupBeanDao.Properties.OrgId.eq(null));
                        targetDao.jobGroupRecordItemsQuery = queryBuilder.build();
                    }
                }
                // Runs without a lock, so concurrent first calls may each query the database.
                List<AccountEntity> itemsNew = QueryOutline.listWithParameter(targetDao.jobGroupRecordItemsQuery, 0, orgId);
                synchronized (this) {
                    // Keeps only the first stored list; it is never refreshed, even if orgId
                    // changes.
                    if (items == null) {
                        items = itemsNew;
                    }
                }
            }
            return items;
        }

        public transient DaoSession daoSession;

    }
