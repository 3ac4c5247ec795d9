/*
 * Builds one greenDAO session that holds 26 DAOs, each on its own copy of a shared configuration.
 * For each DAO class, the constructor copies the map's config and gives the copy an identity scope
 * of the requested type. It then builds the DAO on that copy with this session. Last, it registers
 * each DAO under an entity class, so the base session's generic methods can pick a DAO from an
 * object's class. Three alias fields point at existing DAOs, and the getters return the same
 * instances as the public fields. Every field is final and set only in the constructor, so a
 * session's DAOs never change.
 */
package app.dao;

import com.zenrotor.osm.db.AccountBeanDao;
import com.zenrotor.osm.db.AttItemBeanDao;
import com.zenrotor.osm.db.DelFileDao;
import com.zenrotor.osm.db.DelProblemItemDao;
import com.zenrotor.osm.db.DepartmentBeanDao;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.FactsBeanDao;
import com.zenrotor.osm.db.FileCmdDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.FinishTaskDao;
import com.zenrotor.osm.db.GenderBeanDao;
import com.zenrotor.osm.db.JobGroupBeanDao;
import com.zenrotor.osm.db.LabelBeanDao;
import com.zenrotor.osm.db.LoginInfoDao;
import com.zenrotor.osm.db.ProblemDetailDao;
import com.zenrotor.osm.db.ProblemItemDao;
import com.zenrotor.osm.db.ProblemSubmitDao;
import com.zenrotor.osm.db.SignInfoDao;
import com.zenrotor.osm.db.StandardBeanDao;
import com.zenrotor.osm.db.StandardItemBeanDao;
import com.zenrotor.osm.db.SubmitInfoDao;
import com.zenrotor.osm.db.SubmitItemDao;
import com.zenrotor.osm.db.TaskObjectBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.db.UnusualInfoDao;
import com.zenrotor.osm.db.UserInfoBeanDao;

