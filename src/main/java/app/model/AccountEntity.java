package app.model;

import app.dao.DaoSession;
import app.util.QueryHelper;
import com.zenrotor.osm.db.AccountBeanDao;

import java.util.List;

public class AccountEntity
{
    public String accountId;

    public String name;

    public String groupId;

    public List<ReportEntry> jobs;

    public boolean enabled;


public AccountEntity(String accountId, String name, String groupId) {
    this.accountId = accountId;
    this.name = name;
    this.groupId = groupId;
}

public AccountEntity() {
}
    
/**
 * To-many relationship, resolved on first access.
 */
public List<ReportEntry> getJobs() {
    // Loads once; after that the cached list is returned until jobs is reset to null.
    if (jobs == null) {
        final DaoSession daoSession = this.daoSession;
        // A null daoSession means the entity is detached, so nothing can be loaded.
        if (daoSession == null) {
            throw new j.b.b.c_2("Entity is detached from DAO context");
        }
        AccountBeanDao targetDao = daoSession.accountBeanDao;
        String accountId = this.accountId;
        // Locking the DAO stops concurrent first calls from building jobGroupQuery twice.
        synchronized (targetDao) {
            if (targetDao.jobGroupQuery == null) {
                j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2<>(targetDao);
                queryBuilder.b(AccountBeanDao.Properties.JobGroupId.a(null));
                targetDao.jobGroupQuery = queryBuilder.a();
            }
        }
        // Matches JobGroupId against this accountId outside any lock, so parallel callers may each
        // query.
        List<ReportEntry> jobsNew = QueryHelper.listWithParameter(targetDao.jobGroupQuery, 0, accountId);
        synchronized (this) {
            // Only the first finished result is kept, so every caller returns that same list.
            if (jobs == null) {
                jobs = jobsNew;
            }
        }
    }
    return jobs;
}

public transient DaoSession daoSession;
}
