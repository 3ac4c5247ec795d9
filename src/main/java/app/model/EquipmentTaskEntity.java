package app.model;

import app.dao.DaoSession;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;

import java.util.List;

public class EquipmentTaskEntity
{
    public Long id;

    public String name;

    public String code;

    public String jalsaVikId;

    public List<TaskDetail> tasks;


    public EquipmentTaskEntity(Long id, String name, String code,
            String jalsaVikId) {
        this.id = id;
        this.name = name;
        this.code = code;
        this.jalsaVikId = jalsaVikId;
    }

    public EquipmentTaskEntity() {
    }
    
/**
 * To-many relationship, resolved on first access.
 */
public List<TaskDetail> getItems() {
    // Queried once, then cached in tasks until the field is reset to null.
    if (tasks == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new j.b.b.c_2("Entity is detached from DAO context");
        }
        EquipmentTaskBeanDao targetDao = daoSession.equipmentTaskBeanDao;
        Long id = this.id;
        synchronized (targetDao) {
            // jalsaVikQuery is shared by the DAO and built only once, under the DAO lock.
            if (targetDao.jalsaVikQuery == null) {
                j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2<>(targetDao);
                queryBuilder.b(EquipmentTaskBeanDao.Properties.JalsaVikId.a(null));
                targetDao.jalsaVikQuery = queryBuilder.a();
            }
        }
        // Rows match JalsaVikId against this entity's Long id, not against its jalsaVikId field.
        j.b.b.i.e_2<TaskDetail> query = targetDao.jalsaVikQuery.a();
        query.c(0, id);
        List<TaskDetail> itemsNew = query.b();
        synchronized (this) {
            // A concurrent loader may have stored its list first; that list wins.
            if (tasks == null) {
                tasks = itemsNew;
            }
        }
    }
    return tasks;
}

public transient DaoSession daoSession;
}
