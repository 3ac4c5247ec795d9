/*
 * Builds the version-1 local SQLite schema: the constructor fixes the database version at 1, and
 * onCreate, which the open helper calls when the database file is first created, issues one CREATE
 * TABLE per table in a fixed sequence. The class is abstract and leaves onUpgrade to subclasses,
 * so the upgrade policy lives there while the table definitions stay here. Tables refer to each
 * other only through plain TEXT or INTEGER columns; no foreign keys, indexes or defaults are
 * declared.
 */
package app.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

//数据库结构版本1，负责创建所有表
public abstract class SchemaHelperBase extends DatabaseOpenHelper {

    /**
     * Version 1 is passed to the open helper, which compares it with the version stored in the
     * file to choose between onCreate, onUpgrade or neither. Changing it also requires the logged
     * number in onCreate to be kept in step.
     */
    public SchemaHelperBase(Context context, String name) {
        super(context, name, 1);
    }

    @Override
    public void onCreate(Database db) {
        // The logged version is a literal copy of the constructor's 1, not read from the helper.
        Log.i("greenDAO", "Creating tables for schema version " + 1);
        // Each statement uses plain CREATE TABLE without IF NOT EXISTS, so this method only
        // succeeds on a database where none of these tables exist; a subclass's onUpgrade must
        // drop every one of them before calling it. Names are double-quoted so SQLite treats them
        // as identifiers.
        String sb = "CREATE TABLE " + "\"ACCOUNT_BEAN\" (" +
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ORG_MEMBER_ID\" TEXT," +
                "\"ACCOUNT_NAME\" TEXT," +
                "\"JOB_GROUP_ID\" TEXT);";
        // Statements run one by one; a failing statement throws out of onCreate, and the tables
        // after it are not created.
        db.execSQL(sb);
        // AUTOINCREMENT on _id makes SQLite hand out ever-increasing row ids and never reuse one
        // from a deleted row. If rows 1, 2 and 3 exist and 3 is deleted, the next insert with a
        // null _id gets 4.
        db.execSQL("CREATE TABLE " + "\"ATT_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ATT_ITEM_LABEL\" TEXT," +
                "\"ATT_ITEM_VALUE\" TEXT," +
                "\"ATT_ITEM_UNIT\" TEXT," +
                "\"EQUIPMENT_TASK_ID\" TEXT);");
        // Unlike the AUTOINCREMENT tables, _id here is a plain INTEGER PRIMARY KEY, an alias for
        // the rowid, so a new id is the current max plus one. If rows 1 to 3 exist and 3 is
        // deleted, the next insert with a null _id gets 3 again.
        db.execSQL("CREATE TABLE " + "\"DEL_FILE\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," +
                "\"LOGIN_ID\" TEXT," +
                "\"TICKET_KIND_CODE\" TEXT," +
                "\"LOCAL_PATH\" TEXT," +
                "\"TICKET_ID\" TEXT);");
        // Keyed by ID; TASK_ID and TICKET_ID may repeat across rows and may be null.
        db.execSQL("CREATE TABLE " + "\"DEL_PROBLEM_ITEM\" (" +
                "\"TASK_ID\" TEXT," +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TICKET_ID\" TEXT);");
        // ORG_ID is the key, so a second insert with the same ORG_ID fails with a constraint error
        // unless the insert uses a conflict clause such as OR REPLACE.
        db.execSQL("CREATE TABLE " + "\"DEPARTMENT_BEAN\" (" +
                "\"ORG_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ORG_NUM\" TEXT," +
                "\"ORG_NAME\" TEXT," +
                "\"TICKET_ID\" TEXT);");
        // The text key ID must be non-null. The four INTEGER NOT NULL columns reject null, so
        // every insert must supply IS_SAVE_BEGIN_TIME, PROBLEM_COUNT,
        // TASK_STANDARD_ITEM_REQUIRE_COUNT and REQUIRE_PHOTO_COUNT. All other columns are
        // nullable.
        db.execSQL("CREATE TABLE " + "\"EQUIPMENT_TASK_BEAN\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"DIAN_WEI_ID\" INTEGER," +
                "\"TASK_OBJECT_ID\" TEXT," +
                "\"TASK_OBJECT_NAME\" TEXT," +
                "\"TASK_OBJECT_CODE\" TEXT," +
                "\"TASK_OBJECT_CATEGORY_ID\" TEXT," +
                "\"TASK_OBJECT_CATEGORY_NAME\" TEXT," +
                "\"TASK_FULL_OBJECT_CATEGORY_NAME\" TEXT," +
                "\"ORG_FULL_NAME\" TEXT," +
                "\"TASK_OBJECT_POSITION_DESC\" TEXT," +
                "\"RESPONSIBLE_PERSON_ID\" TEXT," +
                "\"RESPONSIBLE_PERSON_NAME\" TEXT," +
                "\"RESPONSIBLE_JOB_GROUP_ID\" TEXT," +
                "\"RESPONSIBLE_JOB_GROUP_NAME\" TEXT," +
                "\"SPACE_POSITION_DESC\" TEXT," +
                "\"SPACE_ID\" TEXT," +
                "\"SUM_DEDUCTION_VALUE\" TEXT," +
                "\"SUM_FULL_DEDUCTION_VALUE\" TEXT," +
                "\"SIGN_TIME\" TEXT," +
                "\"IS_SAVE_BEGIN_TIME\" INTEGER NOT NULL ," +
                "\"TASK_BEGIN_TIME\" TEXT," +
                "\"TASK_FINISH_TIME\" TEXT," +
                "\"SIGN_TYPE_NAME\" TEXT," +
                "\"SIGN_TYPE_LABEL\" TEXT," +
                "\"SIGN_DESC\" TEXT," +
                "\"TASK_STATE_NAME\" TEXT," +
                "\"TASK_STATE_LABEL\" TEXT," +
                "\"MUST_SIGN_NAME\" TEXT," +
                "\"MUST_SIGN_LABEL\" TEXT," +
                "\"SIGN_RESULT_NAME\" TEXT," +
                "\"SIGN_RESULT_LABEL\" TEXT," +
                "\"MUST_PHOTO_NAME\" TEXT," +
                "\"MUST_PHOTO_LABEL\" TEXT," +
                "\"USED_STATE_NAME\" TEXT," +
                "\"USED_STATE_LABEL\" TEXT," +
                "\"PROBLEM_COUNT\" INTEGER NOT NULL ," +
                "\"TASK_STANDARD_ITEM_REQUIRE_COUNT\" INTEGER NOT NULL ," +
                "\"REQUIRE_PHOTO_COUNT\" INTEGER NOT NULL ," +
                "\"PROBLEM_ITEM_TASK_ID\" TEXT," +
                "\"ORG_ID\" TEXT," +
                "\"ORG_NUM\" TEXT);");
        // Rows have no natural key: several rows can share a TICKET_ID and FACT_KEY and are told
        // apart only by the generated _id.
        db.execSQL("CREATE TABLE " + "\"FACTS_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"TICKET_ID\" TEXT," +
                "\"FACT_KEY\" TEXT," +
                "\"FACT_LABEL\" TEXT," +
                "\"FACT_VALUE\" TEXT);");
        // FILE_SIZE is the only NOT NULL column besides the ID key. STANDARD_ITEM_ID is a nullable
        // INTEGER, while most other id-named columns are TEXT.
        db.execSQL("CREATE TABLE " + "\"FILE_CMD\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"STANDARD_ITEM_ID\" INTEGER," +
                "\"APP_CODE\" TEXT," +
                "\"TENANT_ID\" TEXT," +
                "\"REF_ID\" TEXT," +
                "\"REF_TABLE_KEY\" TEXT," +
                "\"REF_FIELD_KEY\" TEXT," +
                "\"ATTACHMENT_KIND_CODE\" TEXT," +
                "\"SAVE_PATH\" TEXT," +
                "\"URL_PATH\" TEXT," +
                "\"FILE_NAME\" TEXT," +
                "\"FILE_DESC\" TEXT," +
                "\"FILE_SIZE\" INTEGER NOT NULL ," +
                "\"SAVED_FILE_NAME\" TEXT," +
                "\"ATTACHMENT_MIME_TYPE\" TEXT," +
                "\"SAVED_FULL_OBJECT_PATH\" TEXT," +
                "\"LOCAL_PATH\" TEXT);");
        // The id-named columns for task, sign, problem and standard item are all optional, so one
        // row may fill any subset of them.
        db.execSQL("CREATE TABLE " + "\"FILE_PATH\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"FILE_ID\" TEXT," +
                "\"STANDARD_ITEM_ID\" INTEGER," +
                "\"TASK_ID\" TEXT," +
                "\"SIGN_ID\" TEXT," +
                "\"PROBLEM_ID\" TEXT," +
                "\"PROBLEM_ID4_REPAIR\" TEXT," +
                "\"PATH\" TEXT," +
                "\"URL\" TEXT);");
        // CURRENT_TIME is an SQLite keyword; the double quotes are what allow it as a column name,
        // so they must stay if this statement is edited.
        db.execSQL("CREATE TABLE " + "\"FINISH_TASK\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TASK_DESC\" TEXT," +
                "\"TICKET_ID\" TEXT," +
                "\"CURRENT_TIME\" TEXT);");
        // Keyed by NAME, with the primary key declared last; the column order in the statement is
        // the order that SELECT * returns.
        db.execSQL("CREATE TABLE " + "\"GENDER_BEAN\" (" +
                "\"LABEL\" TEXT," +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL );");
        // One row per JOB_GROUP_ID; ORG_ID is plain text, and nothing checks that a matching
        // DEPARTMENT_BEAN row exists.
        db.execSQL("CREATE TABLE " + "\"JOB_GROUP_BEAN\" (" +
                "\"JOB_GROUP_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"JOB_GROUP_NAME\" TEXT," +
                "\"ORG_ID\" TEXT);");
        // NAME alone is the key, so the same NAME cannot be stored twice, even for different
        // TICKET_ID values.
        db.execSQL("CREATE TABLE " + "\"LABEL_BEAN\" (" +
                "\"NAME\" TEXT PRIMARY KEY NOT NULL ," +
                "\"LABEL\" TEXT," +
                "\"TICKET_ID\" TEXT);");
        // Keyed by LOGIN_ID; TOKEN and TENANT_ID are nullable text.
        db.execSQL("CREATE TABLE " + "\"LOGIN_INFO\" (" +
                "\"TOKEN\" TEXT," +
                "\"TENANT_ID\" TEXT," +
                "\"LOGIN_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"LOGIN_BIND\" TEXT," +
                "\"LOGIN_NAME\" TEXT," +
                "\"LOGIN_TYPE\" TEXT);");
        // The widest table: only ID is required, and every other column is nullable TEXT. This
        // includes time-named and list-named columns such as CREATE_TIME and REQUIREMENT_LIST, so
        // any parsing of them happens outside SQLite.
        db.execSQL("CREATE TABLE " + "\"PROBLEM_DETAIL\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"FROM_BUSINESS\" TEXT," +
                "\"TICKET_ID\" TEXT," +
                "\"TICKET_KIND_CODE\" TEXT," +
                "\"POSITION_DESC\" TEXT," +
                "\"TASK_OBJECT_CATEGORY_NAME\" TEXT," +
                "\"TASK_OBJECT_CATEGORY_ID\" TEXT," +
                "\"TASK_OBJECT_NAME\" TEXT," +
                "\"TASK_OBJECT_ID\" TEXT," +
                "\"TASK_OBJECT_FULL_CODE\" TEXT," +
                "\"STANDARD_ITEM_NAME\" TEXT," +
                "\"TASK_STANDARD_ITEM_ID\" TEXT," +
                "\"PLAN_NAME\" TEXT," +
                "\"PLAN_ID\" TEXT," +
                "\"ORG_NAME\" TEXT," +
                "\"GROUP_NAME\" TEXT," +
                "\"CREATOR_NAME\" TEXT," +
                "\"CREATE_TIME\" TEXT," +
                "\"PROBLEM_STATE_NAME\" TEXT," +
                "\"PROBLEM_STATE_LABEL\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"ASSIGNEE_ORG_ID\" TEXT," +
                "\"ASSIGNEE_ORG_NUM\" TEXT," +
                "\"ASSIGNEE_ORG_NAME\" TEXT," +
                "\"ASSIGNEE_JOB_ID\" TEXT," +
                "\"ASSIGNEE_JOB_NAME\" TEXT," +
                "\"ASSIGNEE_ACCOUNT_ID\" TEXT," +
                "\"ASSIGNEE_ACCOUNT_NAME\" TEXT," +
                "\"REALITY_CLOSE_TIME\" TEXT," +
                "\"REQUIRE_RESOLVE_TIME\" TEXT," +
                "\"RESOLVE_REMARK\" TEXT," +
                "\"DELAY_TIME\" TEXT," +
                "\"DELAY_REMARK\" TEXT," +
                "\"CURRENT_STATE\" TEXT," +
                "\"TAG_REMARK\" TEXT," +
                "\"PROBLEM_RANK_NAME\" TEXT," +
                "\"PROBLEM_RANK_LABEL\" TEXT," +
                "\"DEVICE_STATUS_NAME\" TEXT," +
                "\"DEVICE_STATUS_LABEL\" TEXT," +
                "\"AFTER_DEVICE_STATUS_NAME\" TEXT," +
                "\"AFTER_DEVICE_STATUS_LABEL\" TEXT," +
                "\"BEFORE_DEVICE_STATUS_NAME\" TEXT," +
                "\"BEFORE_DEVICE_STATUS_LABEL\" TEXT," +
                "\"REQUIREMENT_LIST\" TEXT);");
        // TASK_ID, not ID, is the primary key, so at most one row per task can exist, while ID is
        // nullable and non-unique. IS_SAVE must be given on every insert.
        db.execSQL("CREATE TABLE " + "\"PROBLEM_ITEM\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ID\" TEXT," +
                "\"TICKET_ID\" TEXT," +
                "\"PRE_PROBLEM_ID\" TEXT," +
                "\"TICKET_KIND_CODE\" TEXT," +
                "\"TASK_OBJECT_ID\" TEXT," +
                "\"ASSIGNEE_ORG_ID\" TEXT," +
                "\"ASSIGNEE_ORG_NUM\" TEXT," +
                "\"ASSIGNEE_ORG_NAME\" TEXT," +
                "\"ASSIGNEE_JOB_ID\" TEXT," +
                "\"ASSIGNEE_JOB_NAME\" TEXT," +
                "\"ASSIGNEE_ACCOUNT_ID\" TEXT," +
                "\"ASSIGNEE_ACCOUNT_NAME\" TEXT," +
                "\"PROBLEM_RANK\" TEXT," +
                "\"REMARK\" TEXT," +
                "\"PROBLEM_STATE\" TEXT," +
                "\"DEVICE_STATUS\" TEXT," +
                "\"RECTIFICATION_TIME_LIMIT\" TEXT," +
                "\"RECTIFICATION_TIME_LIMIT_UNIT\" TEXT," +
                "\"RECTIFICATION_TIME_LIMIT_UNIT_LABEL\" TEXT," +
                "\"IS_SAVE\" INTEGER NOT NULL );");
        // One row per PROBLEM_ID; IS_SUBMIT_FAIL is INTEGER NOT NULL and must be supplied.
        db.execSQL("CREATE TABLE " + "\"PROBLEM_SUBMIT\" (" +
                "\"PROBLEM_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"LOGIN_ID\" TEXT," +
                "\"RESOLVE_REMARK\" TEXT," +
                "\"DEVICE_STATUS\" TEXT," +
                "\"IS_SUBMIT_FAIL\" INTEGER NOT NULL );");
        // SIGN_TIME is INTEGER NOT NULL here, while EQUIPMENT_TASK_BEAN has a SIGN_TIME column of
        // type TEXT; the schema does not tie the two together.
        db.execSQL("CREATE TABLE " + "\"SIGN_INFO\" (" +
                "\"TASK_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"SIGN_KIND\" TEXT," +
                "\"SIGN_REMARK\" TEXT," +
                "\"TASK_OBJECT_FULL_CODE\" TEXT," +
                "\"PHOTO_SIGN_FILE_PATH\" TEXT," +
                "\"SIGN_TIME\" INTEGER NOT NULL ," +
                "\"TICKET_ID\" TEXT);");
        // TASK_STANDARD_ITEM_REQUIRE_COUNT is TEXT in this table but INTEGER NOT NULL in
        // EQUIPMENT_TASK_BEAN, so here the same-named value comes back as a string and may be
        // null.
        db.execSQL("CREATE TABLE " + "\"STANDARD_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"EQUIPMENT_TASK_ID\" TEXT," +
                "\"TASK_STANDARD_ITEM_ID\" TEXT," +
                "\"TASK_STANDARD_ITEM_NAME\" TEXT," +
                "\"TASK_STANDARD_CATEGORY_ID\" TEXT," +
                "\"TASK_STANDARD_CATEGORY_NAME\" TEXT," +
                "\"MUST_PHOTO_LABEL\" TEXT," +
                "\"MUST_PHOTO_NAME\" TEXT," +
                "\"TASK_STANDARD_ITEM_REQUIRE_COUNT\" TEXT);");
        // STANDARD_ID is a nullable INTEGER, the same type as STANDARD_BEAN's generated _id, while
        // the other id-named columns are TEXT.
        db.execSQL("CREATE TABLE " + "\"STANDARD_ITEM_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"STANDARD_ID\" INTEGER," +
                "\"EQUIPMENT_ID\" TEXT," +
                "\"TASK_SUBMIT_ID\" TEXT," +
                "\"TASK_STANDARD_ITEM_REQUIRE_ID\" TEXT," +
                "\"TASK_STANDARD_ITEM_REQUIRE_CONTENT\" TEXT," +
                "\"MUST_PHOTO_LABEL\" TEXT," +
                "\"MUST_PHOTO_NAME\" TEXT," +
                "\"PHOTOGRAPHED_LABEL\" TEXT," +
                "\"PHOTOGRAPHED_NAME\" TEXT," +
                "\"TASK_SUBMIT_EXECUTE_RESULT_LABEL\" TEXT," +
                "\"TASK_SUBMIT_EXECUTE_RESULT_NAME\" TEXT," +
                "\"MUST_INPUT_LABEL\" TEXT," +
                "\"MUST_INPUT_NAME\" TEXT," +
                "\"INPUT_TEXT\" TEXT," +
                "\"LOWER_LIMIT\" TEXT," +
                "\"HIGH_LIMIT\" TEXT," +
                "\"PHOTO_PLACE\" TEXT," +
                "\"METHOD\" TEXT," +
                "\"PROBLEM_ID\" TEXT);");
        // A single-column table: a row only records that a TICKET_ID is present, and the key
        // rejects duplicates.
        db.execSQL("CREATE TABLE " + "\"SUBMIT_INFO\" (" +
                "\"TICKET_ID\" TEXT PRIMARY KEY NOT NULL );");
        // Keyed by SUBMIT_ID; TASK_ID and TICKET_ID can repeat across rows.
        db.execSQL("CREATE TABLE " + "\"SUBMIT_ITEM\" (" +
                "\"SUBMIT_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TASK_ID\" TEXT," +
                "\"INPUT_VALUE\" TEXT," +
                "\"TASK_SUBMIT_EXECUTE_RESULT\" TEXT," +
                "\"TICKET_ID\" TEXT);");
        // Keyed by a generated _id, so the same SPACE_ID and TICKET_ID pair can be stored more
        // than once.
        db.execSQL("CREATE TABLE " + "\"TASK_OBJECT_BEAN\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"SPACE_ID\" TEXT," +
                "\"TICKET_ID\" TEXT," +
                "\"SPACE_POSITION_DESC\" TEXT);");
        // TICKET_ID is the key, while ID is an ordinary nullable column. List-named columns such
        // as ORG_LIST are stored as TEXT.
        db.execSQL("CREATE TABLE " + "\"TICKET_BEAN\" (" +
                "\"ID\" TEXT," +
                "\"TENANT_ID\" TEXT," +
                "\"TICKET_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"ASSIGNEE_ORG_ID\" TEXT," +
                "\"ASSIGNEE_ORG_NUM\" TEXT," +
                "\"TICKET_CATEGORY_CODE\" TEXT," +
                "\"TICKET_KIND_CODE\" TEXT," +
                "\"ONLINE_TICKET_KIND_CODE\" TEXT," +
                "\"LOGIN_ID\" TEXT," +
                "\"ACCOUNT_ID\" TEXT," +
                "\"JOB_GROUP_ID\" TEXT," +
                "\"TITLE\" TEXT," +
                "\"FROM_ID\" TEXT," +
                "\"PROMOTER_ACCOUNT_ID\" TEXT," +
                "\"PROMOTER_ACCOUNT_NAME\" TEXT," +
                "\"REQUIRE_RESOLVE_TIME\" TEXT," +
                "\"URL_FORM_WEB\" TEXT," +
                "\"URL_FROM_MINA\" TEXT," +
                "\"TICKET_CATEGORY_NAME\" TEXT," +
                "\"OWNER_ORG_ID\" TEXT," +
                "\"OWNER_ORG_NAME\" TEXT," +
                "\"OWNER_JOB_GROUP_ID\" TEXT," +
                "\"OWNER_JOB_GROUP_NAME\" TEXT," +
                "\"OWNER_ACCOUNT_ID\" TEXT," +
                "\"OWNER_ACCOUNT_NAME\" TEXT," +
                "\"REQUIRE_RESPONSE_TIME\" TEXT," +
                "\"NODE_KIND_CODE\" TEXT," +
                "\"NODE_KIND_LABEL\" TEXT," +
                "\"TICKET_STATE_NAME\" TEXT," +
                "\"TICKET_STATE_LABEL\" TEXT," +
                "\"ORG_LIST\" TEXT," +
                "\"PROBLEM_RANK_CMD_DATA_LIST\" TEXT," +
                "\"USED_STATE_CMD_DATA_LIST\" TEXT," +
                "\"PROBLEM_ID\" TEXT," +
                "\"PLAN_INSTANCE_DETAIL\" TEXT);");
        // Keyed by ID; TASK_ID and PROBLEM_ID are nullable text with no uniqueness.
        db.execSQL("CREATE TABLE " + "\"UNUSUAL_INFO\" (" +
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"TENANT_ID\" TEXT," +
                "\"TASK_ID\" TEXT," +
                "\"TASK_STANDARD_CATEGORY_ID\" TEXT," +
                "\"TASK_STANDARD_CATEGORY_NAME\" TEXT," +
                "\"TASK_STANDARD_ITEM_ID\" TEXT," +
                "\"TASK_STANDARD_ITEM_NAME\" TEXT," +
                "\"TASK_STANDARD_ITEM_REQUIRE_ID\" TEXT," +
                "\"PROBLEM_ID\" TEXT);");
        // ACCOUNT_ID is the key, the same column name as the key of ACCOUNT_BEAN, but no
        // constraint links the two tables.
        db.execSQL("CREATE TABLE " + "\"USER_INFO_BEAN\" (" +
                "\"ACCOUNT_NAME\" TEXT," +
                "\"DEPT_NAME\" TEXT," +
                "\"JOB_GROUP_NAME\" TEXT," +
                "\"ACCOUNT_ID\" TEXT PRIMARY KEY NOT NULL ," +
                "\"POSITION_ID\" TEXT," +
                "\"GENDER_NAME\" TEXT," +
                "\"POSITION_NAME\" TEXT," +
                "\"IMG_URL\" TEXT," +
                "\"ICON_ID\" TEXT," +
                "\"TOKEN\" TEXT);");
    }
}
