/*
 * Replaces the whole local database on a schema upgrade: onUpgrade drops every table that
 * SchemaHelperBase.onCreate creates, then calls onCreate to build them again empty. No rows carry
 * over, so all stored data is lost at each upgrade.
 */
package app.dao;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.database.Database;

//升级时删除所有表后重新建表
public class DropAllSchemaHelper extends SchemaHelperBase {

    public DropAllSchemaHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Called by the open helper when the stored database version is lower than the version given
     * to the base constructor; all drops run first and onCreate runs last.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        Log.i("greenDAO", "Upgrading schema from version " + oldVersion +
                " to " + newVersion + " by dropping all tables");
        // IF EXISTS keeps a drop from failing when the table is already missing, for example in a
        // database that was only partly built.
        String sb = "DROP TABLE " + "IF EXISTS " +
                "\"ACCOUNT_BEAN\"";
        db.execSQL(sb);
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"ATT_ITEM_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"DEL_FILE\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"DEL_PROBLEM_ITEM\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"DEPARTMENT_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"EQUIPMENT_TASK_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"FACTS_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"FILE_CMD\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"FILE_PATH\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"FINISH_TASK\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"GENDER_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"JOB_GROUP_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"LABEL_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"LOGIN_INFO\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"PROBLEM_DETAIL\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"PROBLEM_ITEM\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"PROBLEM_SUBMIT\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"SIGN_INFO\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"STANDARD_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"STANDARD_ITEM_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"SUBMIT_INFO\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"SUBMIT_ITEM\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"TASK_OBJECT_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"TICKET_BEAN\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"UNUSUAL_INFO\"");
        db.execSQL("DROP TABLE " + "IF EXISTS " + "\"USER_INFO_BEAN\"");
        // Must come after every drop: onCreate uses plain CREATE TABLE, so any of its 26 tables
        // still present here would make it throw. A table added to onCreate needs a matching drop
        // above.
        onCreate(db);
    }


}
