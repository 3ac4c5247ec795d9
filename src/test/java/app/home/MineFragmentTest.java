/*
 * Robolectric tests of the "mine" fragment inside HomeActivity, run against a stub HTTP server
 * that starts once per class. Its base URL goes into a system property before any activity is
 * built. Before each test, a session is opened in the server's store and its token is put in
 * prefs. HomeActivity is then built, the login row is inserted and App.currentUser is set, and the
 * fragment is refreshed until its user has loaded. The tests then work the fragment's dialogs and
 * shortcut list and check its views, the DAO tables, files on disk and the server's sessions.
 */
package app.home;

import static app.home.HomeFragmentTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.zenrotor.osm.App;
import com.zenrotor.osm.Screens;
import com.zenrotor.osm.home.HomeActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import app.dao.DaoSession;
import app.model.DelFile;
import app.model.Facts;
import app.model.FileGroupRecord;
import app.model.LoginInfo;
import app.model.TicketEntity;
import app.model.UserInfo;
import app.util.ClickThrottle;
import com.zenrotor.osm.db.TicketBeanDao;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Shared by every test in the class; created in startServer and stopped in stopServer.
     */
    static StubServer server;
    String token;
    DaoSession dao;
    MineFragment mine;
    ActivityController<HomeActivity> home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
        // Set before any activity is built so the app's requests reach the stub; stopServer clears
        // it so later test classes don't inherit it.
        System.setProperty("osm.baseUrl", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("osm.baseUrl");
    }

    /** Logged in as the seeded inspector, with the login row the login screen stores. */
    @Before
    public void logIn() throws Exception {
        // the click throttle is process-wide; each test starts as a fresh process would
        ClickThrottle.lastTime = 0;
        // openSession returns the token the stub will accept. It is stored in prefs under
        // "Authorization" before the activity exists, so the activity's first requests carry it.
        JsonObject account = server.store.account("loginAccount", "inspector");
        token = server.store.openSession(account);
        App.appManager.getPrefs().edit().putString("Authorization", token).apply();
        // setup() drives the activity through create, start and resume, so its fragments exist on
        // the next line.
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity activity = home.get();
        dao = ((App) activity.getApplication()).getDaoSession();
        LoginInfo login = new LoginInfo();
        login.token = token;
        login.loginId = "1001";
        // Stands in for the row the login screen stores; the logout and offline-clearing tests
        // expect it, and expect loginId "1001".
        dao.loginInfoDao.insert(login);
        App.currentUser = login;
        // Index 2 of the activity's fragment list is taken to be MineFragment; the cast throws if
        // the order changes.
        mine = (MineFragment) activity.fragments.get(2);
        mine.refreshData();
        // refreshData loads asynchronously, so every test waits until currentUser is set and the
        // views are filled.
        waitFor(() -> mine.currentUser != null);
    }

    @After
    public void closeHome() throws InterruptedException {
        // Tears the activity down so the next test builds a fresh one.
        Screens.close(home);
    }

    @Test
    public void mineShowsTheStoredUser() {
        assertEquals("张工", mine.nameText.getText().toString());
        assertEquals("运维一部", mine.deptText.getText().toString());
        assertEquals("巡检员", mine.positionText.getText().toString());
        // The refresh stores the user under key "A1001" together with the session token used for
        // the request.
        UserInfo stored = dao.userInfoBeanDao.load("A1001");
        assertEquals(token, stored.token);
        assertEquals(3, dao.genderBeanDao.count());
        // The login prompt stays hidden while a user is loaded; the logout test expects it to
        // become visible.
        assertEquals(View.GONE, mine.loginText.getVisibility());
    }

    @Test
    public void logoutClearsTheStoredLogin() throws Exception {
        mine.logoutDialog.show();
        assertEquals("确定", mine.logoutDialog.sureButton.getText().toString());
        assertEquals("取消", mine.logoutDialog.cancelButton.getText().toString());
        // Logout is asynchronous; the wait ends once the Authorization pref reads back empty or
        // absent.
        mine.logoutDialog.sureButton.performClick();
        waitFor(() -> App.appManager.getPrefs().getString("Authorization", "").isEmpty());
        assertEquals(0, dao.loginInfoDao.count());
        // Logout also ends the session on the stub server, not only on the device.
        assertFalse(server.store.sessions.containsKey(token));
        assertEquals(View.VISIBLE, mine.loginText.getVisibility());
    }

    @Test
    public void clearingOfflineDataLeavesNoRowsOfThatLogin() throws Exception {
        File photo = new File(mine.requireContext().getFilesDir(), "sign.jpg");
        assertTrue(photo.createNewFile());
        // Each of two logins gets a ticket, a facts row and a delete-queue row; only 1001's queue
        // row points at a real file.
        for (String loginId : new String[]{"1001", "1002"}) {
            TicketEntity ticket = new TicketEntity();
            ticket.ticketId = "TK-" + loginId;
            ticket.LoginId = loginId;
            dao.ticketBeanDao.insert(ticket);
            Facts facts = new Facts();
            facts.ticketId = ticket.ticketId;
            dao.factsBeanDao.insert(facts);
            DelFile delFile = new DelFile();
            delFile.loginId = loginId;
            delFile.localPath = loginId.equals("1001") ? photo.getPath() : "";
            dao.delFileDao.insert(delFile);
        }
        mine.clearOfflineDialog.show();
        mine.clearOfflineDialog.sureButton.performClick();
        // Only the current login's data goes: 1002's ticket, facts and queue row remain, and the
        // file named by 1001's queue row is deleted from disk.
        assertEquals(0, dao.ticketBeanDao.queryBuilder().where(TicketBeanDao.Properties.LoginId.eq("1001")).count());
        assertEquals(1, dao.ticketBeanDao.count());
        assertEquals(1, dao.factsBeanDao.count());
        assertEquals("1002", dao.delFileDao.loadAll().get(0).loginId);
        assertFalse(photo.exists());

        // with no tickets left, the login's repair results and delete queue are still cleared
        DelFile queued = new DelFile();
        queued.loginId = "1001";
        queued.localPath = photo.getPath();
        assertTrue(photo.createNewFile());
        dao.delFileDao.insert(queued);
        dao.problemSubmitDao.insert(new FileGroupRecord("PD1", "1001", "", "", false));
        // Reset again so the second confirm click, made moments after the first, is not swallowed
        // by the throttle.
        ClickThrottle.lastTime = 0;
        mine.clearOfflineDialog.show();
        mine.clearOfflineDialog.sureButton.performClick();
        // The row left is 1002's; 1001's new queue row and its file are removed even though 1001
        // has no tickets.
        assertEquals(1, dao.delFileDao.count());
        assertEquals(0, dao.problemSubmitDao.count());
        assertFalse(photo.exists());
    }

    @Test
    public void aWorkStatusChangeIsSentAndShown() throws Exception {
        // Waits until the status button shows its loaded state and the shortcut adapter has been
        // built.
        waitFor(() -> "在岗".equals(mine.postButton.getText().toString()) && mine.shortcutAdapter != null);
        // Clicking item 0 sends the status change; the list is rebuilt with two options, the
        // previous status first, and is then hidden.
        mine.shortcutAdapter.getOnItemClickListener().onItemClick(mine.shortcutAdapter, mine.postRecycler, 0);
        waitFor(() -> mine.shortcutItems.size() == 2 && "在岗".equals(mine.shortcutItems.get(0).first));
        assertEquals("离岗", mine.postButton.getText().toString());
        assertEquals(View.GONE, mine.postRecycler.getVisibility());
    }
}
