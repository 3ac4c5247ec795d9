/*
 * Holds one standard-requirement row with Long id and standardId plus String columns, and FilePath
 * rows loaded on demand. getItems requires daoSession and builds one shared query per DAO that
 * filters FilePath on StandardItemId. It runs a thread-bound copy of that query with this record's
 * id and caches the list. Three getters return single String fields under other names.
 */
package app.model;

import app.dao.DaoSession;
import com.zenrotor.osm.db.FilePathDao;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import java.util.List;

public class StandardRecord {
        /**
         * id keys the file-path query, while standardId corresponds to the StandardId column that
         * StandardItemRecord.getRelatedItems filters on.
         */
        public Long id;
        public Long standardId;
        public String equipmentId;
        public String taskSubmitId;
        public String taskStandardItemRequireId;
        public String taskStandardItemRequireContent;
        public String mustPhotoLabel;
        public String mustPhotoName;
        public String photographedLabel;
        public String photographedName;
        public String taskSubmitExecuteResultLabel;
        public String taskSubmitExecuteResultName;
        public String mustInputLabel;
        public String mustInputName;
        public String inputText;
        /**
         * Limits are Strings; nothing in this class parses or compares them.
         */
        public String lowerLimit;
        public String highLimit;
        public String photoPlace;
        public String method;
        /**
         * problemId is stored only; getItems keys on id, not on this field.
         */
        public String problemId;

        /**
         * Null until getItems stores a loaded list.
         */
        private List<FilePath> items;
        /**
         * To-many relationship, resolved on first access.
         */
        public List<FilePath> getItems() {
            if (items == null) {
                final DaoSession daoSession = this.daoSession;
                // Throws when no session is attached, which is the state after either constructor.
                if (daoSession == null) {
                    throw new DaoException("Entity is detached from DAO context");
                }
                FilePathDao targetDao = daoSession.filePathDao;
                // The query is built once per DAO and reused
                synchronized (targetDao) {
                    if (targetDao.standardRecordItemsQuery == null) {
                        QueryBuilder<FilePath> queryBuilder = targetDao.queryBuilder();
                        queryBuilder.where(FilePathDao.Properties.StandardItemId.eq(null));
                        targetDao.standardRecordItemsQuery = queryBuilder.build();
                    }
                }
                // The built query is shared, so a per-thread copy is taken before binding
                // parameter 0 to id.
                Query<FilePath> query = targetDao.standardRecordItemsQuery.forCurrentThread();
                query.setParameter(0, id);
                // Loads with no lock held; a concurrent first call may query too.
                List<FilePath> itemsNew = query.list();
                // Only the first stored list is kept and returned from then on.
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
         * Arguments follow field order. id and standardId are both Long and the rest are Strings, so
         * swaps compile.
         */
        public StandardRecord(Long id, Long standardId, String equipmentId, String taskSubmitId,
                              String taskStandardItemRequireId, String taskStandardItemRequireContent, String mustPhotoLabel, String mustPhotoName, String photographedLabel,
                              String photographedName, String taskSubmitExecuteResultLabel, String taskSubmitExecuteResultName, String mustInputLabel, String mustInputName,
                              String inputText, String lowerLimit, String highLimit, String photoPlace,
                              String method, String problemId) {
            // Copies arguments in declaration order with no validation.
            this.id = id;
            this.standardId = standardId;
            this.equipmentId = equipmentId;
            this.taskSubmitId = taskSubmitId;
            this.taskStandardItemRequireId = taskStandardItemRequireId;
            this.taskStandardItemRequireContent = taskStandardItemRequireContent;
            this.mustPhotoLabel = mustPhotoLabel;
            this.mustPhotoName = mustPhotoName;
            this.photographedLabel = photographedLabel;
            this.photographedName = photographedName;
            this.taskSubmitExecuteResultLabel = taskSubmitExecuteResultLabel;
            this.taskSubmitExecuteResultName = taskSubmitExecuteResultName;
            this.mustInputLabel = mustInputLabel;
            this.mustInputName = mustInputName;
            this.inputText = inputText;
            this.lowerLimit = lowerLimit;
            this.highLimit = highLimit;
            this.photoPlace = photoPlace;
            this.method = method;
            this.problemId = problemId;
        }

        /**
         * Leaves every field null, including id, which getItems binds as the query parameter.
         */
        public StandardRecord() {
        }

        /**
         * getDescription returns inputText, getCode returns taskSubmitExecuteResultName and
         * getTitle returns taskSubmitId.
         */
        public String getDescription() { return inputText; }
        public String getCode() { return taskSubmitExecuteResultName; }
        public String getTitle() { return taskSubmitId; }

    }
