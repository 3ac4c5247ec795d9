package app.home;

import android.text.TextUtils;

import com.zenrotor.osm.App;
import com.zenrotor.osm.db.AttItemBeanDao;
import com.zenrotor.osm.db.DelFileDao;
import com.zenrotor.osm.db.DelProblemItemDao;
import com.zenrotor.osm.db.EquipmentTaskBeanDao;
import com.zenrotor.osm.db.FactsBeanDao;
import com.zenrotor.osm.db.FileCmdDao;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.db.FinishTaskDao;
import com.zenrotor.osm.db.ProblemDetailDao;
import com.zenrotor.osm.db.ProblemItemDao;
import com.zenrotor.osm.db.ProblemSubmitDao;
import com.zenrotor.osm.db.SignInfoDao;
import com.zenrotor.osm.db.StandardBeanDao;
import com.zenrotor.osm.db.StandardItemBeanDao;
import com.zenrotor.osm.db.TaskObjectBeanDao;
import com.zenrotor.osm.db.TicketBeanDao;
import com.zenrotor.osm.db.UnusualInfoDao;

import app.dialog.ConfirmDialog;
import app.model.DelFile;
import app.model.FileCmd;
import app.model.FilePath;
import app.model.ProblemDetailBean;
import app.model.ProblemItemBean;
import app.model.ProblemSubmitBean;
import app.model.SignRecord;
import app.model.StandardItemRecord;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.TaskObjectBean;
import app.model.TicketEntity;
import app.util.MediaUtils;

import java.util.List;

/**
 * On confirm, walks the current user's offline tickets down through every child table, removing
 * each referenced local file before its rows are passed on.
 */
public class ClearLocalDataCallback implements ConfirmDialog.ConfirmListener {

    public final MineFragment fragment;

