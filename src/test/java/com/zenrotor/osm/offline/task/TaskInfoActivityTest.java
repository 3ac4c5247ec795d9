/*
 * Drives the offline task screen end to end under Robolectric. Each test starts from the task list
 * that the shared OfflineInspectionTest fixture has synced, taps ticket TK7001 to open
 * TaskInfoActivity, and follows the intents it starts into the sign-in, check, repair report and
 * person-picker screens. Results are checked in two places: the rows the screens write through
 * app.daoSession, and the JSON body the stub server records when the list screen submits again.
 * The helpers force RecyclerView layout so that rows exist, pass results between activities by
 * hand with receiveResult, and zero ClickThrottle.lastTime before each throttled click.
 */
package com.zenrotor.osm.offline.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.google.gson.JsonObject;
import com.shawnlin.numberpicker.NumberPicker;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.offline.OfflineInspectionActivity;
import com.zenrotor.osm.offline.OfflineInspectionTest;
import com.zenrotor.osm.offline.dept.JobGroupActivity;
import com.zenrotor.osm.offline.dept.ResponsiblePersonActivity;
import com.zenrotor.osm.offline.dept.SelectDepartmentActivity;
import com.zenrotor.osm.offline.scan.ScanActivity;
import com.zenrotor.osm.scan.ScannerActivity;

import app.dialog.BottomDialog;
import app.dialog.ToastDialog;
import app.model.FilePath;
import app.model.FilePathRecord;
import app.model.SignRecord;
import app.model.TaskDetail;
import app.model.TaskFileRecord;
import app.util.ClickThrottle;

