/*
 * Robolectric tests of the offline task screens: sign, equipment submit, repair report and repair
 * info. Each test reuses OfflineInspectionTest's setup, teardown, stub server and sync through a
 * held instance. screen() syncs ticket TK7001, puts the ticket id into App.token as the task list
 * does, and starts the activity. repairInfo() does the same for repair ticket TK7003 by pressing
 * the repair list's sync button. The tests check validation toasts, DAO rows written by saves and
 * deletes, and the batch the list finally submits to the server.
 */
package com.zenrotor.osm.offline.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;

import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.Screens;
import com.zenrotor.osm.db.FilePathDao;
import com.zenrotor.osm.home.HomeActivity;
import com.zenrotor.osm.offline.OfflineInspectionActivity;
import com.zenrotor.osm.offline.OfflineInspectionTest;

import app.home.HomeFragment;
import app.jalsavik.ui.PhotoAdapter;
import app.model.FilePath;
import app.model.SignRecord;
import app.model.StandardRecord;
import app.model.TaskDetail;
import app.util.ClickThrottle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** The offline task screens, each opened on the synced ticket TK7001 as the task list opens it. */
@RunWith(RobolectricTestRunner.class)
public class TaskScreensTest {
    final OfflineInspectionTest base = new OfflineInspectionTest();
    App app;

    @Before
    public void setUp() throws Exception {
        base.setUp();
        // Kept in a field because the helpers and tests reach the DAO session and files directory
        // through it.
        app = base.app;
    }

    @After
    public void tearDown() throws InterruptedException {
        base.tearDown();
    }

    <T extends Activity> T screen(Class<T> type, Intent extras) throws Exception {
        // Loads the synced data; the screens then read the current ticket from App.token, set here
        // to TK7001.
        base.synced();
        App.token = "TK7001";
        return start(type, extras);
    }

    <T extends Activity> T start(Class<T> type, Intent extras) {
        // setClass changes the given Intent in place, so a test can pass the same Intent again to
        // reopen a screen.
        return Robolectric.buildActivity(type, extras.setClass(app, type)).setup().get();
    }

    void click(Activity activity, int id) {
        // Resets the shared throttle so back-to-back clicks in one test are all handled.
        ClickThrottle.lastTime = 0;
        activity.findViewById(id).performClick();
    }

