/*
 * Deletes the signed-in user's offline work from the greenDAO database, along with the local files
 * its rows point to, once the clear-offline confirm dialog is accepted. onConfirm loads the user's
 * tickets by login id, then walks each ticket's dependent tables depth-first. At each level it
 * queries children by the parent's id, deletes the files named by path-bearing rows, deletes the
 * child rows, and only then deletes the parent list. After the ticket loop it clears login-keyed
 * problem submissions and DelFile rows, and finally the tickets. The fragment must be attached and
 * App.currentUser set, since both are dereferenced.
 */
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
import app.model.EquipmentTaskEntity;
import app.model.FileGroupRecord;
import app.model.FilePathRecord;
import app.model.FileRecord;
import app.model.SignRecord;
import app.model.StandardItemRecord;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.model.TicketEntity;
import app.util.MediaUtils;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class ClearLocalDataCallback implements ConfirmDialog.ConfirmListener {

    /**
     * Gives access to the dialog to dismiss and to the hosting activity, whose Application holds
     * the DaoSession.
     */
    public final MineFragment fragment;

    public ClearLocalDataCallback(MineFragment fragment){
       this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // The dialog is dismissed before any deletion. All of the work below then runs
        // synchronously inside this callback, with no thread switch.
        fragment.clearOfflineDialog.dismiss();
        // getActivity() must be non-null and its Application must be App, or this line throws
        // before anything is deleted.
        App app = (App) fragment.getActivity().getApplication();
        // The DAOs are held as raw AbstractDao, so each list below is assigned to its element type
        // unchecked. A mismatch would only surface when an element is read in a loop.
        AbstractDao ticketBeanDao = app.getDaoSession().ticketBeanDao;
        AbstractDao factsBeanDao = app.getDaoSession().factsBeanDao;
        AbstractDao problemDetailDao = app.getDaoSession().problemDetailDao;
        AbstractDao unusualInfoDao = app.getDaoSession().unusualInfoDao;
        // This one DAO serves six FilePath lookups below, keyed by five different columns:
        // ProblemId4Repair, ProblemId (twice), TaskId, StandardItemId and SignId.
        FilePathDao filePathDao = app.getDaoSession().filePathDao;
        AbstractDao fileCmdDao = app.getDaoSession().fileCmdDao;
        AbstractDao taskObjectBeanDao = app.getDaoSession().taskObjectBeanDao;
        AbstractDao equipmentTaskBeanDao = app.getDaoSession().equipmentTaskBeanDao;
        AbstractDao problemItemDao = app.getDaoSession().problemItemDao;
        AbstractDao attItemBeanDao = app.getDaoSession().attItemBeanDao;
        AbstractDao standardBeanDao = app.getDaoSession().standardBeanDao;
        AbstractDao standardItemBeanDao = app.getDaoSession().standardItemBeanDao;
        AbstractDao finishTaskDao = app.getDaoSession().finishTaskDao;
        AbstractDao signInfoDao = app.getDaoSession().signInfoDao;
        AbstractDao problemSubmitDao = app.getDaoSession().problemSubmitDao;
        AbstractDao taskFileDao = app.getDaoSession().taskFileDao;
        AbstractDao delProblemItemDao = app.getDaoSession().delProblemItemDao;
        AbstractDao delFileDao = app.getDaoSession().delFileDao;

        //清除文件
        QueryBuilder ticketEntityQueryBuilder = ticketBeanDao.queryBuilder();
        // Tickets are matched on LoginId equal to App.currentUser.loginId, so other accounts'
        // offline data is untouched.
        ticketEntityQueryBuilder.where(TicketBeanDao.Properties.LoginId.eq(App.currentUser.loginId));
        // The tickets are loaded into a list up front. With none, the per-ticket walk is skipped,
        // but the login-keyed cleanup after it still runs.
        List<TicketEntity> ticketBeans = ticketEntityQueryBuilder.build().list();
        // The walk below runs for each of this user's tickets, then clears the login-keyed problem
        // submissions and DelFile rows.
        {
            ticketBeans.size();
            for (TicketEntity ticketEntity : ticketBeans) {
                QueryBuilder factsBeanQueryBuilder = factsBeanDao.queryBuilder();
                factsBeanQueryBuilder.where(FactsBeanDao.Properties.TicketId.eq(ticketEntity.ticketId));
                // Facts rows name no files, so they are deleted straight from the query result in
                // one transaction.
                factsBeanDao.deleteInTx(factsBeanQueryBuilder.build().list());

                QueryBuilder problemDetailBeanQueryBuilder = problemDetailDao.queryBuilder();
                problemDetailBeanQueryBuilder.where(ProblemDetailDao.Properties.TicketId.eq(ticketEntity.ticketId));
                // Problem details are read as FileRecord, and their id keys three child tables
                // below.
                List<FileRecord> problemDetailBeans = problemDetailBeanQueryBuilder.build().list();
                // For each problem detail, files are found through two tables keyed by its
                // id: FilePath via ProblemId4Repair, and FileCmd via RefId.
                for (FileRecord problemDetailBean : problemDetailBeans) {
                    QueryBuilder unusualInfoBeanQueryBuilder = unusualInfoDao.queryBuilder();
                    unusualInfoBeanQueryBuilder.where(UnusualInfoDao.Properties.ProblemId.eq(problemDetailBean.id));
                    // Unusual info rows for the problem are deleted outright, since no files are
                    // attached to them here.
                    unusualInfoDao.deleteInTx(unusualInfoBeanQueryBuilder.build().list());

                    QueryBuilder filePathQueryBuilder = filePathDao.queryBuilder();
                    filePathQueryBuilder.where(FilePathDao.Properties.ProblemId4Repair.eq(problemDetailBean.id));
                    List<FilePath> filePaths = filePathQueryBuilder.build().list();
                    // Files on disk are removed while the path is still in hand, before the rows
                    // are passed to j.
                    for (FilePath filePath : filePaths) {
                        MediaUtils.deleteFile(filePath.path);
                    }
                    filePathDao.deleteInTx(filePaths);

                    QueryBuilder fileCmdQueryBuilder = fileCmdDao.queryBuilder();
                    fileCmdQueryBuilder.where(FileCmdDao.Properties.RefId.eq(problemDetailBean.id));
                    List<FileCmd> fileCmds = fileCmdQueryBuilder.build().list();
                    for (FileCmd fileCmd : fileCmds) {
                        // FileCmd rows store their file under localPath rather than path.
                        MediaUtils.deleteFile(fileCmd.localPath);
                    }
                    fileCmdDao.deleteInTx(fileCmds);
                }
                // Problem details are deleted only after their unusual info, FilePath and FileCmd
                // children. Every level here follows this child-before-parent order.
                problemDetailDao.deleteInTx(problemDetailBeans);

                QueryBuilder taskObjectBeanQueryBuilder = taskObjectBeanDao.queryBuilder();
                taskObjectBeanQueryBuilder.where(TaskObjectBeanDao.Properties.TicketId.eq(ticketEntity.ticketId));
                List<EquipmentTaskEntity> taskObjectBeans = taskObjectBeanQueryBuilder.build().list();
                for (EquipmentTaskEntity taskObjectBean : taskObjectBeans) {
                    QueryBuilder equipmentTaskBeanQueryBuilder = equipmentTaskBeanDao.queryBuilder();
                    // Equipment tasks hang off a task object through the JalsaVikId column,
                    // matched against the task object's id.
                    equipmentTaskBeanQueryBuilder.where(EquipmentTaskBeanDao.Properties.JalsaVikId.eq(taskObjectBean.id));
                    List<TaskDetail> taskDetails = equipmentTaskBeanQueryBuilder.build().list();
                    for (TaskDetail taskDetail : taskDetails) {
                        QueryBuilder delProblemItemBeanQueryBuilder = delProblemItemDao.queryBuilder();
                        delProblemItemBeanQueryBuilder.where(DelProblemItemDao.Properties.TaskId.eq(taskDetail.id));
                        // DelProblemItem rows are keyed by taskDetail.id directly, so they are
                        // removed whether or not problemItemTaskId is set.
                        delProblemItemDao.deleteInTx(delProblemItemBeanQueryBuilder.build().list());

                        // Without a problemItemTaskId, there are no problem items to look up for this
                        // task.
                        if (taskDetail.problemItemTaskId != null) {
                            QueryBuilder problemItemBeanQueryBuilder = problemItemDao.queryBuilder();
                            // Problem items are matched on problemItemTaskId, a different id from
                            // the taskDetail.id used for the task's other children.
                            problemItemBeanQueryBuilder.where(ProblemItemDao.Properties.TaskId.eq(taskDetail.problemItemTaskId));
                            List<FilePathRecord> problemItemBeans = problemItemBeanQueryBuilder.build().list();
                            for (FilePathRecord problemItemBean : problemItemBeans) {
                                QueryBuilder filePathQueryBuilder2 = filePathDao.queryBuilder();
                                filePathQueryBuilder2.where(FilePathDao.Properties.ProblemId.eq(problemItemBean.id));
                                List<FilePath> filePaths = filePathQueryBuilder2.build().list();
                                for (FilePath filePath : filePaths) {
                                    MediaUtils.deleteFile(filePath.path);
                                }
                                filePathDao.deleteInTx(filePaths);
                            }
                            // Problem items are deleted only after the FilePath rows of every item
                            // in the list.
                            problemItemDao.deleteInTx(problemItemBeans);
                        }

                        QueryBuilder attItemBeanQueryBuilder = attItemBeanDao.queryBuilder();
                        attItemBeanQueryBuilder.where(AttItemBeanDao.Properties.EquipmentTaskId.eq(taskDetail.id));
                        // Att items carry no files here and are deleted by equipment task id
                        // alone.
                        attItemBeanDao.deleteInTx(attItemBeanQueryBuilder.build().list());

                        QueryBuilder standardBeanQueryBuilder = standardBeanDao.queryBuilder();
                        standardBeanQueryBuilder.where(StandardBeanDao.Properties.EquipmentTaskId.eq(taskDetail.id));
                        // Standards are read as StandardItemRecord and their items, next, as
                        // StandardRecord. Each item can reach files in two ways, handled below.
                        List<StandardItemRecord> standardBeans = standardBeanQueryBuilder.build().list();
                        for (StandardItemRecord standardBean : standardBeans) {
                            QueryBuilder standardItemBeanQueryBuilder = standardItemBeanDao.queryBuilder();
                            standardItemBeanQueryBuilder.where(StandardItemBeanDao.Properties.StandardId.eq(standardBean.id));
                            List<StandardRecord> standardItemBeans = standardItemBeanQueryBuilder.build().list();
                            for (StandardRecord standardItemBean : standardItemBeans) {
                                // load looks up the task file by primary key taskSubmitId and
                                // yields null when no row matches, which the check below handles.
                                TaskFileRecord taskFileBean = (TaskFileRecord) taskFileDao.load(standardItemBean.taskSubmitId);
                                if (taskFileBean != null) {
                                    QueryBuilder filePathQueryBuilder3 = filePathDao.queryBuilder();
                                    // The task file's own files are keyed by its submitId, not by
                                    // the standard item.
                                    filePathQueryBuilder3.where(FilePathDao.Properties.TaskId.eq(taskFileBean.submitId));
                                    List<FilePath> filePaths = filePathQueryBuilder3.build().list();
                                    for (FilePath filePath : filePaths) {
                                        MediaUtils.deleteFile(filePath.path);
                                    }
                                    filePathDao.deleteInTx(filePaths);
                                    taskFileDao.delete(taskFileBean);
                                }
                                // Files attached straight to the standard item are cleared whether
                                // or not a task file was found above.
                                QueryBuilder filePathQueryBuilder4 = filePathDao.queryBuilder();
                                filePathQueryBuilder4.where(FilePathDao.Properties.StandardItemId.eq(standardItemBean.id));
                                List<FilePath> filePaths2 = filePathQueryBuilder4.build().list();
                                for (FilePath filePath : filePaths2) {
                                    MediaUtils.deleteFile(filePath.path);
                                }
                                filePathDao.deleteInTx(filePaths2);
                            }
                            standardItemBeanDao.deleteInTx(standardItemBeans);
                        }
                        standardBeanDao.deleteInTx(standardBeans);
                    }
                    // Equipment tasks are deleted after all their delete markers, problem items,
                    // att items and standards, and task objects follow below.
                    equipmentTaskBeanDao.deleteInTx(taskDetails);
                }
                taskObjectBeanDao.deleteInTx(taskObjectBeans);

                QueryBuilder taskFinishStateQueryBuilder = finishTaskDao.queryBuilder();
                taskFinishStateQueryBuilder.where(FinishTaskDao.Properties.TicketId.eq(ticketEntity.ticketId));
                // Finish-task rows are keyed by ticket id and hold no files.
                finishTaskDao.deleteInTx(taskFinishStateQueryBuilder.build().list());

                QueryBuilder signInfoBeanQueryBuilder = signInfoDao.queryBuilder();
                signInfoBeanQueryBuilder.where(SignInfoDao.Properties.TicketId.eq(ticketEntity.ticketId));
                List<SignRecord> signInfoBeans = signInfoBeanQueryBuilder.build().list();
                for (SignRecord signRecord : signInfoBeans) {
                    // An empty photoSignFilePath is skipped. The FilePath rows keyed by SignId are
                    // still processed.
                    if (!TextUtils.isEmpty(signRecord.photoSignFilePath))
                        MediaUtils.deleteFile(signRecord.photoSignFilePath);
                    QueryBuilder filePathQueryBuilder2 = filePathDao.queryBuilder();
                    // FilePath's SignId column is matched against the sign record's taskId.
                    filePathQueryBuilder2.where(FilePathDao.Properties.SignId.eq(signRecord.taskId));
                    List<FilePath> filePaths = filePathQueryBuilder2.build().list();
                    for (FilePath filePath : filePaths) {
                        MediaUtils.deleteFile(filePath.path);
                    }
                    filePathDao.deleteInTx(filePaths);
                }
                // Sign rows are deleted after their photo files and FilePath rows.
                signInfoDao.deleteInTx(signInfoBeans);
            }

            // This block and the DelFile cleanup run once, after all tickets, keyed by login id
            // rather than by ticket.
            QueryBuilder problemSubmitBeanQueryBuilder = problemSubmitDao.queryBuilder();
            problemSubmitBeanQueryBuilder.where(ProblemSubmitDao.Properties.LoginId.eq(App.currentUser.loginId));
            List<FileGroupRecord> problemSubmitBeans = problemSubmitBeanQueryBuilder.build().list();
            for (FileGroupRecord problemSubmitBean : problemSubmitBeans) {
                QueryBuilder filePathQueryBuilder2 = filePathDao.queryBuilder();
                // Submission files are found through FilePath's ProblemId, the same column used
                // for problem items above.
                filePathQueryBuilder2.where(FilePathDao.Properties.ProblemId.eq(problemSubmitBean.problemId));
                List<FilePath> filePaths = filePathQueryBuilder2.build().list();
                for (FilePath filePath : filePaths) {
                    MediaUtils.deleteFile(filePath.path);
                }
                filePathDao.deleteInTx(filePaths);
            }
            problemSubmitDao.deleteInTx(problemSubmitBeans);

            QueryBuilder delFileQueryBuilder = delFileDao.queryBuilder();
            delFileQueryBuilder.where(DelFileDao.Properties.LoginId.eq(App.currentUser.loginId));
            List<DelFile> delFiles = delFileQueryBuilder.build().list();
            for (DelFile delFile : delFiles) {
                // DelFile rows only record a localPath, and each file is removed before its row is
                // dropped.
                MediaUtils.deleteFile(delFile.localPath);
            }
            delFileDao.deleteInTx(delFiles);

            // Tickets are deleted last, after every row found through their ticketId. The list is
            // the one loaded at the start, so tickets added meanwhile are not removed.
            ticketBeanDao.deleteInTx(ticketBeans);
        }
    }

    /**
     * Cancelling deletes nothing.
     */
    @Override
    public void onCancel() {

    }
}