import java.io.File;
import java.io.OutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/**
 * TaskInfoActivity opened from the synced list on ticket TK7001, whose plan offers scan, photo and
 * unusual sign-in; and what the task screens saved, as the next offline submit sends it.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskInfoActivityTest {
    /**
     * The fixture owns the app, the stub server and the database, so every test here starts from
     * the same seeded ticket and task rows without building its own.
     */
    final OfflineInspectionTest base = new OfflineInspectionTest();
    App app;
    /**
     * This is the list screen left open by base.synced(); taskInfo() taps its first row to open
     * the task screen.
     */
    OfflineInspectionActivity list;

    @Before
    public void setUp() throws Exception {
        // This must run first, because both base.app and base.synced() depend on what the
        // fixture's setUp builds.
        base.setUp();
        app = base.app;
        list = base.synced();
    }

    @After
    public void tearDown() throws InterruptedException {
        base.tearDown();
    }

    /**
     * Robolectric does not lay views out on its own, so a RecyclerView would bind no view holders.
     * Idling the main looper first lets posted adapter updates land. The exact 1000 by 2000
     * measure and layout then binds as many rows as fit in that height.
     */
    static RecyclerView laidOut(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a position that was not laid out, so
        // asking for a row that falls beyond the 2000-pixel height throws a NullPointerException
        // here.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the ticket on the list and starts the screen it opens. */
    TaskInfoActivity taskInfo() {
        row(list.findViewById(R.id.rv_tasks), 0).performClick();
        // The click only records the start intent, and Robolectric never starts it. The screen is
        // therefore built from that recorded intent, and setup() takes it through create, start
        // and resume.
        return Robolectric.buildActivity(TaskInfoActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** Taps the button of task pos in the point group; with option set, then that sign-in option. */
    static void tapTask(TaskInfoActivity activity, int pos, String option) {
        // The task screen's outer list holds the point group at adapter position 1, and each group
        // row nests its own RecyclerView of tasks, which is searched for pos.
        RecyclerView tasks = row(activity.taskRecyclerView, 1).findViewById(R.id.rv_task_item);
        row(tasks, pos).findViewById(R.id.tv_btn).performClick();
        if (option != null) {
            // Tapping a task that is not yet signed shows the sign-in bottom dialog instead of
            // starting a screen. The option is looked up by its text in the adapter's data, so a
            // text that is not offered gives indexOf -1 and makes row() fail.
            assertTrue(activity.bottomDialog.isShowing());
            RecyclerView options = activity.bottomDialog.findViewById(R.id.rv_bottom_dialog_option);
            row(options, ((BaseQuickAdapter<?, ?>) options.getAdapter()).getData().indexOf(option)).performClick();
        }
    }

    static String started(Activity activity) {
        // This consumes the recorded start, so two calls in a row report two different started
        // activities, and a call with nothing started throws.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    /** Scan sign-in of task T7101: the offline ScanActivity hands on what the scanner returns. */
    void scan(TaskInfoActivity activity, String text) {
        // The chain has two hops. The task screen starts ScanActivity for a result, and
        // ScanActivity at once starts ScannerActivity. The test plays the scanner by returning the
        // "result" and "scanType" extras, then forwards ScanActivity's own result code and intent
        // to the task screen, which is where the code is checked and the sign-in is saved.
        tapTask(activity, 0, "扫码签到");
        IntentForResult toScan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("扫码点位二维码", toScan.intent.getStringExtra("activityTitle"));
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, toScan.intent).setup().get();
        IntentForResult toScanner = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(ScannerActivity.class.getName(), toScanner.intent.getComponent().getClassName());
        shadowOf(scan).receiveResult(toScanner.intent, Activity.RESULT_OK, new Intent().putExtra("result", text).putExtra("scanType", "QR_CODE"));
        shadowOf(activity).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
    }

    /** Returns to the list and submits; gives the body the server took. */
    JsonObject submit() throws Exception {
        OfflineInspectionActivity again = base.open(OfflineInspectionTest.KIND, "离线巡检");
        // ClickThrottle keeps the time of the last click in a static field, so an earlier click in
        // the same test could swallow this one unless it is zeroed first.
        ClickThrottle.lastTime = 0;
        again.findViewById(R.id.tv_submit_tasks).performClick();
        // The submit finishes off the main thread. Waiting for both a recorded body and a hidden
        // loading dialog means the local records have also settled before the asserts. Only the
        // first recorded submission is returned.
        OfflineInspectionTest.await(() -> !base.server.store.submissions.isEmpty() && !again.loadingDialog.isShowing());
        return base.server.store.submissions.get(0);
    }

    @Test
    public void theTaskButtonRoutesBySignKindAndState() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TaskInfoActivity activity = taskInfo();
        // The sign-in dialog is built when the screen opens, and the plan for TK7001 gives it four
        // options.
        assertEquals(4, ((BaseQuickAdapter<?, ?>) ((RecyclerView) activity.bottomDialog
                .findViewById(R.id.rv_bottom_dialog_option)).getAdapter()).getData().size());
        tapTask(activity, 0, "扫码签到");
        assertEquals(ScanActivity.class.getName(), started(activity));
        tapTask(activity, 0, "拍照签到");
        // The photo option starts the camera for a result with EXTRA_OUTPUT set to
        // activity.photoUri, so the image is written straight to that uri and the result intent
        // needs no data.
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals(activity.photoUri, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        tapTask(activity, 0, "异常签到");
        assertEquals(UnusualSignActivity.class.getName(), started(activity));

        // Editing the stored task changes how the same button routes. Once signResultName is
        // "yes", a tap skips the dialog and opens JalsaVikInfoActivity with the task id under
        // "equipmentId".
        TaskDetail task = app.daoSession.equipmentTaskBeanDao.load("T7101");
        task.signResultName = "yes";
        app.daoSession.equipmentTaskBeanDao.update(task);
        tapTask(activity, 0, null);
        Intent equipment = shadowOf(activity).getNextStartedActivity();
        assertEquals(JalsaVikInfoActivity.class.getName(), equipment.getComponent().getClassName());
        assertEquals("T7101", equipment.getStringExtra("equipmentId"));

        // A task whose state is "unusual" opens a screen carrying its id as "taskId". Only the
        // extra is checked here, not which screen it is.
        task = app.daoSession.equipmentTaskBeanDao.load("T7102");
        task.taskStateName = "unusual";
        app.daoSession.equipmentTaskBeanDao.update(task);
        tapTask(activity, 1, null);
        assertEquals("T7102", shadowOf(activity).getNextStartedActivity().getStringExtra("taskId"));
    }

    @Test
    public void scanSignInNeedsTheDeviceCodeAndIsSentWithTheNextSubmit() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TaskInfoActivity activity = taskInfo();
        // The scanned code must match the task's device code. A wrong one shows a ToastDialog and
        // stores no sign record. The right one stores a scancodeSign record, marks the task signed
        // and opens the check screen.
        scan(activity, "OSM:LV-02");
        assertTrue(ShadowDialog.getLatestDialog() instanceof ToastDialog);
        assertNull(app.daoSession.signInfoDao.load("T7101"));

        scan(activity, "OSM:LV-01");
        SignRecord sign = app.daoSession.signInfoDao.load("T7101");
        assertEquals("scancodeSign", sign.signKind);
        assertEquals("yes", app.daoSession.equipmentTaskBeanDao.load("T7101").signResultName);
        assertEquals(JalsaVikInfoActivity.class.getName(), started(activity));

        // The scanned text itself is what goes up as taskObjectFullCode for that sign item.
        JsonObject item = submit().getAsJsonArray("taskSignItems").get(0).getAsJsonObject();
        assertEquals("T7101", item.get("taskId").getAsString());
        assertEquals("scancodeSign", item.get("signKind").getAsString());
        assertEquals("OSM:LV-01", item.get("taskObjectFullCode").getAsString());
    }

    @Test
    public void aSavedCheckSendsItsStartTimeWithTheNextSubmit() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        TaskInfoActivity activity = taskInfo();
        scan(activity, "OSM:LV-01");
        // The check screen is built from the intent that the successful scan started, so it opens
        // on T7101.
        JalsaVikInfoActivity check = Robolectric.buildActivity(JalsaVikInfoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ClickThrottle.lastTime = 0;
        // Saving finishes the screen and stamps taskBeginTime on the task. That stored value, read
        // back next, is exactly what the submit sends as beginTime.
        check.findViewById(R.id.tv_save).performClick();
        assertTrue(check.isFinishing());
        String begin = app.daoSession.equipmentTaskBeanDao.load("T7101").taskBeginTime;
        assertFalse(begin.isEmpty());

        JsonObject item = submit().getAsJsonArray("saveTaskItems").get(0).getAsJsonObject();
        assertEquals("T7101", item.get("taskId").getAsString());
        assertEquals(begin, item.get("beginTime").getAsString());
    }

    @Test
    public void photoSignInCompressesTheCameraPhoto() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TaskInfoActivity activity = taskInfo();
        tapTask(activity, 0, "拍照签到");
        IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // the camera writes its photo where the screen asked it to
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Three bytes are enough, because the test only needs the file the sign record points
            // to afterwards to be non-empty.
            out.write(new byte[]{1, 2, 3});
        }
        // The result data is null because the photo is already at the EXTRA_OUTPUT uri.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Compressing and saving the photo finish asynchronously, so the test polls until the sign
        // record appears.
        OfflineInspectionTest.await(() -> app.daoSession.signInfoDao.load("T7101") != null);
        SignRecord sign = app.daoSession.signInfoDao.load("T7101");
        assertEquals("photoSign", sign.signKind);
        assertTrue(new File(sign.photoSignFilePath).length() > 0);
        assertEquals("yes", app.daoSession.equipmentTaskBeanDao.load("T7101").signResultName);
        assertEquals(JalsaVikInfoActivity.class.getName(), started(activity));
    }

    @Test
    public void deletingAnUploadedPhotoIsSentWithItsTaskOnTheNextSubmit() throws Exception {
        // The check screen is started directly here rather than from the list, so the ticket id is
        // put into App.token by hand.
        App.token = "TK7001";
        JalsaVikInfoActivity activity = Robolectric.buildActivity(JalsaVikInfoActivity.class, new Intent(app, JalsaVikInfoActivity.class)
                .putExtra("equipmentId", "T7101").putExtra("ticketKindCode", OfflineInspectionTest.KIND)).setup().get();
        // The first stored file path stands for a photo already on the server. Its fileId is
        // parsed as a long because the server store keys its files by that number, and a
        // non-numeric id makes parseLong throw.
        FilePath uploaded = app.daoSession.filePathDao.loadAll().get(0);
        long fileId = Long.parseLong(uploaded.fileId);
        // a value entered earlier for the same standard already holds its submit row
        app.daoSession.submitItemDao.insert(new TaskFileRecord("SUB71", "T7101", "良好", "normal", "TK7001"));
        // The delete listener is called directly, bypassing the view. The local file is removed at
        // once, while the server-side delete waits for the next submit, which also carries the
        // existing submit row SUB71 for that task.
        activity.infoAdapter.actionListener.onDeleteFile(uploaded.standardItemId, uploaded.path);
        assertFalse(new File(uploaded.path).exists());

        JsonObject item = submit().getAsJsonArray("submitItems").get(0).getAsJsonObject();
        assertEquals("SUB71", item.get("submitId").getAsString());
        assertEquals("T7101", item.get("taskId").getAsString());
        // The server-side file delete may land after the body is recorded, so the test polls for
        // it before asserting.
        OfflineInspectionTest.await(() -> !base.server.store.files.containsKey(fileId));
        assertFalse(base.server.store.files.containsKey(fileId));
    }

    @Test
    public void aSavedRepairReportAndASubmittedCheckAreWhatTheNextSubmitSends() throws Exception {
        App.token = "TK7001";
        // This screen takes the task id under "equipmentID", spelt differently from the check
        // screen's "equipmentId".
        RepairReportActivity report = Robolectric.buildActivity(RepairReportActivity.class, new Intent(app, RepairReportActivity.class)
                .putExtra("equipmentID", "T7101").putExtra("repairReportTitle", "报修")).setup().get();
        // Setting the text views directly skips the department, person and option pickers; the
        // picker test below exercises those.
        report.departmentView.setText("运维一部");
        report.responsibleJobGroupView.setText("巡检组");
        report.responsiblePersonView.setText("李工");
        report.finishTimeView.setText("2天");
        report.faultLevelView.setText("一般");
        report.stateView.setText("停用");
        report.faultDescEdit.setText("柜门变形");
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Row 0 of the photo list is the tile that starts the camera. After the result, the
        // adapter holds more than one item, which is what the await waits for.
        row(report.photoRecycler, 0).performClick();
        IntentForResult camera = shadowOf(report).getNextStartedActivityForResult();
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{4, 5, 6});
        }
        shadowOf(report).receiveResult(camera.intent, Activity.RESULT_OK, null);
        OfflineInspectionTest.await(() -> report.photoAdapter.getData().size() > 1);
        ClickThrottle.lastTime = 0;
        // The report is saved locally first. The check screen's submit then asks for confirmation
        // through confirmDialog, and tv_sure completes the task.
        report.findViewById(R.id.tv_submit).performClick();
        JalsaVikInfoActivity check = Robolectric.buildActivity(JalsaVikInfoActivity.class, new Intent(app, JalsaVikInfoActivity.class)
                .putExtra("equipmentId", "T7101").putExtra("ticketKindCode", OfflineInspectionTest.KIND)).setup().get();
        ClickThrottle.lastTime = 0;
        check.findViewById(R.id.tv_submit).performClick();
        check.confirmDialog.findViewById(R.id.tv_sure).performClick();

        // One submit carries everything saved: the finished task with repairWhether "yes" because
        // a report exists for it, the problem with the typed description, and the task's submit
        // row.
        JsonObject body = submit();
        JsonObject finish = body.getAsJsonArray("finishTaskItems").get(0).getAsJsonObject();
        assertEquals("T7101", finish.get("taskId").getAsString());
        assertEquals("yes", finish.get("repairWhether").getAsString());
        JsonObject problem = body.getAsJsonArray("problemItems").get(0).getAsJsonObject();
        assertEquals("T7101", problem.get("taskId").getAsString());
        assertEquals("柜门变形", problem.get("remark").getAsString());
        assertEquals("T7101", body.getAsJsonArray("submitItems").get(0).getAsJsonObject().get("taskId").getAsString());
        // the report's photo goes up under the problem id the server gave it
        boolean uploaded = false;
        for (server.Store.StoredFile file : base.server.store.files.values()) {
            // The |= keeps the flag true once any stored file matches, so the order of the store's
            // values does not matter.
            uploaded |= "projectProblemAdd".equals(file.fields.get("refTableId")) && "P1".equals(file.fields.get("refId"));
        }
        assertTrue(uploaded);
    }

    /** Picks option pos in the bottom dialog that row opens. */
    static void pick(Activity activity, int row, BottomDialog dialog, int pos) {
        // The throttle is zeroed so that opening the dialog is never swallowed. The NumberPicker
        // value is then set directly and confirmed, just as a user would choose and confirm.
        ClickThrottle.lastTime = 0;
        activity.findViewById(row).performClick();
        ((NumberPicker) dialog.findViewById(R.id.np_option)).setValue(pos);
        dialog.findViewById(R.id.tv_bottom_dialog_confirm).performClick();
    }

    @Test
    public void thePersonPickedForARepairReportIsSavedAndSent() throws Exception {
        App.token = "TK7001";
        RepairReportActivity report = Robolectric.buildActivity(RepairReportActivity.class, new Intent(app, RepairReportActivity.class)
                .putExtra("equipmentID", "T7101").putExtra("repairReportTitle", "报修")).setup().get();
        // The person picker is a chain of three screens, each started for a result by the one
        // before it. The results are handed back innermost first, so each screen forwards what it
        // received, and the report gets department, job group and person together.
        report.findViewById(R.id.tv_responsible_person).performClick();
        // the picker opens on the report's department and job group and goes on to their people
        IntentForResult toDept = shadowOf(report).getNextStartedActivityForResult();
        SelectDepartmentActivity dept = Robolectric.buildActivity(SelectDepartmentActivity.class, toDept.intent).setup().get();
        IntentForResult toJobs = shadowOf(dept).getNextStartedActivityForResult();
        JobGroupActivity jobs = Robolectric.buildActivity(JobGroupActivity.class, toJobs.intent).setup().get();
        IntentForResult toPeople = shadowOf(jobs).getNextStartedActivityForResult();
        ResponsiblePersonActivity people = Robolectric.buildActivity(ResponsiblePersonActivity.class, toPeople.intent).setup().get();
        // Position 1 is the second person listed, whose account A1002 is expected below.
        row(people.findViewById(R.id.rv_items), 1).performClick();
        ClickThrottle.lastTime = 0;
        people.findViewById(R.id.tv_btn_confirm).performClick();
        shadowOf(jobs).receiveResult(toPeople.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        shadowOf(dept).receiveResult(toJobs.intent, shadowOf(jobs).getResultCode(), shadowOf(jobs).getResultIntent());
        shadowOf(report).receiveResult(toDept.intent, shadowOf(dept).getResultCode(), shadowOf(dept).getResultIntent());
        assertEquals("李工", report.responsiblePersonView.getText().toString());

        report.finishTimeView.setText("2天");
        // Each choice is shown as text but sent as a code. Fault level index 0 goes up as
        // problemRank "A", and state index 1 shows as the stopped state and goes up as
        // deviceStatus "stopped".
        pick(report, R.id.ll_fault_level, report.faultLevelDialog, 0);
        pick(report, R.id.ll_state, report.stateDialog, 1);
        assertEquals("停用", report.stateView.getText().toString());
        report.faultDescEdit.setText("柜门变形");
        // A stored photo path is put straight into the adapter at index 0, so the report has a
        // photo without going through the camera.
        report.photoAdapter.addData(0, app.daoSession.filePathDao.loadAll().get(0).path);
        ClickThrottle.lastTime = 0;
        report.findViewById(R.id.tv_submit).performClick();
        // The saved problem is keyed by the task id, and it keeps the person's account id, name
        // and org number from the picker chain.
        FilePathRecord saved = app.daoSession.problemItemDao.load("T7101");
        assertEquals("A1002", saved.assigneeAccountId);
        assertEquals("李工", saved.assigneeAccountName);
        assertEquals("OPS-1", saved.assigneeOrgNum);

        JsonObject problem = submit().getAsJsonArray("problemItems").get(0).getAsJsonObject();
        assertEquals("OPS-1", problem.get("assigneeOrgNum").getAsString());
        assertEquals("J21", problem.get("assigneeJobId").getAsString());
        assertEquals("A1002", problem.get("assigneeAccountId").getAsString());
        assertEquals("李工", problem.get("assigneeAccountName").getAsString());
        assertEquals("A", problem.get("problemRank").getAsString());
        assertEquals("stopped", problem.get("deviceStatus").getAsString());
    }
}
