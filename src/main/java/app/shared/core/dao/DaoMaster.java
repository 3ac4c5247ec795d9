/*
 * Builds the greenDAO configuration for the offline database on top of a database that is already
 * open. The constructor hands SCHEMA_VERSION to the base class and registers every DAO class.
 * newSession turns that shared configuration into a DaoSession. Every session comes from the same
 * daoConfigMap, so the set of registered DAOs is the set of tables any session can reach.
 */
package app.shared.core.dao;

import android.database.sqlite.SQLiteDatabase;

import app.dao.DaoSession;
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

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Registers the 26 DAOs of the offline database. The tables themselves are created and dropped by
 * SchemaHelperBase and DropAllSchemaHelper, which open the database at this schema version.
 */
public class DaoMaster extends AbstractDaoMaster {

    /**
     * Handed to AbstractDaoMaster together with the database, where it is kept as this master's
     * schema version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * Wraps a platform SQLiteDatabase in greenDAO's Database interface, then registers exactly as
     * the other constructor does.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each call reads the DAO class's table and property metadata into a config stored in
        // daoConfigMap. A DAO left out here has no config in any session built below.
        registerDaoClass(AccountBeanDao.class);
        registerDaoClass(AttItemBeanDao.class);
        registerDaoClass(DelFileDao.class);
        registerDaoClass(DelProblemItemDao.class);
        registerDaoClass(DepartmentBeanDao.class);
        registerDaoClass(EquipmentTaskBeanDao.class);
        registerDaoClass(FactsBeanDao.class);
        registerDaoClass(FileCmdDao.class);
        registerDaoClass(FilePathDao.class);
        registerDaoClass(FinishTaskDao.class);
        registerDaoClass(GenderBeanDao.class);
        registerDaoClass(JobGroupBeanDao.class);
        registerDaoClass(LabelBeanDao.class);
        registerDaoClass(LoginInfoDao.class);
        registerDaoClass(ProblemDetailDao.class);
        registerDaoClass(ProblemItemDao.class);
        registerDaoClass(ProblemSubmitDao.class);
        registerDaoClass(SignInfoDao.class);
        registerDaoClass(StandardBeanDao.class);
        registerDaoClass(StandardItemBeanDao.class);
        registerDaoClass(SubmitInfoDao.class);
        registerDaoClass(SubmitItemDao.class);
        registerDaoClass(TaskObjectBeanDao.class);
        registerDaoClass(TicketBeanDao.class);
        registerDaoClass(UnusualInfoDao.class);
        registerDaoClass(UserInfoBeanDao.class);
    }

    @Override
    public DaoSession newSession() {
        // IdentityScopeType.Session is greenDAO's default. Within one session, loaded entities are
        // cached by key, so loading the same row twice gives the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // With IdentityScopeType.None every load builds a new object, so a change made through one
        // instance isn't seen in another for the same row.
        return new DaoSession(db, type, daoConfigMap);
    }
}
