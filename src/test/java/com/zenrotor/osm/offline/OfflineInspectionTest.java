/*
 * Checks the offline inspection screen for one ticket kind against a StubServer. Syncing copies
 * the kind's tickets, and the files they name, into the local DAO and the app's files dir;
 * submitting sends finished work and its photos back. setUp logs in through the HTTP client
 * without any screen, then stores the returned token and loginId in the DAO, App.currentUser and
 * the Authorization preference. synced opens the screen and syncs. finishTasks then edits the
 * local rows so TK7001 looks done, which the submit and warning tests build on. await only waits,
 * so each test's own assertions are what fail after a timeout.
 */
package com.zenrotor.osm.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenrotor.osm.App;
import com.zenrotor.osm.R;
import com.zenrotor.osm.Screens;

import app.model.FinishTask;
import app.util.ClickThrottle;
import app.model.LoginInfo;
import app.model.SignRecord;
import app.model.TaskDetail;
import app.model.TicketEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class OfflineInspectionTest {
    public static final String KIND = "osmPlanInstance_inspection4equipment_usual_off";
    public StubServer server;
    public App app;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("osm.baseUrl", server.baseUrl());
        app = (App) org.robolectric.RuntimeEnvironment.getApplication();
        // The login reply's data object supplies both the token and the loginId, which the screen
        // needs as the current user.
        String reply = App.asyncHttpClient.postJson("https://www.platform.example/api/osm/app/v1/auth/identificationmp/account/login",
                "{\"loginAccount\":\"inspector\",\"loginPwd\":\"Osm@2024\"}").blockingFirst();
        JSONObject data = new JSONObject(reply).getJSONObject("data");
        LoginInfo user = new LoginInfo();
        user.token = data.getString("token");
        user.loginId = data.getString("loginId");
        app.daoSession.loginInfoDao.insertOrReplace(user);
        App.currentUser = user;
        App.appManager.getPrefs().edit().putString("Authorization", user.token).apply();
    }

    @After
    public void tearDown() throws InterruptedException {
        Screens.settle();
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 25 ms sleep followed by a looper idle, about 5 s. The last idle
        // runs whatever the final reply queued, even when the loop ended on done.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public OfflineInspectionActivity open(String kind, String title) {
        Intent intent = new Intent(app, OfflineInspectionActivity.class)
                .putExtra("ticketKindCode", kind).putExtra("ticketKindTitle", title);
        return Robolectric.buildActivity(OfflineInspectionActivity.class, intent).setup().get();
    }

    public OfflineInspectionActivity synced() throws Exception {
        OfflineInspectionActivity activity = open(KIND, "离线巡检");
        ClickThrottle.lastTime = 0;
        activity.findViewById(R.id.tv_sync_tasks).performClick();
        // Sync counts as finished only when the list has a row and pump-nameplate.png has been
        // written to the files dir with content.
        await(() -> activity.taskAdapter.getData().size() > 0 && new File(app.getFilesDir(), "pump-nameplate.png").length() > 0);
        return activity;
    }

    JsonObject ticket(String ticketId) {
        // Finds a ticket in the server's stored list by ticketId; returns null once the server no
        // longer holds it.
        for (JsonElement e : server.store.tickets) {
            if (ticketId.equals(e.getAsJsonObject().get("ticketId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Both tasks of TK7001 finished on the task screens, the first with a photo sign-in. */
    void finishTasks() throws Exception {
        // A three-byte file serves as the sign-in photo. Its content is never checked, only that a
        // file with refId T7101 reaches the server.
        File photo = new File(app.getFilesDir(), "sign.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        for (String id : new String[]{"T7101", "T7102"}) {
            // Each task is marked Completed and gets a FinishTask row stamped with the current
            // time in milliseconds, as text.
            TaskDetail task = app.daoSession.equipmentTaskBeanDao.load(id);
            task.taskStateName = "Completed";
            app.daoSession.equipmentTaskBeanDao.update(task);
            app.daoSession.finishTaskDao.insertOrReplace(new FinishTask(id, "", "TK7001", "" + System.currentTimeMillis()));
        }
        TicketEntity ticket = app.daoSession.ticketBeanDao.load("TK7001");
        ticket.ticketStateName = "Completed";
        app.daoSession.ticketBeanDao.update(ticket);
        // Only T7101 gets a sign-in record, of kind photoSign, pointing at the photo file.
        SignRecord sign = new SignRecord();
        sign.taskId = "T7101";
        sign.ticketId = "TK7001";
        sign.signKind = "photoSign";
        sign.photoSignFilePath = photo.getAbsolutePath();
        app.daoSession.signInfoDao.insertOrReplace(sign);
    }

    @Test
    public void syncListsTheKindsTicketsAndStoresTheirFiles() throws Exception {
        OfflineInspectionActivity activity = synced();
        assertEquals(1, activity.taskAdapter.getData().size());
        TicketEntity ticket = app.daoSession.ticketBeanDao.load("TK7001");
        assertEquals("1001", ticket.LoginId);
        // The first task object of the synced ticket carries 2 items.
        assertEquals(2, ticket.getTaskObjects().get(0).getItems().size());
        assertTrue(new File(app.getFilesDir(), "pump-nameplate.png").length() > 0);
    }

    @Test
    public void submitReachesTheServerWithItsUploadsAndLeavesTheList() throws Exception {
        OfflineInspectionActivity activity = synced();
        finishTasks();
        ClickThrottle.lastTime = 0;
        activity.findViewById(R.id.tv_submit_tasks).performClick();
        // Done when the list is empty, the store holds more than one file, and pendingCount has
        // dropped below 1, meaning no uploads are left.
        await(() -> activity.taskAdapter.getData().isEmpty() && server.store.files.size() > 1 && activity.pendingCount < 1);
        // The first submission must list both finish items and the photoSign entry. A stored file
        // tagged with refId T7101 shows the photo was uploaded, and the ticket is then gone from
        // both the list and the server.
        JsonObject body = server.store.submissions.get(0);
        assertEquals(2, body.getAsJsonArray("finishTaskItems").size());
        assertEquals("photoSign", body.getAsJsonArray("taskSignItems").get(0).getAsJsonObject().get("signKind").getAsString());
        boolean uploaded = false;
        for (server.Store.StoredFile file : server.store.files.values()) {
            uploaded |= "T7101".equals(file.fields.get("refId"));
        }
        assertTrue(uploaded);
        assertTrue(activity.taskAdapter.getData().isEmpty());
        assertNull(ticket("TK7001"));
    }

    @Test
    public void aTaskTheServerRefusesKeepsItsTicketMarked() throws Exception {
        OfflineInspectionActivity activity = synced();
        finishTasks();
        // the server closed T7102 meanwhile, so its finish is refused
        JsonObject task = ticket("TK7001").getAsJsonArray("planInstanceSpaceList").get(0).getAsJsonObject()
                .getAsJsonArray("taskEnquirementObjectListCmdDataList").get(1).getAsJsonObject();
        task.getAsJsonObject("taskState").addProperty("name", "Completed");
        ClickThrottle.lastTime = 0;
        activity.findViewById(R.id.tv_submit_tasks).performClick();
        // Waits until a submission has arrived and the loading dialog has closed.
        await(() -> !server.store.submissions.isEmpty() && !activity.loadingDialog.isShowing());
        // The refused ticket stays in the DAO as submitFail and stays in the list.
        TicketEntity ticket = app.daoSession.ticketBeanDao.load("TK7001");
        assertNotNull(ticket);
        assertEquals("submitFail", ticket.ticketStateName);
        assertEquals(1, activity.taskAdapter.getData().size());
    }

    @Test
    public void unsubmittedRowsRaiseTheWarningBeforeASync() throws Exception {
        OfflineInspectionActivity activity = synced();
        finishTasks();
        TicketEntity ticket = app.daoSession.ticketBeanDao.load("TK7001");
        // A ticket set back to processing counts as unsubmitted work. Tapping sync must then show
        // taskLoader at once, with no waiting, and must leave the local ticket in place.
        ticket.ticketStateName = "processing";
        app.daoSession.ticketBeanDao.update(ticket);
        ClickThrottle.lastTime = 0;
        activity.findViewById(R.id.tv_sync_tasks).performClick();
        assertTrue(activity.taskLoader.isShowing());
        assertNotNull(app.daoSession.ticketBeanDao.load("TK7001"));
    }
}
