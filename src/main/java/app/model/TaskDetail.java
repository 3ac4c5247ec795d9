package app.model;

import app.dao.DaoSession;
import app.support.data.query.QueryOutline;
import com.zenrotor.osm.db.AttItemBeanDao;
import com.zenrotor.osm.db.StandardBeanDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

/**
 * Task row with two lazily loaded to-many lists, standards and attItems, both keyed by taskId.
 */
public class TaskDetail {
        public String taskId;
        public Long standardId;
        public String code;
        public String title;
        public String category;
        public String description;
        public String status;
        public String region;
        public String department;
        public String sector;
        public String unit;
        public String location;
        public String inspector;
        public String contact;
        public String notes;
        public String reference;
        public String dueDate;
        public String startDate;
        public String endDate;
        public boolean checked;
        public String remark;
        public String priority;
        public String team;
        public String comment;
        public String label;
        public String owner;
        public String equipment;
        public String model;
        public String serial;
        public String manufacturer;
        public String version;
        public String batch;
        public String source;
        public String destination;
        public String reviewer;
        public int levelA;
        public int levelB;
        public int levelC;
        public String attachment;
        public String signature;
        public String signedAt;
        /**
         * Null until getStandards loads it. A list assigned directly is returned without any
         * query.
         */
        public List<StandardItemRecord> standards;
        /** Used to resolve relations */
        public transient DaoSession daoSession;

        /**
         * Arguments follow field order exactly. Most are Strings, so a misplaced argument still
         * compiles. checked and the three levels are primitives and cannot be null.
         */
        public TaskDetail(String taskId, Long standardId, String code, String title, String category,
                          String description, String status, String region, String department, String sector,
                          String unit, String location, String inspector, String contact, String notes,
                          String reference, String dueDate, String startDate, String endDate, boolean checked,
                          String remark, String priority, String team, String comment, String label, String owner,
                          String equipment, String model, String serial, String manufacturer, String version,
                          String batch, String source, String destination, String reviewer, int levelA,
                          int levelB, int levelC, String attachment, String signature, String signedAt) {
            this.taskId = taskId;
            this.standardId = standardId;
            this.code = code;
            this.title = title;
            this.category = category;
            this.description = description;
            this.status = status;
            this.region = region;
            this.department = department;
            this.sector = sector;
            this.unit = unit;
            this.location = location;
            this.inspector = inspector;
            this.contact = contact;
            this.notes = notes;
            this.reference = reference;
            this.dueDate = dueDate;
            this.startDate = startDate;
            this.endDate = endDate;
            this.checked = checked;
            this.remark = remark;
            this.priority = priority;
            this.team = team;
            this.comment = comment;
            this.label = label;
            this.owner = owner;
            this.equipment = equipment;
            this.model = model;
            this.serial = serial;
            this.manufacturer = manufacturer;
            this.version = version;
            this.batch = batch;
            this.source = source;
            this.destination = destination;
            this.reviewer = reviewer;
            this.levelA = levelA;
            this.levelB = levelB;
            this.levelC = levelC;
            this.attachment = attachment;
            this.signature = signature;
            this.signedAt = signedAt;
        }

        public TaskDetail() {
        }

        public String getTaskId() {
            return taskId;
        }

        public boolean getChecked() {
            return checked;
        }

        public String getRemark() {
            return remark;
        }

        public String getOwner() {
            return owner;
        }
        public transient String cacheKey;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<StandardItemRecord> getStandards() {
            // Loaded once. A null list triggers the query, and a non-null one is returned even
            // after the session is gone.
            if (standards == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                StandardBeanDao targetDao = daoSession.standardBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.taskDetailStandardsQuery == null) {
                        QueryBuilder<StandardItemRecord> queryBuilder = new QueryBuilder<>(targetDao);
                        // eq(null) only reserves the slot. taskId is bound as parameter 0 when the
                        // query runs.
                        queryBuilder.where(StandardBeanDao.Properties.EquipmentTaskId.eq(null));
                        targetDao.taskDetailStandardsQuery = queryBuilder.build();
                    }
                }
                // The query runs without holding this lock. Concurrent callers may each run it,
                // and the check below keeps the first list.
                List<StandardItemRecord> standardsNew = QueryOutline.listWithParameter(targetDao.taskDetailStandardsQuery, 0, taskId);
                synchronized (this) {
                    if (standards == null) {
                        standards = standardsNew;
                    }
                }
            }
            return standards;
        }
        /**
         * attItems and filePath are not constructor arguments. attItems fills on the first
         * getAttItems call.
         */
        public List<TaskRecord> attItems;
        public FilePathRecord filePath;

        /**
         * To-many relationship, resolved on first access.
         */
        public List<TaskRecord> getAttItems() {
            // Same lazy pattern as getStandards, against the attItem DAO with taskId as parameter
            // 0.
            if (attItems == null) {
                final DaoSession daoSession = this.daoSession;
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                AttItemBeanDao targetDao = daoSession.attItemBeanDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.taskDetailAttItemsQuery == null) {
                        QueryBuilder<TaskRecord> queryBuilder = new QueryBuilder<>(targetDao);
                        queryBuilder.where(AttItemBeanDao.Properties.EquipmentTaskId.eq(null));
                        targetDao.taskDetailAttItemsQuery = queryBuilder.build();
                    }
                }
                List<TaskRecord> attItemsNew = QueryOutline
                        .listWithParameter(targetDao.taskDetailAttItemsQuery, 0, taskId);
                synchronized (this) {
                    if (attItems == null) {
                        attItems = attItemsNew;
                    }
                }
            }
            return attItems;
        }
    }