import app.model.ReportEntry;
import app.model.DelFile;
import app.model.DelProblemItem;
import app.model.JobGroupRecord;
import app.model.TaskDetail;
import app.model.FileRecord;
import app.model.Facts;
import app.model.FilePathRecord;
import app.model.FileCmd;
import app.model.FilePath;
import app.model.FileGroupRecord;
import app.model.SignRecord;
import app.model.FinishTask;
import app.model.StandardItemRecord;
import app.model.KeyValue;
import app.model.StandardRecord;
import app.model.SimpleHolder;
import app.model.TaskFileRecord;
import app.model.AccountEntity;
import app.model.LabelBean;
import app.model.EquipmentTaskEntity;
import app.model.TicketEntity;
import app.model.LoginInfo;
import app.model.UnusualInfo;
import app.model.UserInfo;
import app.model.TaskRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * Each holds this session's own DaoConfig copy for one DAO class, with its identity scope
     * already set up using the type passed to the constructor. Each copy is handed to exactly one
     * DAO constructor below.
     */
    public final DaoConfig accountIdentityScope;
    public final DaoConfig attItemIdentityScope;
    public final DaoConfig delFileIdentityScope;
    public final DaoConfig delProblemItemIdentityScope;
    public final DaoConfig departmentIdentityScope;
    public final DaoConfig equipmentTaskIdentityScope;
    public final DaoConfig factsIdentityScope;
    public final DaoConfig fileCmdIdentityScope;
    public final DaoConfig filePathIdentityScope;
    public final DaoConfig finishTaskIdentityScope;
    public final DaoConfig genderIdentityScope;
    public final DaoConfig jobGroupIdentityScope;
    public final DaoConfig labelIdentityScope;
    public final DaoConfig loginInfoIdentityScope;
    public final DaoConfig problemDetailIdentityScope;
    public final DaoConfig problemItemIdentityScope;
    public final DaoConfig problemSubmitIdentityScope;
    public final DaoConfig signInfoIdentityScope;
    public final DaoConfig standardBeanIdentityScope;
    public final DaoConfig standardItemIdentityScope;
    public final DaoConfig submitInfoIdentityScope;
    public final DaoConfig submitItemIdentityScope;
    public final DaoConfig taskObjectIdentityScope;
    public final DaoConfig ticketIdentityScope;
    public final DaoConfig unusualInfoIdentityScope;
    public final DaoConfig userInfoIdentityScope;

    /**
     * One DAO for each configuration above, all bound to this session. Callers can read these
     * public fields directly or use the matching getters, which return the same objects.
     */
    public final AccountBeanDao accountBeanDao;
    public final AttItemBeanDao attItemBeanDao;
    public final DelFileDao delFileDao;
    public final DelProblemItemDao delProblemItemDao;
    public final DepartmentBeanDao departmentBeanDao;
    public final EquipmentTaskBeanDao equipmentTaskBeanDao;
    public final FactsBeanDao factsBeanDao;
    public final FileCmdDao fileCmdDao;
    public final FilePathDao filePathDao;
    public final FinishTaskDao finishTaskDao;
    public final GenderBeanDao genderBeanDao;
    public final JobGroupBeanDao jobGroupBeanDao;
    public final LabelBeanDao labelBeanDao;
    public final LoginInfoDao loginInfoDao;
    public final ProblemDetailDao problemDetailDao;
    public final ProblemItemDao problemItemDao;
    public final ProblemSubmitDao problemSubmitDao;
    public final SignInfoDao signInfoDao;
    public final StandardBeanDao standardBeanDao;
    public final StandardItemBeanDao standardItemBeanDao;
    public final SubmitInfoDao submitInfoDao;
    public final SubmitItemDao submitItemDao;
    public final TaskObjectBeanDao taskObjectBeanDao;
    public final TicketBeanDao ticketBeanDao;
    public final UnusualInfoDao unusualInfoDao;
    public final UserInfoBeanDao userInfoBeanDao;

    // Other names the callers use for some of these DAOs.
    public final EquipmentTaskBeanDao equipmentTaskDao;
    /**
     * Like equipmentTaskDao just above, this is not a second DAO: it is set to the same instance
     * as ticketBeanDao, so work done through either name shares one identity scope and one DAO's
     * state.
     */
    public final TicketBeanDao ticketDao;
    /**
     * The same SubmitItemDao instance that the constructor registers for TaskFileRecord.
     */
    public final SubmitItemDao taskFileDao;

    /**
     * Precondition: daoConfigMap must hold a configuration for each of the 26 DAO classes looked
     * up below; a missing key makes get return null, which the copy constructor cannot copy. The
     * type applies alike to all 26 copies: for example, IdentityScopeType.None leaves every DAO
     * without a cache of loaded entities, while Session gives each its own cache keyed by primary
     * key.
     */
    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps this database for its own operations, such as transactions run
        // through runInTx.
        super(db);

        // Copying the map's entry, instead of using it directly, gives this session its own
        // config, so the identity scope made on the next line belongs to this session alone.
        // Another session built from the same map gets a separate one. Each block below repeats
        // this copy-then-init pair, and the init has to come before the DAO is built, because the
        // DAO reads the config's identity scope when it is constructed.
        accountIdentityScope = new DaoConfig(daoConfigMap.get(AccountBeanDao.class));
        accountIdentityScope.initIdentityScope(type);

        attItemIdentityScope = new DaoConfig(daoConfigMap.get(AttItemBeanDao.class));
        attItemIdentityScope.initIdentityScope(type);

        delFileIdentityScope = new DaoConfig(daoConfigMap.get(DelFileDao.class));
        delFileIdentityScope.initIdentityScope(type);

        delProblemItemIdentityScope = new DaoConfig(daoConfigMap.get(DelProblemItemDao.class));
        delProblemItemIdentityScope.initIdentityScope(type);

        departmentIdentityScope = new DaoConfig(daoConfigMap.get(DepartmentBeanDao.class));
        departmentIdentityScope.initIdentityScope(type);

        // This configuration ends up behind both equipmentTaskBeanDao and its alias
        // equipmentTaskDao, since both fields refer to the one DAO built on it.
        equipmentTaskIdentityScope = new DaoConfig(daoConfigMap.get(EquipmentTaskBeanDao.class));
        equipmentTaskIdentityScope.initIdentityScope(type);

        factsIdentityScope = new DaoConfig(daoConfigMap.get(FactsBeanDao.class));
        factsIdentityScope.initIdentityScope(type);

        fileCmdIdentityScope = new DaoConfig(daoConfigMap.get(FileCmdDao.class));
        fileCmdIdentityScope.initIdentityScope(type);

        filePathIdentityScope = new DaoConfig(daoConfigMap.get(FilePathDao.class));
        filePathIdentityScope.initIdentityScope(type);

        finishTaskIdentityScope = new DaoConfig(daoConfigMap.get(FinishTaskDao.class));
        finishTaskIdentityScope.initIdentityScope(type);

        genderIdentityScope = new DaoConfig(daoConfigMap.get(GenderBeanDao.class));
        genderIdentityScope.initIdentityScope(type);

        jobGroupIdentityScope = new DaoConfig(daoConfigMap.get(JobGroupBeanDao.class));
        jobGroupIdentityScope.initIdentityScope(type);

        labelIdentityScope = new DaoConfig(daoConfigMap.get(LabelBeanDao.class));
        labelIdentityScope.initIdentityScope(type);

        loginInfoIdentityScope = new DaoConfig(daoConfigMap.get(LoginInfoDao.class));
        loginInfoIdentityScope.initIdentityScope(type);

        problemDetailIdentityScope = new DaoConfig(daoConfigMap.get(ProblemDetailDao.class));
        problemDetailIdentityScope.initIdentityScope(type);

        problemItemIdentityScope = new DaoConfig(daoConfigMap.get(ProblemItemDao.class));
        problemItemIdentityScope.initIdentityScope(type);

        problemSubmitIdentityScope = new DaoConfig(daoConfigMap.get(ProblemSubmitDao.class));
        problemSubmitIdentityScope.initIdentityScope(type);

        signInfoIdentityScope = new DaoConfig(daoConfigMap.get(SignInfoDao.class));
        signInfoIdentityScope.initIdentityScope(type);

        standardBeanIdentityScope = new DaoConfig(daoConfigMap.get(StandardBeanDao.class));
        standardBeanIdentityScope.initIdentityScope(type);

        standardItemIdentityScope = new DaoConfig(daoConfigMap.get(StandardItemBeanDao.class));
        standardItemIdentityScope.initIdentityScope(type);

        submitInfoIdentityScope = new DaoConfig(daoConfigMap.get(SubmitInfoDao.class));
        submitInfoIdentityScope.initIdentityScope(type);

        // Shared through one DAO by submitItemDao and its alias taskFileDao.
        submitItemIdentityScope = new DaoConfig(daoConfigMap.get(SubmitItemDao.class));
        submitItemIdentityScope.initIdentityScope(type);

        taskObjectIdentityScope = new DaoConfig(daoConfigMap.get(TaskObjectBeanDao.class));
        taskObjectIdentityScope.initIdentityScope(type);

        // Shared through one DAO by ticketBeanDao and its alias ticketDao.
        ticketIdentityScope = new DaoConfig(daoConfigMap.get(TicketBeanDao.class));
        ticketIdentityScope.initIdentityScope(type);

        unusualInfoIdentityScope = new DaoConfig(daoConfigMap.get(UnusualInfoDao.class));
        unusualInfoIdentityScope.initIdentityScope(type);

        userInfoIdentityScope = new DaoConfig(daoConfigMap.get(UserInfoBeanDao.class));
        userInfoIdentityScope.initIdentityScope(type);

        // Every DAO is built after all configurations have their identity scopes and receives this
        // session, so each DAO knows the session it belongs to.
        accountBeanDao = new AccountBeanDao(accountIdentityScope, this);
        attItemBeanDao = new AttItemBeanDao(attItemIdentityScope, this);
        delFileDao = new DelFileDao(delFileIdentityScope, this);
        delProblemItemDao = new DelProblemItemDao(delProblemItemIdentityScope, this);
        departmentBeanDao = new DepartmentBeanDao(departmentIdentityScope, this);
        equipmentTaskBeanDao = new EquipmentTaskBeanDao(equipmentTaskIdentityScope, this);
        factsBeanDao = new FactsBeanDao(factsIdentityScope, this);
        fileCmdDao = new FileCmdDao(fileCmdIdentityScope, this);
        filePathDao = new FilePathDao(filePathIdentityScope, this);
        finishTaskDao = new FinishTaskDao(finishTaskIdentityScope, this);
        genderBeanDao = new GenderBeanDao(genderIdentityScope, this);
        jobGroupBeanDao = new JobGroupBeanDao(jobGroupIdentityScope, this);
        labelBeanDao = new LabelBeanDao(labelIdentityScope, this);
        loginInfoDao = new LoginInfoDao(loginInfoIdentityScope, this);
        problemDetailDao = new ProblemDetailDao(problemDetailIdentityScope, this);
        problemItemDao = new ProblemItemDao(problemItemIdentityScope, this);
        problemSubmitDao = new ProblemSubmitDao(problemSubmitIdentityScope, this);
        signInfoDao = new SignInfoDao(signInfoIdentityScope, this);
        standardBeanDao = new StandardBeanDao(standardBeanIdentityScope, this);
        standardItemBeanDao = new StandardItemBeanDao(standardItemIdentityScope, this);
        submitInfoDao = new SubmitInfoDao(submitInfoIdentityScope, this);
        submitItemDao = new SubmitItemDao(submitItemIdentityScope, this);
        taskObjectBeanDao = new TaskObjectBeanDao(taskObjectIdentityScope, this);
        ticketBeanDao = new TicketBeanDao(ticketIdentityScope, this);
        unusualInfoDao = new UnusualInfoDao(unusualInfoIdentityScope, this);
        userInfoBeanDao = new UserInfoBeanDao(userInfoIdentityScope, this);

        // The aliases take the already-built DAOs rather than new ones, so each pair of names
        // reaches a single object with a single cache.
        equipmentTaskDao = equipmentTaskBeanDao;
        ticketDao = ticketBeanDao;
        taskFileDao = submitItemDao;

        // Registration fills the base session's class-to-DAO map used by generic calls such as
        // insert(entity), update(entity) or load(entityClass, key), where the DAO is picked by the
        // entity's class. For example, inserting a DelFile goes to delFileDao, and inserting a
        // TaskFileRecord goes to submitItemDao. Each of the 26 entity classes is registered once.
        // Lookup is by exact class, so a class not listed here has no DAO in this session.
        registerDao(ReportEntry.class, accountBeanDao);
        registerDao(TaskRecord.class, attItemBeanDao);
        registerDao(DelFile.class, delFileDao);
        registerDao(DelProblemItem.class, delProblemItemDao);
        registerDao(JobGroupRecord.class, departmentBeanDao);
        registerDao(TaskDetail.class, equipmentTaskBeanDao);
        registerDao(Facts.class, factsBeanDao);
        registerDao(FileCmd.class, fileCmdDao);
        registerDao(FilePath.class, filePathDao);
        registerDao(FinishTask.class, finishTaskDao);
        registerDao(KeyValue.class, genderBeanDao);
        registerDao(AccountEntity.class, jobGroupBeanDao);
        registerDao(LabelBean.class, labelBeanDao);
        registerDao(LoginInfo.class, loginInfoDao);
        registerDao(FileRecord.class, problemDetailDao);
        registerDao(FilePathRecord.class, problemItemDao);
        registerDao(FileGroupRecord.class, problemSubmitDao);
        registerDao(SignRecord.class, signInfoDao);
        registerDao(StandardItemRecord.class, standardBeanDao);
        registerDao(StandardRecord.class, standardItemBeanDao);
        registerDao(SimpleHolder.class, submitInfoDao);
        registerDao(TaskFileRecord.class, submitItemDao);
        registerDao(EquipmentTaskEntity.class, taskObjectBeanDao);
        registerDao(TicketEntity.class, ticketBeanDao);
        registerDao(UnusualInfo.class, unusualInfoDao);
        registerDao(UserInfo.class, userInfoBeanDao);
    }

    /**
     * The getters return the same instances as the public final fields; the three alias fields
     * have no getters of their own.
     */
    public AccountBeanDao getAccountBeanDao() {
        return accountBeanDao;
    }

    public AttItemBeanDao getAttItemBeanDao() {
        return attItemBeanDao;
    }

    public DelFileDao getDelFileDao() {
        return delFileDao;
    }

    public DelProblemItemDao getDelProblemItemDao() {
        return delProblemItemDao;
    }

    public DepartmentBeanDao getDepartmentBeanDao() {
        return departmentBeanDao;
    }

    /**
     * Returns the same object as the equipmentTaskDao alias.
     */
    public EquipmentTaskBeanDao getEquipmentTaskBeanDao() {
        return equipmentTaskBeanDao;
    }

    public FactsBeanDao getFactsBeanDao() {
        return factsBeanDao;
    }

    public FileCmdDao getFileCmdDao() {
        return fileCmdDao;
    }

    public FilePathDao getFilePathDao() {
        return filePathDao;
    }

    public FinishTaskDao getFinishTaskDao() {
        return finishTaskDao;
    }

    public GenderBeanDao getGenderBeanDao() {
        return genderBeanDao;
    }

    public JobGroupBeanDao getJobGroupBeanDao() {
        return jobGroupBeanDao;
    }

    public LabelBeanDao getLabelBeanDao() {
        return labelBeanDao;
    }

    public LoginInfoDao getLoginInfoDao() {
        return loginInfoDao;
    }

    public ProblemDetailDao getProblemDetailDao() {
        return problemDetailDao;
    }

    public ProblemItemDao getProblemItemDao() {
        return problemItemDao;
    }

    public ProblemSubmitDao getProblemSubmitDao() {
        return problemSubmitDao;
    }

    public SignInfoDao getSignInfoDao() {
        return signInfoDao;
    }

    public StandardBeanDao getStandardBeanDao() {
        return standardBeanDao;
    }

    public StandardItemBeanDao getStandardItemBeanDao() {
        return standardItemBeanDao;
    }

    public SubmitInfoDao getSubmitInfoDao() {
        return submitInfoDao;
    }

    /**
     * Returns the same object as the taskFileDao alias, the DAO registered for TaskFileRecord.
     */
    public SubmitItemDao getSubmitItemDao() {
        return submitItemDao;
    }

    public TaskObjectBeanDao getTaskObjectBeanDao() {
        return taskObjectBeanDao;
    }

    /**
     * Returns the same object as the ticketDao alias.
     */
    public TicketBeanDao getTicketBeanDao() {
        return ticketBeanDao;
    }

    public UnusualInfoDao getUnusualInfoDao() {
        return unusualInfoDao;
    }

    public UserInfoBeanDao getUserInfoBeanDao() {
        return userInfoBeanDao;
    }

}
