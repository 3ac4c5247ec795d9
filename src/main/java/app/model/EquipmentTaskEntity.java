/*
 * Task-object entity tied to a space and a ticket, with a lazily loaded list of TaskDetail rows.
 * getItems() requires an attached daoSession and builds the DAO-wide query once. It binds this
 * entity's id as parameter 0 and stores the first list loaded.
 */
package app.model;

import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.DaoException;
import app.dao.DaoSession;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;

import java.util.List;

public class EquipmentTaskEntity
{
    public Long id;

    public String spaceId;

    public String ticketId;

    public String spacePositionDesc;

    private List<TaskDetail> tasks;


    public EquipmentTaskEntity(Long id, String spaceId, String ticketId,
            String spacePositionDesc) {
        this.id = id;
        this.spaceId = spaceId;
        this.ticketId = ticketId;
        this.spacePositionDesc = spacePositionDesc;
    }

    public EquipmentTaskEntity() {
    }
    
/**
 * To-many relationship, resolved on first access.
 */
public List<TaskDetail> getItems() {
    if (tasks == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        EquipmentTaskBeanDao targetDao = daoSession.equipmentTaskBeanDao;
        Long id = this.id;
        synchronized (targetDao) {
            // jalsaVikQuery is shared by the DAO and built only once, under the DAO lock.
            if (targetDao.jalsaVikQuery == null) {
                QueryBuilder<TaskDetail> queryBuilder = targetDao.queryBuilder();
                queryBuilder.where(EquipmentTaskBeanDao.Properties.JalsaVikId.eq(null));
                targetDao.jalsaVikQuery = queryBuilder.build();
            }
        }
        // Rows match JalsaVikId against this entity's Long id, not against its spacePositionDesc field.
        Query<TaskDetail> query = targetDao.jalsaVikQuery.forCurrentThread();
        // forCurrentThread() returns a query instance for the calling thread, so binding parameter
        // 0 here does not disturb other threads using the shared query.
        query.setParameter(0, id);
        List<TaskDetail> itemsNew = query.list();
        // Another thread may have stored a list in the meantime; the re-check keeps that first
        // list and drops this one.
        synchronized (this) {
            if (tasks == null) {
                tasks = itemsNew;
            }
        }
    }
    return tasks;
}

public transient DaoSession daoSession;
}
