/*
 * Job-group entity holding an id, a name, an org id and an enabled flag, with a lazily loaded list
 * of ReportEntry rows. getJobs() needs daoSession to be set and builds a query shared on
 * AccountBeanDao once. It runs that query with this jobGroupId and caches the first list stored.
 */
package app.model;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.DaoException;
import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.AccountBeanDao;

import java.util.List;

public class AccountEntity
{
    public String jobGroupId;

    public String jobGroupName;

    public String orgId;

    private List<ReportEntry> jobs;

    public boolean enabled;


public AccountEntity(String jobGroupId, String jobGroupName, String orgId) {
    this.jobGroupId = jobGroupId;
    this.jobGroupName = jobGroupName;
    this.orgId = orgId;
}

public AccountEntity() {
}
    
/**
 * To-many relationship, resolved on first access.
 */
public List<ReportEntry> getJobs() {
    if (jobs == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            // The exception only arises while jobs is still null; once the list is cached, a
            // detached entity still returns it.
            throw new DaoException("Entity is detached from DAO context");
        }
        AccountBeanDao targetDao = daoSession.accountBeanDao;
        String jobGroupId = this.jobGroupId;
        synchronized (targetDao) {
            if (targetDao.jobGroupQuery == null) {
                QueryBuilder<ReportEntry> queryBuilder = targetDao.queryBuilder();
                // eq(null) only reserves parameter 0, which is bound to this entity's jobGroupId
                // on every load.
                queryBuilder.where(AccountBeanDao.Properties.JobGroupId.eq(null));
                targetDao.jobGroupQuery = queryBuilder.build();
            }
        }
        // Matches JobGroupId against this jobGroupId outside any lock, so parallel callers may each
        // query.
        List<ReportEntry> jobsNew = QueryOutline.listWithParameter(targetDao.jobGroupQuery, 0, jobGroupId);
        synchronized (this) {
            // The re-check under this object's lock keeps the first list stored when two threads
            // finish loading at once.
            if (jobs == null) {
                jobs = jobsNew;
            }
        }
    }
    return jobs;
}

public transient DaoSession daoSession;
}
