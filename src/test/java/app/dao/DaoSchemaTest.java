/*
 * Exercises the offline greenDAO schema through DropAllSchemaHelper under Robolectric. Each test
 * opens the same database name and takes sessions from a DaoMaster. The tests check that every DAO
 * has a matching table, that a row and its related rows come back through a fresh session, that a
 * login row survives reopening the helper, and that an upgrade leaves all tables present but
 * empty.
 */
package app.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.Cursor;

import app.model.EquipmentTaskEntity;
import app.model.LoginInfo;
import app.model.TicketEntity;
import app.shared.core.dao.DaoMaster;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DaoSchemaTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Counts only the app's tables: android_metadata and sqlite_sequence are made by Android and
     * SQLite themselves and would inflate the count.
     */
    private static int tableCount(Database db) {
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null);
        // The cursor is closed even if reading the count throws.
        try {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            c.close();
        }
    }

    @Test
    public void everyDaoHasItsTable() {
        DropAllSchemaHelper helper = new DropAllSchemaHelper(context, "osm_offline.db");
        DaoSession session = new DaoMaster(helper.getWritableDatabase()).newSession();
        // One table per DAO: with 26 of each, a DAO without its table or a stray table fails here.
        assertEquals(26, session.getAllDaos().size());
        assertEquals(26, tableCount(session.getDatabase()));
        // Each table starts empty; the table name is the failure message, so a broken DAO is
        // named.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            // selects every property column of the DAO from its table
            assertEquals(dao.getTablename(), 0, dao.loadAll().size());
        }
    }

    @Test
    public void ticketAndItsSpacesRoundTrip() {
        DropAllSchemaHelper helper = new DropAllSchemaHelper(context, "osm_offline.db");
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        DaoSession writer = master.newSession();
        TicketEntity ticket = new TicketEntity();
        ticket.id = "1";
        ticket.ticketId = "T-1";
        ticket.ticketKindCode = "inspection";
        ticket.ticketStateName = "upcoming";
        ticket.planInstanceDetail = "{}";
        writer.ticketBeanDao.insert(ticket);
        EquipmentTaskEntity space = new EquipmentTaskEntity();
        space.spaceId = "S-1";
        space.ticketId = "T-1";
        // The space is tied to the ticket only by the shared ticketId "T-1", which is also the key
        // load uses below.
        writer.taskObjectBeanDao.insert(space);

        // A new session, so the ticket is read from the database rather than returned from the
        // writer session's cache.
        TicketEntity loaded = master.newSession().ticketBeanDao.load("T-1");
        assertEquals("1", loaded.id);
        assertEquals("inspection", loaded.ticketKindCode);
        assertEquals("upcoming", loaded.ticketStateName);
        assertEquals("{}", loaded.planInstanceDetail);
        assertNull(loaded.title);
        assertEquals(1, loaded.getTaskObjects().size());
        assertEquals("S-1", loaded.getTaskObjects().get(0).spaceId);
        // The related space keeps the id the inserted object holds after insert.
        assertEquals(space.id, loaded.getTaskObjects().get(0).id);
    }

    @Test
    public void storedLoginIsReadBackOnTheNextStart() {
        DropAllSchemaHelper helper = new DropAllSchemaHelper(context, "osm_offline.db");
        // The arguments give token, loginId and loginName as asserted below, with loginBind null.
        LoginInfo login = new LoginInfo("token-1", "tenant", "user-1", null, "Zhang", "password");
        new DaoMaster(helper.getWritableDatabase()).newSession().loginInfoDao.insert(login);
        // Closing and reopening the helper on the same file must keep the row, so opening does not
        // drop the tables.
        helper.close();

        DropAllSchemaHelper next = new DropAllSchemaHelper(context, "osm_offline.db");
        LoginInfo first = new DaoMaster(next.getWritableDatabase()).newSession().loginInfoDao
                .loadAll().get(0);
        assertEquals("user-1", first.loginId);
        assertEquals("token-1", first.token);
        assertEquals("Zhang", first.loginName);
        assertNull(first.loginBind);
    }

    @Test
    public void upgradeDropsAndRecreatesAllTables() {
        DropAllSchemaHelper helper = new DropAllSchemaHelper(context, "osm_offline.db");
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        TicketEntity ticket = new TicketEntity();
        ticket.ticketId = "T-1";
        master.newSession().ticketBeanDao.insert(ticket);

        // Upgrading from version 1 to 2 on the open database drops the ticket row: all 26 tables
        // are recreated and empty.
        helper.onUpgrade(master.getDatabase(), 1, 2);

        assertEquals(26, tableCount(master.getDatabase()));
        assertEquals(0, master.newSession().ticketBeanDao.count());
    }
}
