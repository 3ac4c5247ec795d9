/*
 * Ticket entity carrying identifiers, organizations, owner and promoter accounts, deadlines, state
 * labels and several list-like string fields. It has three lazily resolved relations: task objects
 * and facts matched on ticketId, and a FileRecord loaded by problemId. Each getter needs
 * daoSession unless its value is already cached, and builds its DAO-wide query at most once under
 * the DAO lock. getSummary() returns ticketStateName.
 */
package app.model;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.DaoException;
import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.FactsBeanDao;
import com.zenrotor.osm.db.TaskObjectBeanDao;

import java.util.List;

public class TicketEntity
{
    public String id;

    public String tenantId;

    public String ticketId;

    public String assigneeOrgId;

    public String assigneeOrgNum;

    public String ticketCategoryCode;

    public String ticketKindCode;

    public String onlineTicketKindCode;

    public String LoginId;

    public String accountId;

    public String jobGroupId;

    public String title;

    public String fromId;

    public String promoterAccountId;

    public String promoterAccountName;

    public String requireResolveTime;

    public String urlFormWeb;

    public String urlFromMina;

    public String ticketCategoryName;

    public String ownerOrgId;

    public String ownerOrgName;

    public String ownerJobGroupId;

    public String ownerJobGroupName;

    public String ownerAccountId;

    public String ownerAccountName;

    public String requireResponseTime;

    public String nodeKindCode;

    public String nodeKindLabel;

    public String ticketStateName;

    public String ticketStateLabel;

    public String orgList;

    public String problemRankCmdDataList;

    public String usedStateCmdDataList;

    public String problemId;

    public String planInstanceDetail;

    /**
     * Cached relation lists: null means not yet loaded. Once set, the getters return them without
     * requerying, even if ticketId later changes.
     */
    private List<EquipmentTaskEntity> taskObjects;

    private List<Facts> facts;

    private FileRecord fileRecord;

    /**
     * Records the problemId that fileRecord was loaded for; getFileRecord compares it by reference
     * to decide whether to reload.
     */
    public transient String fileRecord__resolvedKey;


    /**
     * Positional: argument order equals field order, with problemId placed between usedStateCmdDataList and
     * planInstanceDetail.
     */
    public TicketEntity(String id, String tenantId, String ticketId, String assigneeOrgId,
            String assigneeOrgNum, String ticketCategoryCode, String ticketKindCode, String onlineTicketKindCode, String LoginId, String accountId,
            String jobGroupId, String title, String fromId, String promoterAccountId, String promoterAccountName, String requireResolveTime,
            String urlFormWeb, String urlFromMina, String ticketCategoryName, String ownerOrgId, String ownerOrgName, String ownerJobGroupId,
            String ownerJobGroupName, String ownerAccountId, String ownerAccountName, String requireResponseTime, String nodeKindCode, String nodeKindLabel,
            String ticketStateName, String ticketStateLabel, String orgList, String problemRankCmdDataList, String usedStateCmdDataList, String problemId,
            String planInstanceDetail) {
        this.id = id;
        this.tenantId = tenantId;
        this.ticketId = ticketId;
        this.assigneeOrgId = assigneeOrgId;
        this.assigneeOrgNum = assigneeOrgNum;
        this.ticketCategoryCode = ticketCategoryCode;
        this.ticketKindCode = ticketKindCode;
        this.onlineTicketKindCode = onlineTicketKindCode;
        this.LoginId = LoginId;
        this.accountId = accountId;
        this.jobGroupId = jobGroupId;
        this.title = title;
        this.fromId = fromId;
        this.promoterAccountId = promoterAccountId;
        this.promoterAccountName = promoterAccountName;
        this.requireResolveTime = requireResolveTime;
        this.urlFormWeb = urlFormWeb;
        this.urlFromMina = urlFromMina;
        this.ticketCategoryName = ticketCategoryName;
        this.ownerOrgId = ownerOrgId;
        this.ownerOrgName = ownerOrgName;
        this.ownerJobGroupId = ownerJobGroupId;
        this.ownerJobGroupName = ownerJobGroupName;
        this.ownerAccountId = ownerAccountId;
        this.ownerAccountName = ownerAccountName;
        this.requireResponseTime = requireResponseTime;
        this.nodeKindCode = nodeKindCode;
        this.nodeKindLabel = nodeKindLabel;
        this.ticketStateName = ticketStateName;
        this.ticketStateLabel = ticketStateLabel;
        this.orgList = orgList;
        this.problemRankCmdDataList = problemRankCmdDataList;
        this.usedStateCmdDataList = usedStateCmdDataList;
        this.problemId = problemId;
        this.planInstanceDetail = planInstanceDetail;
    }