    /**
     * Writes three bytes so the photo exists with non-zero length; later calls overwrite the same
     * file.
     */
    String photo() throws Exception {
        File file = new File(app.getFilesDir(), "check.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file.getAbsolutePath();
    }

    /** The repair screen on ticket TK7003, synced from the repair list. */
    RepairInfoActivity repairInfo() throws Exception {
        // The sync runs asynchronously, so the test waits until TK7003 is stored before opening
        // its repair screen.
        click(base.open("osmProjectProblem_repair4inside", "离线维修"), R.id.tv_sync_tasks);
        OfflineInspectionTest.await(() -> app.daoSession.ticketBeanDao.load("TK7003") != null);
        App.token = "TK7003";
        return start(RepairInfoActivity.class, new Intent().putExtra("ticketId", "TK7003"));
    }

    @Test
    public void unusualSignMarksTheTaskUnusualAndSigned() throws Exception {
        base.synced();
        App.token = "TK7001";
        // A video row for task T7102 is stored without creating the file itself.
        FilePath video = new FilePath();
        video.signId = "T7102";
        video.path = new File(app.getFilesDir(), "sign.mp4").getAbsolutePath();
        app.daoSession.filePathDao.insert(video);
        UnusualSignActivity activity = start(UnusualSignActivity.class, new Intent().putExtra("taskId", "T7102"));
        // deleting the stored video drops its row too, so it is gone when the screen opens again
        TaskInfoActivityTest.row(activity.findViewById(R.id.rv_video), 0).findViewById(R.id.iv_img_del).performClick();
        // Deleting the row's item removes its stored row at once, not only the adapter entry.
        assertEquals(0, app.daoSession.filePathDao.queryBuilder().where(FilePathDao.Properties.SignId.eq("T7102")).count());
        assertEquals(1, activity.videoAdapter.getData().size());
        // Saving before choosing a quick option writes no sign record.
        click(activity, R.id.tv_btn_save);
        assertNull(app.daoSession.signInfoDao.load("T7102"));
        // After tv_fast_btn2 is chosen, a save marks the task unusual and signed, records the sign
        // against TK7001 and finishes the screen.
        click(activity, R.id.tv_fast_btn2);
        click(activity, R.id.tv_btn_save);
        TaskDetail task = app.daoSession.equipmentTaskBeanDao.load("T7102");
        assertEquals("unusual", task.taskStateName);
        assertEquals("yes", task.signResultName);
        SignRecord sign = app.daoSession.signInfoDao.load("T7102");
        assertEquals("unusualSign", sign.signKind);
        assertEquals("TK7001", sign.ticketId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void equipmentSubmitNeedsItsRequiredPhotos() throws Exception {
        Intent extras = new Intent().putExtra("equipmentId", "T7101").putExtra("ticketKindCode", OfflineInspectionTest.KIND);
        // The first opening only syncs. All photo rows are then deleted and a new activity is
        // started so it reads the empty state.
        screen(JalsaVikInfoActivity.class, extras);
        app.daoSession.filePathDao.deleteAll();
        JalsaVikInfoActivity activity = start(JalsaVikInfoActivity.class, extras);
        click(activity, R.id.tv_submit);
        // Submit is refused before any confirm dialog is created, and the toast ends with the
        // missing-photo message.
        assertNull(activity.confirmDialog);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("下有未拍照的标准！"));

        String path = photo();
        // Adds one photo row for each standard item, all pointing at the same file.
        for (Object row : app.daoSession.standardItemBeanDao.loadAll()) {
            FilePath file = new FilePath();
            file.standardItemId = ((StandardRecord) row).id;
            file.path = path;
            app.daoSession.filePathDao.insert(file);
        }
        // Reopened so the screen reads the new photo rows; submit now shows the confirm dialog.
        activity = start(JalsaVikInfoActivity.class, extras);
        click(activity, R.id.tv_submit);
        activity.confirmDialog.findViewById(R.id.tv_sure).performClick();
        // Confirming completes the task, moves its ticket to processing and queues a finish-task
        // row tied to TK7001.
        assertEquals("Completed", app.daoSession.equipmentTaskBeanDao.load("T7101").taskStateName);
        assertEquals("processing", app.daoSession.ticketBeanDao.load("TK7001").ticketStateName);
        assertEquals("TK7001", app.daoSession.finishTaskDao.load("T7101").ticketId);
    }

    @Test
    public void aRepairReportIsSavedThenDeleted() throws Exception {
        RepairReportActivity activity = screen(RepairReportActivity.class,
                new Intent().putExtra("equipmentID", "T7101").putExtra("repairReportTitle", "报修"));
        activity.departmentView.setText("运维部");
        activity.responsibleJobGroupView.setText("维修岗");
        activity.responsiblePersonView.setText("张三");
        activity.finishTimeView.setText("2天");
        activity.faultLevelView.setText("一般");
        activity.stateView.setText("停用");
        activity.faultDescEdit.setText("漏水");
        activity.photoAdapter.addData(0, photo());
        click(activity, R.id.tv_submit);
        // The report is stored under the equipment id T7101.
        assertEquals("漏水", app.daoSession.problemItemDao.load("T7101").remark);

        // Reopening with the same Intent loads the saved report; the second submit updates it in
        // place under the same key.
        activity = start(RepairReportActivity.class, activity.getIntent());
        activity.faultDescEdit.setText("漏水严重");
        activity.photoAdapter.addData(0, photo());
        click(activity, R.id.tv_submit);
        assertEquals("漏水严重", app.daoSession.problemItemDao.load("T7101").remark);

        activity = start(RepairReportActivity.class, activity.getIntent());
        // Deletion goes through a confirm dialog.
        click(activity, R.id.tv_del);
        activity.deleteDialog.findViewById(R.id.tv_sure).performClick();
        // a report never sent has no server id, so nothing is queued to delete on the server
        assertNull(app.daoSession.problemItemDao.load("T7101"));
        assertEquals(0, app.daoSession.delProblemItemDao.loadAll().size());
    }

    @Test
    public void repairSubmitNeedsStateDescriptionAndPhoto() throws Exception {
        RepairInfoActivity activity = repairInfo();
        // Checks run in order — after-repair state, description, photo — and each toast is checked
        // after the previous field is filled.
        click(activity, R.id.tv_btn_submit);
        assertEquals("请选择维修后的状态", ShadowToast.getTextOfLatestToast());
        activity.tvAfterRepairStatus.setText("正常");
        click(activity, R.id.tv_btn_submit);
        assertEquals("请输入维修描述", ShadowToast.getTextOfLatestToast());
        activity.etRepairDesc.setText("已更换");
        click(activity, R.id.tv_btn_submit);
        assertEquals("维修情况未上传照片", ShadowToast.getTextOfLatestToast());
        // A failed check leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingARepairVideoSavesTheRepair() throws Exception {
        RepairInfoActivity activity = repairInfo();
        FilePath video = new FilePath();
        // The video is bound to this repair's problem and carries server file id 42.
        video.problemId4Repair = activity.problemDetail.id;
        video.fileId = "42";
        video.path = new File(app.getFilesDir(), "repair.mp4").getAbsolutePath();
        app.daoSession.filePathDao.insert(video);
        // Reloaded so the adapter shows the inserted video row.
        activity.loadMediaFiles();
        TaskInfoActivityTest.row(activity.videoScreenshotsRecycle, 0).findViewById(R.id.iv_img_del).performClick();
        assertEquals(1, activity.videoAdapter.getData().size());
        // Deleting a video with a server id queues it under id 42, stores the repair submission
        // under the problem id and moves TK7003 to processing.
        assertNotNull(app.daoSession.delFileDao.load(42L));
        assertNotNull(app.daoSession.problemSubmitDao.load(activity.problemDetail.id));
        assertEquals("processing", app.daoSession.ticketBeanDao.load("TK7003").ticketStateName);
    }

    @Test
    public void aSecondRepairSyncShowsTheReportedPhoto() throws Exception {
        OfflineInspectionActivity list = base.open("osmProjectProblem_repair4inside", "离线维修");
        click(list, R.id.tv_sync_tasks);
        OfflineInspectionTest.await(() -> list.taskAdapter.getData().size() > 0);
        // A second sync is needed before reported photo 5001 has been downloaded to a non-empty
        // local file; the wait checks both.
        click(list, R.id.tv_sync_tasks);
        OfflineInspectionTest.await(() -> app.daoSession.fileCmdDao.load("5001") != null
                && new File(app.daoSession.fileCmdDao.load("5001").localPath).length() > 0);
        TaskInfoActivityTest.row(list.findViewById(R.id.rv_tasks), 0).performClick();
        // Builds the repair screen from the Intent the list started when its first row was
        // clicked.
        RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        RecyclerView photos = activity.findViewById(R.id.rv_baoxiu_photo);
        // The first entry of the reported-photo list is the downloaded file's local path.
        assertEquals(app.daoSession.fileCmdDao.load("5001").localPath, ((PhotoAdapter) photos.getAdapter()).getData().get(0));
    }

    @Test
    public void aCompletedRepairIsWhatTheNextRepairSubmitSends() throws Exception {
        // Granted up front so tapping the photo grid launches the camera instead of asking for
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Home's equipment menu opens the repair kind under the title the server gives it
        ActivityController<HomeActivity> homeActivity = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeFragment home = (HomeFragment) homeActivity.get().fragments.get(0);
        OfflineInspectionTest.await(() -> home.equipmentAdapter.getData().size() == 3);
        // Row 1 of the three equipment entries is the repair kind.
        TaskInfoActivityTest.row(home.requireView().findViewById(R.id.rv_equipment), 1).performClick();
        OfflineInspectionActivity list = Robolectric.buildActivity(OfflineInspectionActivity.class, shadowOf(home.requireActivity()).getNextStartedActivity()).setup().get();
        // Home is closed once the list screen has been built from its Intent.
        Screens.close(homeActivity);
        click(list, R.id.tv_sync_tasks);
        OfflineInspectionTest.await(() -> list.taskAdapter.getData().size() > 0);
        TaskInfoActivityTest.row(list.findViewById(R.id.rv_tasks), 0).performClick();
        RepairInfoActivity activity = Robolectric.buildActivity(RepairInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();

        click(activity, R.id.tv_after_repair_state);
        ((NumberPicker) activity.bottomDialog.findViewById(R.id.np_option)).setValue(0);
        // Value 0 of the picker, once confirmed, shows the state text checked on the next line.
        activity.bottomDialog.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
        assertEquals("正常", activity.tvAfterRepairStatus.getText().toString());
        activity.etRepairDesc.setText("已更换轴承");
        // Tapping the first grid cell starts the camera for a result. The test writes bytes to the
        // output URI in that Intent, then returns RESULT_OK.
        TaskInfoActivityTest.row(activity.photoImageRecycle, 0).performClick();
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Waits until the adapter holds more than one entry, so the captured photo has been added.
        OfflineInspectionTest.await(() -> activity.photoAdapter.getData().size() > 1);
        // With state, description and photo present, submit passes, the screen finishes and TK7003
        // is left in processing.
        click(activity, R.id.tv_btn_submit);
        assertTrue(activity.isFinishing());
        assertEquals("processing", app.daoSession.ticketBeanDao.load("TK7003").ticketStateName);

        // The list's submit sends the offline batch; the wait ends when the server has a
        // submission and the loading dialog is gone.
        click(list, R.id.tv_submit_tasks);
        OfflineInspectionTest.await(() -> !base.server.store.submissions.isEmpty() && !list.loadingDialog.isShowing());
        // The first item of the batch carries the problem id, the typed description, and the
        // device status as the code sent for the chosen state.
        JsonObject item = base.server.store.submissions.get(0).getAsJsonArray("offlineProblemSubmitBatchInfoList").get(0).getAsJsonObject();
        assertEquals("PD7301", item.get("problemId").getAsString());
        assertEquals("已更换轴承", item.get("resolveRemark").getAsString());
        assertEquals("normal", item.get("deviceStatus").getAsString());
        // the server took it, so the ticket leaves the device and the list
        assertNull(app.daoSession.ticketBeanDao.load("TK7003"));
        assertTrue(list.taskAdapter.getData().isEmpty());
        // Scans every uploaded file for one tagged with PD7301 and the completion table; `|=`
        // keeps the flag true once a match is found.
        boolean uploaded = false;
        for (server.Store.StoredFile file : base.server.store.files.values()) {
            uploaded |= "PD7301".equals(file.fields.get("refId")) && "repair4insideComple".equals(file.fields.get("refTableId"));
        }
        assertTrue(uploaded);
    }
}
