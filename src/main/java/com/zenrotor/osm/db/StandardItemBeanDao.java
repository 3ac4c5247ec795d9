/*
 * Converts StandardRecord objects to and from STANDARD_ITEM_BEAN rows for greenDAO's AbstractDao,
 * which calls these overrides. Reading goes through readEntity(). It either builds a new record or
 * overwrites an existing one from the columns that start at a given cursor offset. Writing goes
 * through the two bindValues methods, which fill statement parameters 1 to 20 and leave null
 * fields as SQL NULL. The Long id is the key: getKey() and hasKey() test it on the record,
 * readKey() reads it from the first column, and updateKeyAfterInsert() stores the row id an insert
 * returns. attachEntity() gives each record the shared DaoSession kept in session.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.StandardRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Maps StandardRecord to the STANDARD_ITEM_BEAN table's twenty columns. The column order fixed in
 * Properties is the order readEntity() reads and both bindValues methods bind, so all three must change
 * together.
 */
public class StandardItemBeanDao extends AbstractDao<StandardRecord, Long> {

    public static final String TABLENAME = "STANDARD_ITEM_BEAN";

    /**
     * Properties of entity {@link StandardRecord}.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Only
         * Id has the primary-key flag, and its column is named _id rather than ID. The ordinal is
         * the column's distance from the cursor offset and one less than its statement parameter,
         * so StandardId (ordinal 1) is read at offset + 1 and bound at parameter 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Only id and standardId are Long. Every column from EquipmentId on is a String, so
         * readEntity() uses getString for offsets 2 to 19 and bindValues uses bindString for
         * parameters 3 to 20.
         */
        public final static Property StandardId = new Property(1, Long.class, "standardId", false, "STANDARD_ID");
        public final static Property EquipmentId = new Property(2, String.class, "equipmentId", false, "EQUIPMENT_ID");
        public final static Property TaskSubmitId = new Property(3, String.class, "taskSubmitId", false, "TASK_SUBMIT_ID");
        public final static Property TaskStandardItemRequireId = new Property(4, String.class, "taskStandardItemRequireId", false, "TASK_STANDARD_ITEM_REQUIRE_ID");
        public final static Property TaskStandardItemRequireContent = new Property(5, String.class, "taskStandardItemRequireContent", false, "TASK_STANDARD_ITEM_REQUIRE_CONTENT");
        public final static Property MustPhotoLabel = new Property(6, String.class, "mustPhotoLabel", false, "MUST_PHOTO_LABEL");
        public final static Property MustPhotoName = new Property(7, String.class, "mustPhotoName", false, "MUST_PHOTO_NAME");
        public final static Property PhotographedLabel = new Property(8, String.class, "photographedLabel", false, "PHOTOGRAPHED_LABEL");
        public final static Property PhotographedName = new Property(9, String.class, "photographedName", false, "PHOTOGRAPHED_NAME");
        public final static Property TaskSubmitExecuteResultLabel = new Property(10, String.class, "taskSubmitExecuteResultLabel", false, "TASK_SUBMIT_EXECUTE_RESULT_LABEL");
        public final static Property TaskSubmitExecuteResultName = new Property(11, String.class, "taskSubmitExecuteResultName", false, "TASK_SUBMIT_EXECUTE_RESULT_NAME");
        public final static Property MustInputLabel = new Property(12, String.class, "mustInputLabel", false, "MUST_INPUT_LABEL");
        public final static Property MustInputName = new Property(13, String.class, "mustInputName", false, "MUST_INPUT_NAME");
        public final static Property InputText = new Property(14, String.class, "inputText", false, "INPUT_TEXT");
        /**
         * LowerLimit and HighLimit are stored as text, not numbers, so this class does no numeric
         * conversion or range check on them.
         */
        public final static Property LowerLimit = new Property(15, String.class, "lowerLimit", false, "LOWER_LIMIT");
        public final static Property HighLimit = new Property(16, String.class, "highLimit", false, "HIGH_LIMIT");
        public final static Property PhotoPlace = new Property(17, String.class, "photoPlace", false, "PHOTO_PLACE");
        public final static Property Method = new Property(18, String.class, "method", false, "METHOD");
        /**
         * ProblemId is the last column, at ordinal 19 and parameter 20. A new column would take
         * ordinal 20, cursor offset + 20 and parameter 21 in every mapping method.
         */
        public final static Property ProblemId = new Property(19, String.class, "problemId", false, "PROBLEM_ID");
    }

    /**
     * attachEntity() hands this session to each record it is given.
     */
    public DaoSession session;

    public Query<StandardRecord> standardItemRecordRelatedItemsQuery;

    /**
     * The session is kept here as well as passed to the superclass, because attachEntity() needs it to attach
     * records.
     */
    public StandardItemBeanDao(DaoConfig config, DaoSession session) {
        super(config, session);
        this.session = session;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(StandardRecord object) {
        // A null record yields a null key instead of throwing. A record that has not yet been
        // inserted, with id still null, also yields null.
        StandardRecord entity = (StandardRecord) object;
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public void attachEntity(StandardRecord object) {
        ((StandardRecord) object).daoSession = session;
    }

    /** @inheritdoc */
    @Override
    public StandardRecord readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, because getLong cannot return
        // null: without the check, a NULL id or standardId would come back as a number. Entity
        // column k is read at offset + k, so with offset 5 the id comes from cursor column 5 and
        // problemId from column 24.
        return new StandardRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // standardId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // equipmentId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // taskSubmitId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // taskStandardItemRequireId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // taskStandardItemRequireContent
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // mustPhotoLabel
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // mustPhotoName
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // photographedLabel
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // photographedName
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // taskSubmitExecuteResultLabel
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // taskSubmitExecuteResultName
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // mustInputLabel
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // mustInputName
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // inputText
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // lowerLimit
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // highLimit
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // photoPlace
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // method
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // problemId
        );
    }

    /** @inheritdoc */
    @Override
    public void bindValues(SQLiteStatement stmt, StandardRecord object) {
        StandardRecord entity = (StandardRecord) object;
        // The statement is reused between records, and null fields are skipped below. Without
        // clearing first, a skipped parameter would keep the previous record's value instead of
        // becoming SQL NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL. After an insert, updateKeyAfterInsert() sets id from
        // the row id the insert returned.
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long standardId = entity.standardId;
        if (standardId != null) {
            stmt.bindLong(2, standardId);
        }
 
        // From here on each String field is bound at its Properties ordinal plus one and skipped
        // when null, so that parameter stays at the NULL left by clearBindings().
        String equipmentId = entity.equipmentId;
        if (equipmentId != null) {
            stmt.bindString(3, equipmentId);
        }
 
        String taskSubmitId = entity.taskSubmitId;
        if (taskSubmitId != null) {
            stmt.bindString(4, taskSubmitId);
        }
 
        String taskStandardItemRequireId = entity.taskStandardItemRequireId;
        if (taskStandardItemRequireId != null) {
            stmt.bindString(5, taskStandardItemRequireId);
        }
 
        String taskStandardItemRequireContent = entity.taskStandardItemRequireContent;
        if (taskStandardItemRequireContent != null) {
            stmt.bindString(6, taskStandardItemRequireContent);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.bindString(7, mustPhotoLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.bindString(8, mustPhotoName);
        }
 
        String photographedLabel = entity.photographedLabel;
        if (photographedLabel != null) {
            stmt.bindString(9, photographedLabel);
        }
 
        String photographedName = entity.photographedName;
        if (photographedName != null) {
            stmt.bindString(10, photographedName);
        }
 
        String taskSubmitExecuteResultLabel = entity.taskSubmitExecuteResultLabel;
        if (taskSubmitExecuteResultLabel != null) {
            stmt.bindString(11, taskSubmitExecuteResultLabel);
        }
 
        String taskSubmitExecuteResultName = entity.taskSubmitExecuteResultName;
        if (taskSubmitExecuteResultName != null) {
            stmt.bindString(12, taskSubmitExecuteResultName);
        }
 
        String mustInputLabel = entity.mustInputLabel;
        if (mustInputLabel != null) {
            stmt.bindString(13, mustInputLabel);
        }
 
        String mustInputName = entity.mustInputName;
        if (mustInputName != null) {
            stmt.bindString(14, mustInputName);
        }
 
        String inputText = entity.inputText;
        if (inputText != null) {
            stmt.bindString(15, inputText);
        }
 
        String lowerLimit = entity.lowerLimit;
        if (lowerLimit != null) {
            stmt.bindString(16, lowerLimit);
        }
 
        String highLimit = entity.highLimit;
        if (highLimit != null) {
            stmt.bindString(17, highLimit);
        }
 
        String photoPlace = entity.photoPlace;
        if (photoPlace != null) {
            stmt.bindString(18, photoPlace);
        }
 
        String method = entity.method;
        if (method != null) {
            stmt.bindString(19, method);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(20, problemId);
        }
    }

    /** @inheritdoc */
    @Override
    public void bindValues(DatabaseStatement stmt, StandardRecord object) {
        // Performs the same bindings as the SQLiteStatement overload, but through greenDAO's
        // DatabaseStatement interface. It clears first for the same reason, and its indexes must
        // match the other overload's.
        StandardRecord entity = (StandardRecord) object;
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long standardId = entity.standardId;
        if (standardId != null) {
            stmt.bindLong(2, standardId);
        }
 
        String equipmentId = entity.equipmentId;
        if (equipmentId != null) {
            stmt.bindString(3, equipmentId);
        }
 
        String taskSubmitId = entity.taskSubmitId;
        if (taskSubmitId != null) {
            stmt.bindString(4, taskSubmitId);
        }
 
        String taskStandardItemRequireId = entity.taskStandardItemRequireId;
        if (taskStandardItemRequireId != null) {
            stmt.bindString(5, taskStandardItemRequireId);
        }
 
        String taskStandardItemRequireContent = entity.taskStandardItemRequireContent;
        if (taskStandardItemRequireContent != null) {
            stmt.bindString(6, taskStandardItemRequireContent);
        }
 
        String mustPhotoLabel = entity.mustPhotoLabel;
        if (mustPhotoLabel != null) {
            stmt.bindString(7, mustPhotoLabel);
        }
 
        String mustPhotoName = entity.mustPhotoName;
        if (mustPhotoName != null) {
            stmt.bindString(8, mustPhotoName);
        }
 
        String photographedLabel = entity.photographedLabel;
        if (photographedLabel != null) {
            stmt.bindString(9, photographedLabel);
        }
 
        String photographedName = entity.photographedName;
        if (photographedName != null) {
            stmt.bindString(10, photographedName);
        }
 
        String taskSubmitExecuteResultLabel = entity.taskSubmitExecuteResultLabel;
        if (taskSubmitExecuteResultLabel != null) {
            stmt.bindString(11, taskSubmitExecuteResultLabel);
        }
 
        String taskSubmitExecuteResultName = entity.taskSubmitExecuteResultName;
        if (taskSubmitExecuteResultName != null) {
            stmt.bindString(12, taskSubmitExecuteResultName);
        }
 
        String mustInputLabel = entity.mustInputLabel;
        if (mustInputLabel != null) {
            stmt.bindString(13, mustInputLabel);
        }
 
        String mustInputName = entity.mustInputName;
        if (mustInputName != null) {
            stmt.bindString(14, mustInputName);
        }
 
        String inputText = entity.inputText;
        if (inputText != null) {
            stmt.bindString(15, inputText);
        }
 
        String lowerLimit = entity.lowerLimit;
        if (lowerLimit != null) {
            stmt.bindString(16, lowerLimit);
        }
 
        String highLimit = entity.highLimit;
        if (highLimit != null) {
            stmt.bindString(17, highLimit);
        }
 
        String photoPlace = entity.photoPlace;
        if (photoPlace != null) {
            stmt.bindString(18, photoPlace);
        }
 
        String method = entity.method;
        if (method != null) {
            stmt.bindString(19, method);
        }
 
        String problemId = entity.problemId;
        if (problemId != null) {
            stmt.bindString(20, problemId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, with NULL giving null, so the key is available
        // without building the whole record.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Long updateKeyAfterInsert(StandardRecord object, long rowId) {
        ((StandardRecord) object).id = rowId;
        // The rowId has already been written into the record's id just above, so the record and
        // the returned key agree. For example, a rowId of 42 leaves id as 42 and returns 42.
        return rowId;
    }
    

    @Override
    public void readEntity(Cursor cursor, StandardRecord entity, int offset) {
        // Overwrites every field, setting null where a column is NULL, so nothing from the
        // record's earlier state survives this read. Offsets are the same as in the constructor
        // form above.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.standardId = cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
        entity.equipmentId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.taskSubmitId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.taskStandardItemRequireId = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.taskStandardItemRequireContent = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.mustPhotoLabel = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.mustPhotoName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.photographedLabel = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.photographedName = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.taskSubmitExecuteResultLabel = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.taskSubmitExecuteResultName = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.mustInputLabel = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.mustInputName = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.inputText = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.lowerLimit = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.highLimit = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.photoPlace = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.method = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.problemId = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
    }

    @Override
    public boolean hasKey(StandardRecord entity) {
        // A record counts as keyed only when id is non-null. An id of 0 still counts as keyed.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Being final, this answer of true cannot be changed by a subclass.
        return true;
    }
}