    /**
     * Leaves every field null, so each relation getter loads on its first call.
     */
    public TicketEntity() {
    }
    
/**
 * To-many relationship, resolved on first access.
 */
public List<EquipmentTaskEntity> getTaskObjects() {
    // Loading happens only while taskObjects is null; after that the cached list is returned
    // without touching the DAO.
    if (taskObjects == null) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        TaskObjectBeanDao targetDao = daoSession.taskObjectBeanDao;
        String ticketId = this.ticketId;
        synchronized (targetDao) {
            if (targetDao.ticketQuery == null) {
                QueryBuilder<EquipmentTaskEntity> queryBuilder = targetDao.queryBuilder();
                // The shared ticketQuery is built with a placeholder value, and parameter 0 is
                // bound to this ticketId on each load.
                queryBuilder.where(TaskObjectBeanDao.Properties.TicketId.eq(null));
                targetDao.ticketQuery = queryBuilder.build();
            }
        }
        // This runs outside both locks, so concurrent callers may each query; only the first
        // result stored below is kept.
        List<EquipmentTaskEntity> taskObjectsNew = QueryOutline.listWithParameter(targetDao.ticketQuery, 0, ticketId);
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
            throw new DaoException("Entity is detached from DAO context");
        }
        FactsBeanDao targetDao = daoSession.factsBeanDao;
        String ticketId = this.ticketId;
        synchronized (targetDao) {
            // FactsBeanDao keeps its own ticketQuery, apart from TaskObjectBeanDao's, so the two
            // relations build and cache their queries independently.
            if (targetDao.ticketQuery == null) {
                QueryBuilder<Facts> queryBuilder = targetDao.queryBuilder();
                queryBuilder.where(FactsBeanDao.Properties.TicketId.eq(null));
                targetDao.ticketQuery = queryBuilder.build();
            }
        }
        // Facts rows whose TicketId equals this ticketId; as in getTaskObjects, the first list
        // stored wins.
        List<Facts> factsNew = QueryOutline.listWithParameter(targetDao.ticketQuery, 0, ticketId);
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
    // Reloads are decided by reference comparison. A problemId reassigned to an equal but distinct
    // String object triggers a fresh load, while the same object reuses the cached record.
    String __key = this.problemId;
    // A null problemId leaves the resolved key null, so every call repeats the lookup.
    if (fileRecord__resolvedKey == null
            || fileRecord__resolvedKey != __key) {
        final DaoSession daoSession = this.daoSession;
        if (daoSession == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // load() looks up by primary key. A key with no row gives a null fileRecord, which is
        // still cached against that key.
        FileRecord fileRecordNew = (FileRecord) daoSession.problemDetailDao.load(__key);
        // Unlike the list getters, this overwrites fileRecord without a re-check, so the last
        // thread to load wins.
        synchronized (this) {
            fileRecord = fileRecordNew;
            fileRecord__resolvedKey = __key;
        }
    }
    return fileRecord;
}

public transient DaoSession daoSession;

    /**
     * Returns the state name as stored, null when it was never set.
     */
    public String getSummary() {
        return ticketStateName;
    }
}
