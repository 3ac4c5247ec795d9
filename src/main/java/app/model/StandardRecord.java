package app.model;

import app.dao.DaoSession;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Standard row. items load lazily from the FilePath DAO, keyed by id through StandardItemId.
 */
public class StandardRecord {
        public Long id;
        public Long parentId;
        public String name;
        public String title;
        public String category;
        public String unit;
        public String level;
        public String region;
        public String owner;
        public String group;
        public String status;
        public String code;
        public String version;
        public String source;
        public String description;
        public String target;
        public String note;
        public String reference;
        public String label;
        public String tag;

        public List<FilePath> items;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getItems() {
            // A null items list triggers the load. A detached record throws only in that case.
            if (items == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.standardRecordItemsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = new QueryBuilder<>(targetDao);
                        queryBuilder.where(FilePathDao.Properties.StandardItemId.eq(null));
                        targetDao.standardRecordItemsQuery = queryBuilder.build();
                    }
                }
                // forCurrentThread returns a copy bound to this thread, so parameter 0 set below
                // stays local to this thread.
                Query<FilePath> query = targetDao.standardRecordItemsQuery.forCurrentThread();
                query.setParameter(0, id);
                List<FilePath> itemsNew = query.list();
                // The recheck under the lock keeps a list already stored by a racing thread.
                synchronized (this) {
                    if (items == null) {
                        items = itemsNew;
                    }
                }
            }
            return items;
        }

        /** Used to resolve relations */
        public transient DaoSession daoSession;

        /**
         * Arguments follow field order. id and parentId are both Long and the rest are Strings, so
         * swaps compile.
         */
        public StandardRecord(Long id, Long parentId, String name, String title,
                              String category, String unit, String level, String region, String owner,
                              String group, String status, String code, String version, String source,
                              String description, String target, String note, String reference,
                              String label, String tag) {
            this.id = id;
            this.parentId = parentId;
            this.name = name;
            this.title = title;
            this.category = category;
            this.unit = unit;
            this.level = level;
            this.region = region;
            this.owner = owner;
            this.group = group;
            this.status = status;
            this.code = code;
            this.version = version;
            this.source = source;
            this.description = description;
            this.target = target;
            this.note = note;
            this.reference = reference;
            this.label = label;
            this.tag = tag;
        }

        public StandardRecord() {
        }

        public String getDescription() { return description; }
        public String getCode() { return code; }
        public String getTitle() { return title; }

    }
