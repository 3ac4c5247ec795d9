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
import app.model.Label;
import app.model.EquipmentTaskEntity;
import app.model.TicketEntity;
import app.model.LoginInfo;
import app.model.UnusualInfo;
import app.model.UserInfo;
import app.model.TaskRecord;

import j.b.b.g.d_2;

import java.util.Map;

public class DaoSession extends j.b.b.b {

    public final j.b.b.h.a accountIdentityScope;
    public final j.b.b.h.a attItemIdentityScope;
    public final j.b.b.h.a delFileIdentityScope;
    public final j.b.b.h.a delProblemItemIdentityScope;
    public final j.b.b.h.a departmentIdentityScope;
    public final j.b.b.h.a equipmentTaskIdentityScope;
    public final j.b.b.h.a factsIdentityScope;
    public final j.b.b.h.a fileCmdIdentityScope;
    public final j.b.b.h.a filePathIdentityScope;
    public final j.b.b.h.a finishTaskIdentityScope;
    public final j.b.b.h.a genderIdentityScope;
    public final j.b.b.h.a jobGroupIdentityScope;
    public final j.b.b.h.a labelIdentityScope;
    public final j.b.b.h.a loginInfoIdentityScope;
    public final j.b.b.h.a problemDetailIdentityScope;
    public final j.b.b.h.a problemItemIdentityScope;
    public final j.b.b.h.a problemSubmitIdentityScope;
    public final j.b.b.h.a signInfoIdentityScope;
    public final j.b.b.h.a standardBeanIdentityScope;
    public final j.b.b.h.a standardItemIdentityScope;
    public final j.b.b.h.a submitInfoIdentityScope;
    public final j.b.b.h.a submitItemIdentityScope;
    public final j.b.b.h.a taskObjectIdentityScope;
    public final j.b.b.h.a ticketIdentityScope;
    public final j.b.b.h.a unusualInfoIdentityScope;
    public final j.b.b.h.a userInfoIdentityScope;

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

