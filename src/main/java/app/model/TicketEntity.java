package app.model;

import app.dao.DaoSession;
import app.util.QueryHelper;
import com.zenrotor.osm.db.FactsBeanDao;
import com.zenrotor.osm.db.TaskObjectBeanDao;

import java.util.List;

public class TicketEntity
{
    public String id;

    public String code;

    public String ticketId;

    public String deptName;

    public String userName;

    public String status;

    public String type;

    public String level;

    public String region;

    public String location;

    public String address;

    public String contact;

    public String phone;

    public String email;

    public String createTime;

    public String updateTime;

    public String creator;

    public String remark;

    public String extra;

    public String attachment;

    public String photo;

    public String signature;

    public String reviewer;

    public String reviewTime;

    public String reviewNote;

    public String score;

    public String category;

    public String subCategory;

    public String summary;

    public String detail;

    public String extra1;

    public String extra2;

    public String extra3;

    public String fileRecordId;

    public String extra4;

    public List<EquipmentTaskEntity> taskObjects;

    public List<Facts> facts;

    public FileRecord fileRecord;

    /**
     * Transient, so it is not persisted and starts null, forcing a first lookup.
     */
    public transient String fileRecord__resolvedKey;


    /**
     * Positional: argument order equals field order, with fileRecordId placed between extra3 and
     * extra4.
     */
    public TicketEntity(String id, String code, String ticketId, String deptName,
            String userName, String status, String type, String level, String region, String location,
            String address, String contact, String phone, String email, String createTime, String updateTime,
            String creator, String remark, String extra, String attachment, String photo, String signature,
            String reviewer, String reviewTime, String reviewNote, String score, String category, String subCategory,
            String summary, String detail, String extra1, String extra2, String extra3, String fileRecordId,
            String extra4) {
        this.id = id;
        this.code = code;
        this.ticketId = ticketId;
        this.deptName = deptName;
        this.userName = userName;
        this.status = status;
        this.type = type;
        this.level = level;
        this.region = region;
        this.location = location;
        this.address = address;
        this.contact = contact;
        this.phone = phone;
        this.email = email;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.creator = creator;
        this.remark = remark;
        this.extra = extra;
        this.attachment = attachment;
        this.photo = photo;
        this.signature = signature;
        this.reviewer = reviewer;
        this.reviewTime = reviewTime;
        this.reviewNote = reviewNote;
        this.score = score;
        this.category = category;
        this.subCategory = subCategory;
        this.summary = summary;
        this.detail = detail;
        this.extra1 = extra1;
        this.extra2 = extra2;
        this.extra3 = extra3;
        this.fileRecordId = fileRecordId;
        this.extra4 = extra4;
    }

    public TicketEntity() {
    }
    
/**
 * To-many relationship, resolved on first access.
 */
public List<EquipmentTaskEntity> getTaskObjects() {
    // Cached after the first load and never refreshed while taskObjects stays non-null.
    if (taskObjects == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new j.b.b.c_2("Entity is detached from DAO context");
        }
        TaskObjectBeanDao targetDao = daoSession.taskObjectBeanDao;
        // Child rows are keyed by ticketId, not by id.
        String ticketId = this.ticketId;
        synchronized (targetDao) {
            // This ticketQuery belongs to TaskObjectBeanDao, separate from the facts DAO's field
            // of the same name.
            if (targetDao.ticketQuery == null) {
                j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2<>(targetDao);
                queryBuilder.b(TaskObjectBeanDao.Properties.TicketId.a(null));
                targetDao.ticketQuery = queryBuilder.a();
            }
        }
        List<EquipmentTaskEntity> taskObjectsNew = QueryHelper.listWithParameter(targetDao.ticketQuery, 0, ticketId);
        // The first completed load wins; later results from concurrent callers are dropped.
        synchronized (this) {
            if (taskObjects == null) {
                taskObjects = taskObjectsNew;
            }
        }
    }
    return taskObjects;
}

/**
 * To-many relationship, resolved on first access.
 */
public List<Facts> getFacts() {
    if (facts == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new j.b.b.c_2("Entity is detached from DAO context");
        }
        FactsBeanDao targetDao = daoSession.factsBeanDao;
        // Facts are also keyed by ticketId, so both lists follow the same key.
        String ticketId = this.ticketId;
        synchronized (targetDao) {
            // Built once for FactsBeanDao under its lock and reused for every ticket.
            if (targetDao.ticketQuery == null) {
                j.b.b.i.f_2 queryBuilder = new j.b.b.i.f_2<>(targetDao);
                queryBuilder.b(FactsBeanDao.Properties.TicketId.a(null));
                targetDao.ticketQuery = queryBuilder.a();
            }
        }
        List<Facts> factsNew = QueryHelper.listWithParameter(targetDao.ticketQuery, 0, ticketId);
        synchronized (this) {
            if (facts == null) {
                facts = factsNew;
            }
        }
    }
    return facts;
}

/** To-one relationship, resolved on first access. */
public FileRecord getFileRecord() {
    // The record is cached together with the key it was fetched for.
    String __key = this.fileRecordId;
    // A null fileRecordId leaves the resolved key null, so every call repeats the lookup.
    if (fileRecord__resolvedKey == null
            || fileRecord__resolvedKey != __key) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new j.b.b.c_2("Entity is detached from DAO context");
        }
        FileRecord fileRecordNew = (FileRecord) daoSession.fileRecordDao.p(__key);
        // Record and key are written together under the lock so they stay paired.
        synchronized (this) {
            fileRecord = fileRecordNew;
            fileRecord__resolvedKey = __key;
        }
    }
    return fileRecord;
}

public transient DaoSession daoSession;

    public String getSummary() {
        return summary;
    }
}