    public ClearLocalDataCallback(MineFragment fragment){
       this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before the long walk starts.
        fragment.clearOfflineDialog.dismiss();
        App app = (App) fragment.getActivity().getApplication();
        j.b.b.a ticketBeanDao = app.getDaoSession().ticketBeanDao;
        j.b.b.a factsBeanDao = app.getDaoSession().factsBeanDao;
        j.b.b.a problemDetailDao = app.getDaoSession().problemDetailDao;
        j.b.b.a unusualInfoDao = app.getDaoSession().unusualInfoDao;
        FilePathDao filePathDao = app.getDaoSession().filePathDao;
        j.b.b.a fileCmdDao = app.getDaoSession().fileCmdDao;
        j.b.b.a taskObjectBeanDao = app.getDaoSession().taskObjectBeanDao;
        j.b.b.a equipmentTaskBeanDao = app.getDaoSession().equipmentTaskBeanDao;
        j.b.b.a problemItemDao = app.getDaoSession().problemItemDao;
        j.b.b.a attItemBeanDao = app.getDaoSession().attItemBeanDao;
        j.b.b.a standardBeanDao = app.getDaoSession().standardBeanDao;
        j.b.b.a standardItemBeanDao = app.getDaoSession().standardItemBeanDao;
        j.b.b.a finishTaskDao = app.getDaoSession().finishTaskDao;
        j.b.b.a signInfoDao = app.getDaoSession().signInfoDao;
        j.b.b.a problemSubmitDao = app.getDaoSession().problemSubmitDao;
        j.b.b.a taskFileDao = app.getDaoSession().taskFileDao;
        j.b.b.a delProblemItemDao = app.getDaoSession().delProblemItemDao;
        j.b.b.a delFileDao = app.getDaoSession().delFileDao;

        //清除文件
        j.b.b.i.f_2 ticketEntityQueryBuilder = new j.b.b.i.f_2<>(ticketBeanDao);
        // Tickets are matched on LoginId equal to App.currentUser.userName, so other accounts'
        // offline data is untouched.
        ticketEntityQueryBuilder.b(TicketBeanDao.Properties.LoginId.a(App.currentUser.userName));
        List<TicketEntity> ticketBeans = ticketEntityQueryBuilder.a().b();
        // Everything below runs only when this user has at least one ticket, including problem
        // submissions and DelFile rows.
        if (ticketBeans.size() > 0) {
            ticketBeans.size();
            for (TicketEntity ticketEntity : ticketBeans) {
                j.b.b.i.f_2 factsBeanQueryBuilder = new j.b.b.i.f_2<>(factsBeanDao);
                factsBeanQueryBuilder.b(FactsBeanDao.Properties.TicketId.a(ticketEntity.ticketId));
                factsBeanDao.j(factsBeanQueryBuilder.a().b());

                j.b.b.i.f_2 problemDetailBeanQueryBuilder = new j.b.b.i.f_2<>(problemDetailDao);
                problemDetailBeanQueryBuilder.b(ProblemDetailDao.Properties.TicketId.a(ticketEntity.ticketId));
                List<ProblemDetailBean> problemDetailBeans = problemDetailBeanQueryBuilder.a().b();
                // For each problem detail, files are found through two tables keyed by its
                // recordId: FilePath via ProblemId4Repair, and FileCmd via RefId.
                for (ProblemDetailBean problemDetailBean : problemDetailBeans) {
                    j.b.b.i.f_2 unusualInfoBeanQueryBuilder = new j.b.b.i.f_2<>(unusualInfoDao);
                    unusualInfoBeanQueryBuilder.b(UnusualInfoDao.Properties.ProblemId.a(problemDetailBean));
                    unusualInfoDao.j(unusualInfoBeanQueryBuilder.a().b());

                    j.b.b.i.f_2 filePathQueryBuilder = new j.b.b.i.f_2<>(filePathDao);
                    filePathQueryBuilder.b(FilePathDao.Properties.ProblemId4Repair.a(problemDetailBean.recordId));
                    List<FilePath> filePaths = filePathQueryBuilder.a().b();
                    // Files on disk are removed while localPath is still in hand, before the rows
                    // are passed to j.
                    for (FilePath filePath : filePaths) {
                        MediaUtils.deleteFile(filePath.localPath);
                    }
                    filePathDao.j(filePaths);

                    j.b.b.i.f_2 fileCmdQueryBuilder = new j.b.b.i.f_2<>(fileCmdDao);
                    fileCmdQueryBuilder.b(FileCmdDao.Properties.RefId.a(problemDetailBean.recordId));
                    List<FileCmd> fileCmds = fileCmdQueryBuilder.a().b();
                    for (FileCmd fileCmd : fileCmds) {
                        MediaUtils.deleteFile(fileCmd.localPath);
                    }
                    fileCmdDao.j(fileCmds);
                }
                // Parents are handed on only after their children. Children are looked up by
                // parent ids, so the parent lists must be read first.
                problemDetailDao.j(problemDetailBeans);

                j.b.b.i.f_2 taskObjectBeanQueryBuilder = new j.b.b.i.f_2<>(taskObjectBeanDao);
                taskObjectBeanQueryBuilder.b(TaskObjectBeanDao.Properties.TicketId.a(ticketEntity.ticketId));
                List<TaskObjectBean> taskObjectBeans = taskObjectBeanQueryBuilder.a().b();
                for (TaskObjectBean taskObjectBean : taskObjectBeans) {
                    j.b.b.i.f_2 equipmentTaskBeanQueryBuilder = new j.b.b.i.f_2<>(equipmentTaskBeanDao);
                    equipmentTaskBeanQueryBuilder.b(EquipmentTaskBeanDao.Properties.JalsaVikId.a(taskObjectBean.id));
                    List<TaskDetail> taskDetails = equipmentTaskBeanQueryBuilder.a().b();
                    for (TaskDetail taskDetail : taskDetails) {
                        j.b.b.i.f_2 delProblemItemBeanQueryBuilder = new j.b.b.i.f_2<>(delProblemItemDao);
                        delProblemItemBeanQueryBuilder.b(DelProblemItemDao.Properties.TaskId.a(taskDetail.recordId));
                        delProblemItemDao.j(delProblemItemBeanQueryBuilder.a().b());

                        // Without a problemTaskId, there are no problem items to look up for this
                        // task.
                        if (taskDetail.problemTaskId != null) {
                            j.b.b.i.f_2 problemItemBeanQueryBuilder = new j.b.b.i.f_2<>(problemItemDao);
                            problemItemBeanQueryBuilder.b(ProblemItemDao.Properties.TaskId.a(taskDetail.problemTaskId));
                            List<ProblemItemBean> problemItemBeans = problemItemBeanQueryBuilder.a().b();
                            for (ProblemItemBean problemItemBean : problemItemBeans) {
                                j.b.b.i.f_2 filePathQueryBuilder2 = new j.b.b.i.f_2<>(filePathDao);
                                filePathQueryBuilder2.b(FilePathDao.Properties.ProblemId.a(problemItemBean.recordId));
                                List<FilePath> filePaths = filePathQueryBuilder2.a().b();
                                for (FilePath filePath : filePaths) {
                                    MediaUtils.deleteFile(filePath.localPath);
                                }
                                filePathDao.j(filePaths);
                            }
                            problemItemDao.j(problemItemBeans);
                        }

                        j.b.b.i.f_2 attItemBeanQueryBuilder = new j.b.b.i.f_2<>(attItemBeanDao);
                        attItemBeanQueryBuilder.b(AttItemBeanDao.Properties.EquipmentTaskId.a(taskDetail.recordId));
                        attItemBeanDao.j(attItemBeanQueryBuilder.a().b());

                        j.b.b.i.f_2 standardBeanQueryBuilder = new j.b.b.i.f_2<>(standardBeanDao);
                        standardBeanQueryBuilder.b(StandardBeanDao.Properties.EquipmentTaskId.a(taskDetail.recordId));
                        List<StandardRecord> standardBeans = standardBeanQueryBuilder.a().b();
                        for (StandardRecord standardBean : standardBeans) {
                            j.b.b.i.f_2 standardItemBeanQueryBuilder = new j.b.b.i.f_2<>(standardItemBeanDao);
                            standardItemBeanQueryBuilder.b(StandardItemBeanDao.Properties.StandardId.a(standardBean.id));
                            List<StandardItemRecord> standardItemBeans = standardItemBeanQueryBuilder.a().b();
                            for (StandardItemRecord standardItemBean : standardItemBeans) {
                                // Looking up the task file by key may give null. Then only the
                                // files tied to the standard item itself are handled.
                                TaskFileRecord taskFileBean = (TaskFileRecord) taskFileDao.p(standardItemBean.taskFileId);
                                if (taskFileBean != null) {
                                    j.b.b.i.f_2 filePathQueryBuilder3 = new j.b.b.i.f_2<>(filePathDao);
                                    filePathQueryBuilder3.b(FilePathDao.Properties.TaskId.a(taskFileBean.recordId));
                                    List<FilePath> filePaths = filePathQueryBuilder3.a().b();
                                    for (FilePath filePath : filePaths) {
                                        MediaUtils.deleteFile(filePath.localPath);
                                    }
                                    filePathDao.j(filePaths);
                                    taskFileDao.f(taskFileBean);
                                }
                                // Files keyed by StandardItemId are handled whether or not a task
                                // file was found.
                                j.b.b.i.f_2 filePathQueryBuilder4 = new j.b.b.i.f_2<>(filePathDao);
                                filePathQueryBuilder4.b(FilePathDao.Properties.StandardItemId.a(standardItemBean.id));
                                List<FilePath> filePaths2 = filePathQueryBuilder4.a().b();
                                for (FilePath filePath : filePaths2) {
                                    MediaUtils.deleteFile(filePath.localPath);
                                }
                                filePathDao.j(filePaths2);
                            }
                            standardItemBeanDao.j(standardItemBeans);
                        }
                        standardBeanDao.j(standardBeans);
                    }
                    // Equipment tasks are handed on only after their delete markers, problem
                    // items, attachments and standards.
                    equipmentTaskBeanDao.j(taskDetails);
                }
                // Task objects follow their equipment tasks, since those were found by the task
                // object's id.
                taskObjectBeanDao.j(taskObjectBeans);

                j.b.b.i.f_2 taskFinishStateQueryBuilder = new j.b.b.i.f_2<>(finishTaskDao);
                taskFinishStateQueryBuilder.b(FinishTaskDao.Properties.TicketId.a(ticketEntity.ticketId));
                finishTaskDao.j(taskFinishStateQueryBuilder.a().b());

                j.b.b.i.f_2 signInfoBeanQueryBuilder = new j.b.b.i.f_2<>(signInfoDao);
                signInfoBeanQueryBuilder.b(SignInfoDao.Properties.TicketId.a(ticketEntity.ticketId));
                List<SignRecord> signInfoBeans = signInfoBeanQueryBuilder.a().b();
                for (SignRecord signRecord : signInfoBeans) {
                    // An empty signImagePath is skipped. The FilePath rows keyed by SignId are
                    // still processed.
                    if (!TextUtils.isEmpty(signRecord.signImagePath))
                        MediaUtils.deleteFile(signRecord.signImagePath);
                    j.b.b.i.f_2 filePathQueryBuilder2 = new j.b.b.i.f_2<>(filePathDao);
                    filePathQueryBuilder2.b(FilePathDao.Properties.SignId.a(signRecord.recordId));
                    List<FilePath> filePaths = filePathQueryBuilder2.a().b();
                    for (FilePath filePath : filePaths) {
                        MediaUtils.deleteFile(filePath.localPath);
                    }
                    filePathDao.j(filePaths);
                }
                signInfoDao.j(signInfoBeans);
            }

            // Problem submissions and DelFile rows are keyed by login id, not ticket, so they are
            // handled once after the loop.
            j.b.b.i.f_2 problemSubmitBeanQueryBuilder = new j.b.b.i.f_2<>(problemSubmitDao);
            problemSubmitBeanQueryBuilder.b(ProblemSubmitDao.Properties.LoginId.a(App.currentUser.userName));
            List<ProblemSubmitBean> problemSubmitBeans = problemSubmitBeanQueryBuilder.a().b();
            for (ProblemSubmitBean problemSubmitBean : problemSubmitBeans) {
                j.b.b.i.f_2 filePathQueryBuilder2 = new j.b.b.i.f_2<>(filePathDao);
                filePathQueryBuilder2.b(FilePathDao.Properties.ProblemId.a(problemSubmitBean.recordId));
                List<FilePath> filePaths = filePathQueryBuilder2.a().b();
                for (FilePath filePath : filePaths) {
                    MediaUtils.deleteFile(filePath.localPath);
                }
                filePathDao.j(filePaths);
            }
            problemSubmitDao.j(problemSubmitBeans);

            j.b.b.i.f_2 delFileQueryBuilder = new j.b.b.i.f_2<>(delFileDao);
            delFileQueryBuilder.b(DelFileDao.Properties.LoginId.a(App.currentUser.userName));
            List<DelFile> delFiles = delFileQueryBuilder.a().b();
            for (DelFile delFile : delFiles) {
                MediaUtils.deleteFile(delFile.localPath);
            }
            delFileDao.j(delFiles);

            // Tickets are handed on last, after every table keyed by ticketId has been queried
            // with them.
            ticketBeanDao.j(ticketBeans);
        }
    }

    @Override
    public void onCancel() {

    }
}