    public DaoSession(j.b.b.f.a db, d_2 type,
            Map<Class<? extends j.b.b.a<?, ?>>, j.b.b.h.a> daoConfigMap) {
        super(db);

        accountIdentityScope = new j.b.b.h.a(daoConfigMap.get(AccountBeanDao.class));
        accountIdentityScope.a(type);

        attItemIdentityScope = new j.b.b.h.a(daoConfigMap.get(AttItemBeanDao.class));
        attItemIdentityScope.a(type);

        delFileIdentityScope = new j.b.b.h.a(daoConfigMap.get(DelFileDao.class));
        delFileIdentityScope.a(type);

        delProblemItemIdentityScope = new j.b.b.h.a(daoConfigMap.get(DelProblemItemDao.class));
        delProblemItemIdentityScope.a(type);

        departmentIdentityScope = new j.b.b.h.a(daoConfigMap.get(DepartmentBeanDao.class));
        departmentIdentityScope.a(type);

        equipmentTaskIdentityScope = new j.b.b.h.a(daoConfigMap.get(EquipmentTaskBeanDao.class));
        equipmentTaskIdentityScope.a(type);

        factsIdentityScope = new j.b.b.h.a(daoConfigMap.get(FactsBeanDao.class));
        factsIdentityScope.a(type);

        fileCmdIdentityScope = new j.b.b.h.a(daoConfigMap.get(FileCmdDao.class));
        fileCmdIdentityScope.a(type);

        filePathIdentityScope = new j.b.b.h.a(daoConfigMap.get(FilePathDao.class));
        filePathIdentityScope.a(type);

        finishTaskIdentityScope = new j.b.b.h.a(daoConfigMap.get(FinishTaskDao.class));
        finishTaskIdentityScope.a(type);

        genderIdentityScope = new j.b.b.h.a(daoConfigMap.get(GenderBeanDao.class));
        genderIdentityScope.a(type);

        jobGroupIdentityScope = new j.b.b.h.a(daoConfigMap.get(JobGroupBeanDao.class));
        jobGroupIdentityScope.a(type);

        labelIdentityScope = new j.b.b.h.a(daoConfigMap.get(LabelBeanDao.class));
        labelIdentityScope.a(type);

        loginInfoIdentityScope = new j.b.b.h.a(daoConfigMap.get(LoginInfoDao.class));
        loginInfoIdentityScope.a(type);

        problemDetailIdentityScope = new j.b.b.h.a(daoConfigMap.get(ProblemDetailDao.class));
        problemDetailIdentityScope.a(type);

        problemItemIdentityScope = new j.b.b.h.a(daoConfigMap.get(ProblemItemDao.class));
        problemItemIdentityScope.a(type);

        problemSubmitIdentityScope = new j.b.b.h.a(daoConfigMap.get(ProblemSubmitDao.class));
        problemSubmitIdentityScope.a(type);

        signInfoIdentityScope = new j.b.b.h.a(daoConfigMap.get(SignInfoDao.class));
        signInfoIdentityScope.a(type);

        standardBeanIdentityScope = new j.b.b.h.a(daoConfigMap.get(StandardBeanDao.class));
        standardBeanIdentityScope.a(type);

        standardItemIdentityScope = new j.b.b.h.a(daoConfigMap.get(StandardItemBeanDao.class));
        standardItemIdentityScope.a(type);

        submitInfoIdentityScope = new j.b.b.h.a(daoConfigMap.get(SubmitInfoDao.class));
        submitInfoIdentityScope.a(type);

        submitItemIdentityScope = new j.b.b.h.a(daoConfigMap.get(SubmitItemDao.class));
        submitItemIdentityScope.a(type);

        taskObjectIdentityScope = new j.b.b.h.a(daoConfigMap.get(TaskObjectBeanDao.class));
        taskObjectIdentityScope.a(type);

        ticketIdentityScope = new j.b.b.h.a(daoConfigMap.get(TicketBeanDao.class));
        ticketIdentityScope.a(type);

        unusualInfoIdentityScope = new j.b.b.h.a(daoConfigMap.get(UnusualInfoDao.class));
        unusualInfoIdentityScope.a(type);

        userInfoIdentityScope = new j.b.b.h.a(daoConfigMap.get(UserInfoBeanDao.class));
        userInfoIdentityScope.a(type);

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

        a.put(ReportEntry.class, accountBeanDao);
        a.put(TaskRecord.class, attItemBeanDao);
        a.put(DelFile.class, delFileDao);
        a.put(DelProblemItem.class, delProblemItemDao);
        a.put(JobGroupRecord.class, departmentBeanDao);
        a.put(TaskDetail.class, equipmentTaskBeanDao);
        a.put(Facts.class, factsBeanDao);
        a.put(FileCmd.class, fileCmdDao);
        a.put(FilePath.class, filePathDao);
        a.put(FinishTask.class, finishTaskDao);
        a.put(KeyValue.class, genderBeanDao);
        a.put(AccountEntity.class, jobGroupBeanDao);
        a.put(Label.class, labelBeanDao);
        a.put(LoginInfo.class, loginInfoDao);
        a.put(FileRecord.class, problemDetailDao);
        a.put(FilePathRecord.class, problemItemDao);
        a.put(FileGroupRecord.class, problemSubmitDao);
        a.put(SignRecord.class, signInfoDao);
        a.put(StandardItemRecord.class, standardBeanDao);
        a.put(StandardRecord.class, standardItemBeanDao);
        a.put(SimpleHolder.class, submitInfoDao);
        a.put(TaskFileRecord.class, submitItemDao);
        a.put(EquipmentTaskEntity.class, taskObjectBeanDao);
        a.put(TicketEntity.class, ticketBeanDao);
        a.put(UnusualInfo.class, unusualInfoDao);
        a.put(UserInfo.class, userInfoBeanDao);
    }

}
