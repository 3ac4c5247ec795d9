/*
 * Converts FileRecord objects to and from rows of a 44-column table in which every column holds
 * text, filling in the callbacks that the greenDAO AbstractDao base class calls. The base class
 * calls the two bindValues methods to fill statements for writes, and readEntity or readKey to
 * turn cursor rows back into objects. All four must therefore agree on one column order, which is
 * the ordinal order declared in Properties. The string column id at ordinal 0 is the primary key,
 * and the key never comes from the SQLite row id. A null field is written as SQL NULL and read
 * back as null, so nulls survive a round trip.
 */
package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.FileRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * Keyed by String: a FileRecord is identified by the text in its id field, and the generic
 * parameters fix the entity and key types that each override below works with.
 */
public class ProblemDetailDao extends AbstractDao<FileRecord, String> {

	/**
	 * Kept from the constructor so that attachEntity() can give this same session to each entity it attaches.
	 */
	public DaoSession daoSession;
	/**
	 * Nothing in this class reads this constant; the statements bound below arrive already
	 * prepared as method arguments.
	 */
	public static final String TABLENAME = "PROBLEM_DETAIL";

	/**
	 * Ordinals run from 0 to 43 without gaps. A property with ordinal n is bound at index n + 1 in
	 * both bindValues methods and read at offset + n in readEntity(). For example, RequirementList has ordinal 43, so
	 * it binds at 44 and reads at offset + 43. Inserting or reordering a property means shifting
	 * all three methods.
	 */
	public static class Properties {
		/**
		 * Public handles for building queries by column; for example, a condition on Id targets
		 * column ID.
		 */
		public static final Property Id;
		public static final Property FromBusiness;
		public static final Property TicketId;
		public static final Property TicketKindCode;
		public static final Property PositionDesc;
		public static final Property TaskObjectCategoryName;
		public static final Property TaskObjectCategoryId;
		public static final Property TaskObjectName;
		public static final Property TaskObjectId;
		public static final Property TaskObjectFullCode;
		public static final Property StandardItemName;
		public static final Property TaskStandardItemId;
		public static final Property PlanName;
		public static final Property PlanId;
		public static final Property OrgName;
		public static final Property GroupName;
		public static final Property CreatorName;
		/**
		 * Typed String.class like every other column here, so the value is bound and read as text
		 * with no date parsing or conversion in this class.
		 */
		public static final Property CreateTime;
		public static final Property ProblemStateName;
		public static final Property ProblemStateLabel;
		public static final Property Remark;
		public static final Property AssigneeOrgId;
		public static final Property AssigneeOrgNum;
		public static final Property AssigneeOrgName;
		public static final Property AssigneeJobId;
		public static final Property AssigneeJobName;
		public static final Property AssigneeAccountId;
		public static final Property AssigneeAccountName;
		public static final Property RealityCloseTime;
		public static final Property RequireResolveTime;
		public static final Property ResolveRemark;
		public static final Property DelayTime;
		public static final Property DelayRemark;
		public static final Property CurrentState;
		public static final Property TagRemark;
		public static final Property ProblemRankName;
		public static final Property ProblemRankLabel;
		public static final Property DeviceStatusName;
		public static final Property DeviceStatusLabel;
		public static final Property AfterDeviceStatusName;
		public static final Property AfterDeviceStatusLabel;
		public static final Property BeforeDeviceStatusName;
		public static final Property BeforeDeviceStatusLabel;
		/**
		 * Also a single string column; whatever structure the value has, the DAO stores it as one
		 * text value.
		 */
		public static final Property RequirementList;

		static {
			// Id is the only property flagged true, and it is the column that getKey(), readKey() and updateKeyAfterInsert() use
			// as the key. The entity field behind it is recordId, not id.
			Id = new Property(0, String.class, "id", true, "ID");
			FromBusiness = new Property(1, String.class, "fromBusiness", false,
					"FROM_BUSINESS");
			TicketId = new Property(2, String.class, "ticketId", false,
					"TICKET_ID");
			TicketKindCode = new Property(3, String.class, "ticketKindCode",
					false, "TICKET_KIND_CODE");
			PositionDesc = new Property(4, String.class, "positionDesc", false,
					"POSITION_DESC");
			TaskObjectCategoryName = new Property(5, String.class,
					"taskObjectCategoryName", false, "TASK_OBJECT_CATEGORY_NAME");
			TaskObjectCategoryId = new Property(6, String.class,
					"taskObjectCategoryId", false, "TASK_OBJECT_CATEGORY_ID");
			TaskObjectName = new Property(7, String.class, "taskObjectName",
					false, "TASK_OBJECT_NAME");
			TaskObjectId = new Property(8, String.class, "taskObjectId", false,
					"TASK_OBJECT_ID");
			TaskObjectFullCode = new Property(9, String.class,
					"taskObjectFullCode", false, "TASK_OBJECT_FULL_CODE");
			StandardItemName = new Property(10, String.class,
					"standardItemName", false, "STANDARD_ITEM_NAME");
			TaskStandardItemId = new Property(11, String.class,
					"taskStandardItemId", false, "TASK_STANDARD_ITEM_ID");
			PlanName = new Property(12, String.class, "planName", false,
					"PLAN_NAME");
			// Ordinal 13 means planId binds at index 14 and is read at offset + 13, the same n and
			// n + 1 pairing every property follows.
			PlanId = new Property(13, String.class, "planId", false, "PLAN_ID");
			OrgName = new Property(14, String.class, "orgName", false,
					"ORG_NAME");
			GroupName = new Property(15, String.class, "groupName", false,
					"GROUP_NAME");
			CreatorName = new Property(16, String.class, "creatorName", false,
					"CREATOR_NAME");
			CreateTime = new Property(17, String.class, "createTime", false,
					"CREATE_TIME");
			ProblemStateName = new Property(18, String.class,
					"problemStateName", false, "PROBLEM_STATE_NAME");
			ProblemStateLabel = new Property(19, String.class,
					"problemStateLabel", false, "PROBLEM_STATE_LABEL");
			Remark = new Property(20, String.class, "remark", false, "REMARK");
			AssigneeOrgId = new Property(21, String.class, "assigneeOrgId",
					false, "ASSIGNEE_ORG_ID");
			AssigneeOrgNum = new Property(22, String.class, "assigneeOrgNum",
					false, "ASSIGNEE_ORG_NUM");
			AssigneeOrgName = new Property(23, String.class, "assigneeOrgName",
					false, "ASSIGNEE_ORG_NAME");
			AssigneeJobId = new Property(24, String.class, "assigneeJobId",
					false, "ASSIGNEE_JOB_ID");
			AssigneeJobName = new Property(25, String.class, "assigneeJobName",
					false, "ASSIGNEE_JOB_NAME");
			AssigneeAccountId = new Property(26, String.class,
					"assigneeAccountId", false, "ASSIGNEE_ACCOUNT_ID");
			AssigneeAccountName = new Property(27, String.class,
					"assigneeAccountName", false, "ASSIGNEE_ACCOUNT_NAME");
			RealityCloseTime = new Property(28, String.class,
					"realityCloseTime", false, "REALITY_CLOSE_TIME");
			RequireResolveTime = new Property(29, String.class,
					"requireResolveTime", false, "REQUIRE_RESOLVE_TIME");
			ResolveRemark = new Property(30, String.class, "resolveRemark",
					false, "RESOLVE_REMARK");
			DelayTime = new Property(31, String.class, "delayTime", false,
					"DELAY_TIME");
			DelayRemark = new Property(32, String.class, "delayRemark", false,
					"DELAY_REMARK");
			CurrentState = new Property(33, String.class, "currentState", false,
					"CURRENT_STATE");
			TagRemark = new Property(34, String.class, "tagRemark", false,
					"TAG_REMARK");
			ProblemRankName = new Property(35, String.class, "problemRankName",
					false, "PROBLEM_RANK_NAME");
			ProblemRankLabel = new Property(36, String.class,
					"problemRankLabel", false, "PROBLEM_RANK_LABEL");
			DeviceStatusName = new Property(37, String.class, "deviceStatusName",
					false, "DEVICE_STATUS_NAME");
			DeviceStatusLabel = new Property(38, String.class,
					"deviceStatusLabel", false, "DEVICE_STATUS_LABEL");
			AfterDeviceStatusName = new Property(39, String.class,
					"afterDeviceStatusName", false, "AFTER_DEVICE_STATUS_NAME");
			AfterDeviceStatusLabel = new Property(40, String.class,
					"afterDeviceStatusLabel", false, "AFTER_DEVICE_STATUS_LABEL");
			BeforeDeviceStatusName = new Property(41, String.class,
					"beforeDeviceStatusName", false, "BEFORE_DEVICE_STATUS_NAME");
			BeforeDeviceStatusLabel = new Property(42, String.class,
					"beforeDeviceStatusLabel", false, "BEFORE_DEVICE_STATUS_LABEL");
			// The highest ordinal. Together with ordinal 0, it gives the 44 columns that
			// readEntity passes to the FileRecord constructor.
			RequirementList = new Property(43, String.class, "requirementList",
					false, "REQUIREMENT_LIST");
		}
	}

	/**
	 * config and session go to AbstractDao unchanged, and the session is also kept locally.
	 */
	public ProblemDetailDao(DaoConfig config, DaoSession session) {
		super(config, session);
		// Kept in a public field as well as being passed up, because attachEntity() reads this
		// field and does not ask the base class for the session.
		daoSession = session;
	}

	// Primary key of the entity, or null for a null entity.
	@Override
	public String getKey(FileRecord entity) {
		// Reads id directly. An entity whose id is null gives null, the same result as a null
		// entity, so callers cannot tell the two cases apart from the return value.
		return entity != null ? ((FileRecord) entity).id : null;
	}

	// Binds the entity's columns to an Android statement.
	@Override
	public void bindValues(SQLiteStatement statement, FileRecord entity) {
		// Clearing first resets every parameter to NULL. A field skipped below because it is null
		// then writes SQL NULL, not a value left over from the previous entity bound to this
		// reused statement.
		statement.clearBindings();
		// Index 1 takes the primary key. An entity with a null id is bound with a NULL key,
		// because the check below simply skips it.
		String value = ((FileRecord) entity).id;
		if (value != null) {
			statement.bindString(1, value);
		}
		value = ((FileRecord) entity).fromBusiness;
		if (value != null) {
			statement.bindString(2, value);
		}
		value = ((FileRecord) entity).ticketId;
		if (value != null) {
			statement.bindString(3, value);
		}
		value = ((FileRecord) entity).ticketKindCode;
		if (value != null) {
			statement.bindString(4, value);
		}
		value = ((FileRecord) entity).positionDesc;
		if (value != null) {
			statement.bindString(5, value);
		}
		// Ordinal 5 binds at index 6. Each index in this method is written out by hand, so a wrong
		// number would move only that one field into a neighbouring column.
		value = ((FileRecord) entity).taskObjectCategoryName;
		if (value != null) {
			statement.bindString(6, value);
		}
		value = ((FileRecord) entity).taskObjectCategoryId;
		if (value != null) {
			statement.bindString(7, value);
		}
		value = ((FileRecord) entity).taskObjectName;
		if (value != null) {
			statement.bindString(8, value);
		}
		value = ((FileRecord) entity).taskObjectId;
		if (value != null) {
			statement.bindString(9, value);
		}
		value = ((FileRecord) entity).taskObjectFullCode;
		if (value != null) {
			statement.bindString(10, value);
		}
		value = ((FileRecord) entity).standardItemName;
		if (value != null) {
			statement.bindString(11, value);
		}
		value = ((FileRecord) entity).taskStandardItemId;
		if (value != null) {
			statement.bindString(12, value);
		}
		value = ((FileRecord) entity).planName;
		if (value != null) {
			statement.bindString(13, value);
		}
		value = ((FileRecord) entity).planId;
		if (value != null) {
			statement.bindString(14, value);
		}
		value = ((FileRecord) entity).orgName;
		if (value != null) {
			statement.bindString(15, value);
		}
		value = ((FileRecord) entity).groupName;
		if (value != null) {
			statement.bindString(16, value);
		}
		value = ((FileRecord) entity).creatorName;
		if (value != null) {
			statement.bindString(17, value);
		}
		// createTime is bound exactly as stored on the entity; no format check or conversion
		// happens here.
		value = ((FileRecord) entity).createTime;
		if (value != null) {
			statement.bindString(18, value);
		}
		value = ((FileRecord) entity).problemStateName;
		if (value != null) {
			statement.bindString(19, value);
		}
		value = ((FileRecord) entity).problemStateLabel;
		if (value != null) {
			statement.bindString(20, value);
		}
		value = ((FileRecord) entity).remark;
		if (value != null) {
			statement.bindString(21, value);
		}
		// Index 22 is assigneeOrgId, ordinal 21. The n + 1 step holds for every field from here to
		// the end.
		value = ((FileRecord) entity).assigneeOrgId;
		if (value != null) {
			statement.bindString(22, value);
		}
		value = ((FileRecord) entity).assigneeOrgNum;
		if (value != null) {
			statement.bindString(23, value);
		}
		value = ((FileRecord) entity).assigneeOrgName;
		if (value != null) {
			statement.bindString(24, value);
		}
		value = ((FileRecord) entity).assigneeJobId;
		if (value != null) {
			statement.bindString(25, value);
		}
		value = ((FileRecord) entity).assigneeJobName;
		if (value != null) {
			statement.bindString(26, value);
		}
		value = ((FileRecord) entity).assigneeAccountId;
		if (value != null) {
			statement.bindString(27, value);
		}
		value = ((FileRecord) entity).assigneeAccountName;
		if (value != null) {
			statement.bindString(28, value);
		}
		value = ((FileRecord) entity).realityCloseTime;
		if (value != null) {
			statement.bindString(29, value);
		}
		value = ((FileRecord) entity).requireResolveTime;
		if (value != null) {
			statement.bindString(30, value);
		}
		value = ((FileRecord) entity).resolveRemark;
		if (value != null) {
			statement.bindString(31, value);
		}
		value = ((FileRecord) entity).delayTime;
		if (value != null) {
			statement.bindString(32, value);
		}
		value = ((FileRecord) entity).delayRemark;
		if (value != null) {
			statement.bindString(33, value);
		}
		value = ((FileRecord) entity).currentState;
		if (value != null) {
			statement.bindString(34, value);
		}
		value = ((FileRecord) entity).tagRemark;
		if (value != null) {
			statement.bindString(35, value);
		}
		value = ((FileRecord) entity).problemRankName;
		if (value != null) {
			statement.bindString(36, value);
		}
		value = ((FileRecord) entity).problemRankLabel;
		if (value != null) {
			statement.bindString(37, value);
		}
		value = ((FileRecord) entity).deviceStatusName;
		if (value != null) {
			statement.bindString(38, value);
		}
		value = ((FileRecord) entity).deviceStatusLabel;
		if (value != null) {
			statement.bindString(39, value);
		}
		value = ((FileRecord) entity).afterDeviceStatusName;
		if (value != null) {
			statement.bindString(40, value);
		}
		value = ((FileRecord) entity).afterDeviceStatusLabel;
		if (value != null) {
			statement.bindString(41, value);
		}
		value = ((FileRecord) entity).beforeDeviceStatusName;
		if (value != null) {
			statement.bindString(42, value);
		}
		value = ((FileRecord) entity).beforeDeviceStatusLabel;
		if (value != null) {
			statement.bindString(43, value);
		}
		// requirementList is the last field bound.
		value = ((FileRecord) entity).requirementList;
		if (value != null) {
			// 44 is the last parameter index, so the prepared statement must list all 44 columns
			// in ordinal order for each value to land in its column.
			statement.bindString(44, value);
		}
	}

	// Builds an entity from the cursor row starting at the given column offset.
	@Override
	public FileRecord readEntity(Cursor cursor, int offset) {
		// Passes 44 values to the FileRecord constructor by position, so the constructor's
		// parameter order must equal the ordinal order. With offset 0 the id comes from column 0;
		// with offset 3 the id comes from column 3 and requirementList from column 46. Each isNull
		// check turns SQL NULL into Java null before getString is called.
		FileRecord entity = new FileRecord(cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor
				.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor
				.getString(offset + 5), cursor.isNull(offset + 6) ? null : cursor
				.getString(offset + 6), cursor.isNull(offset + 7) ? null : cursor
				.getString(offset + 7), cursor.isNull(offset + 8) ? null : cursor
				.getString(offset + 8), cursor.isNull(offset + 9) ? null : cursor
				.getString(offset + 9), cursor.isNull(offset + 10) ? null : cursor
				.getString(offset + 10), cursor.isNull(offset + 11) ? null : cursor
				.getString(offset + 11), cursor.isNull(offset + 12) ? null : cursor
				.getString(offset + 12), cursor.isNull(offset + 13) ? null : cursor
				.getString(offset + 13), cursor.isNull(offset + 14) ? null : cursor
				.getString(offset + 14), cursor.isNull(offset + 15) ? null : cursor
				.getString(offset + 15), cursor.isNull(offset + 16) ? null : cursor
				.getString(offset + 16), cursor.isNull(offset + 17) ? null : cursor
				.getString(offset + 17), cursor.isNull(offset + 18) ? null : cursor
				.getString(offset + 18), cursor.isNull(offset + 19) ? null : cursor
				.getString(offset + 19), cursor.isNull(offset + 20) ? null : cursor
				.getString(offset + 20), cursor.isNull(offset + 21) ? null : cursor
				.getString(offset + 21), cursor.isNull(offset + 22) ? null : cursor
				.getString(offset + 22), cursor.isNull(offset + 23) ? null : cursor
				.getString(offset + 23), cursor.isNull(offset + 24) ? null : cursor
				.getString(offset + 24), cursor.isNull(offset + 25) ? null : cursor
				.getString(offset + 25), cursor.isNull(offset + 26) ? null : cursor
				.getString(offset + 26), cursor.isNull(offset + 27) ? null : cursor
				.getString(offset + 27), cursor.isNull(offset + 28) ? null : cursor
				.getString(offset + 28), cursor.isNull(offset + 29) ? null : cursor
				.getString(offset + 29), cursor.isNull(offset + 30) ? null : cursor
				.getString(offset + 30), cursor.isNull(offset + 31) ? null : cursor
				.getString(offset + 31), cursor.isNull(offset + 32) ? null : cursor
				.getString(offset + 32), cursor.isNull(offset + 33) ? null : cursor
				.getString(offset + 33), cursor.isNull(offset + 34) ? null : cursor
				.getString(offset + 34), cursor.isNull(offset + 35) ? null : cursor
				.getString(offset + 35), cursor.isNull(offset + 36) ? null : cursor
				.getString(offset + 36), cursor.isNull(offset + 37) ? null : cursor
				.getString(offset + 37), cursor.isNull(offset + 38) ? null : cursor
				.getString(offset + 38), cursor.isNull(offset + 39) ? null : cursor
				.getString(offset + 39), cursor.isNull(offset + 40) ? null : cursor
				.getString(offset + 40), cursor.isNull(offset + 41) ? null : cursor
				.getString(offset + 41), cursor.isNull(offset + 42) ? null : cursor
				.getString(offset + 42), cursor.isNull(offset + 43) ? null : cursor
				.getString(offset + 43));
		// Returns a new object on every call. Unlike the three-argument readEntity it changes no
		// existing instance, and it does not set daoSession.
		return entity;
	}

	// Reads the primary key column from the cursor row.
	@Override
	public String readKey(Cursor cursor, int offset) {
		// Reads the column at offset + 0, matching Id's ordinal. With offset 3 that is column 3,
		// the same column readEntity uses for id. A NULL key comes back as null.
		return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
	}

	// The key is a string, so the inserted row id is not used.
	@Override
	public String updateKeyAfterInsert(FileRecord entity, long rowId) {
		// rowId is ignored, and the id already on the entity is returned as the key. A row
		// inserted with a null id therefore reports a null key.
		return ((FileRecord) entity).id;
	}

	// Attaches the session to the entity.
	@Override
	public void attachEntity(FileRecord entity) {
		((FileRecord) entity).daoSession = daoSession;
	}

	// Binds the entity's columns to the library's statement wrapper.
	@Override
	public void bindValues(DatabaseStatement statement, FileRecord entity) {
		// This mirrors bindValues(SQLiteStatement). Each field must go to the same index in both methods, or rows written
		// through one path would have columns shifted relative to the other.
		statement.clearBindings();
		// Index 1 again takes id, exactly as in the Android-statement method.
		String value = ((FileRecord) entity).id;
		if (value != null) {
			statement.bindString(1, value);
		}
		value = ((FileRecord) entity).fromBusiness;
		if (value != null) {
			statement.bindString(2, value);
		}
		value = ((FileRecord) entity).ticketId;
		if (value != null) {
			statement.bindString(3, value);
		}
		value = ((FileRecord) entity).ticketKindCode;
		if (value != null) {
			statement.bindString(4, value);
		}
		value = ((FileRecord) entity).positionDesc;
		if (value != null) {
			statement.bindString(5, value);
		}
		value = ((FileRecord) entity).taskObjectCategoryName;
		if (value != null) {
			statement.bindString(6, value);
		}
		value = ((FileRecord) entity).taskObjectCategoryId;
		if (value != null) {
			statement.bindString(7, value);
		}
		value = ((FileRecord) entity).taskObjectName;
		if (value != null) {
			statement.bindString(8, value);
		}
		value = ((FileRecord) entity).taskObjectId;
		if (value != null) {
			statement.bindString(9, value);
		}
		value = ((FileRecord) entity).taskObjectFullCode;
		if (value != null) {
			statement.bindString(10, value);
		}
		value = ((FileRecord) entity).standardItemName;
		if (value != null) {
			statement.bindString(11, value);
		}
		value = ((FileRecord) entity).taskStandardItemId;
		if (value != null) {
			statement.bindString(12, value);
		}
		value = ((FileRecord) entity).planName;
		if (value != null) {
			statement.bindString(13, value);
		}
		value = ((FileRecord) entity).planId;
		if (value != null) {
			statement.bindString(14, value);
		}
		// Ordinal 14 binds at 15 here too; any index changed in one bindValues method has to
		// change in the other.
		value = ((FileRecord) entity).orgName;
		if (value != null) {
			statement.bindString(15, value);
		}
		value = ((FileRecord) entity).groupName;
		if (value != null) {
			statement.bindString(16, value);
		}
		value = ((FileRecord) entity).creatorName;
		if (value != null) {
			statement.bindString(17, value);
		}
		value = ((FileRecord) entity).createTime;
		if (value != null) {
			statement.bindString(18, value);
		}
		value = ((FileRecord) entity).problemStateName;
		if (value != null) {
			statement.bindString(19, value);
		}
		value = ((FileRecord) entity).problemStateLabel;
		if (value != null) {
			statement.bindString(20, value);
		}
		value = ((FileRecord) entity).remark;
		if (value != null) {
			statement.bindString(21, value);
		}
		value = ((FileRecord) entity).assigneeOrgId;
		if (value != null) {
			statement.bindString(22, value);
		}
		value = ((FileRecord) entity).assigneeOrgNum;
		if (value != null) {
			statement.bindString(23, value);
		}
		value = ((FileRecord) entity).assigneeOrgName;
		if (value != null) {
			statement.bindString(24, value);
		}
		value = ((FileRecord) entity).assigneeJobId;
		if (value != null) {
			statement.bindString(25, value);
		}
		value = ((FileRecord) entity).assigneeJobName;
		if (value != null) {
			statement.bindString(26, value);
		}
		// Index 27 is assigneeAccountId and index 28 below is assigneeAccountName, matching
		// ordinals 26 and 27.
		value = ((FileRecord) entity).assigneeAccountId;
		if (value != null) {
			statement.bindString(27, value);
		}
		value = ((FileRecord) entity).assigneeAccountName;
		if (value != null) {
			statement.bindString(28, value);
		}
		value = ((FileRecord) entity).realityCloseTime;
		if (value != null) {
			statement.bindString(29, value);
		}
		value = ((FileRecord) entity).requireResolveTime;
		if (value != null) {
			statement.bindString(30, value);
		}
		value = ((FileRecord) entity).resolveRemark;
		if (value != null) {
			statement.bindString(31, value);
		}
		value = ((FileRecord) entity).delayTime;
		if (value != null) {
			statement.bindString(32, value);
		}
		value = ((FileRecord) entity).delayRemark;
		if (value != null) {
			statement.bindString(33, value);
		}
		value = ((FileRecord) entity).currentState;
		if (value != null) {
			statement.bindString(34, value);
		}
		value = ((FileRecord) entity).tagRemark;
		if (value != null) {
			statement.bindString(35, value);
		}
		value = ((FileRecord) entity).problemRankName;
		if (value != null) {
			statement.bindString(36, value);
		}
		value = ((FileRecord) entity).problemRankLabel;
		if (value != null) {
			statement.bindString(37, value);
		}
		value = ((FileRecord) entity).deviceStatusName;
		if (value != null) {
			statement.bindString(38, value);
		}
		value = ((FileRecord) entity).deviceStatusLabel;
		if (value != null) {
			statement.bindString(39, value);
		}
		value = ((FileRecord) entity).afterDeviceStatusName;
		if (value != null) {
			statement.bindString(40, value);
		}
		value = ((FileRecord) entity).afterDeviceStatusLabel;
		if (value != null) {
			statement.bindString(41, value);
		}
		value = ((FileRecord) entity).beforeDeviceStatusName;
		if (value != null) {
			statement.bindString(42, value);
		}
		value = ((FileRecord) entity).beforeDeviceStatusLabel;
		if (value != null) {
			statement.bindString(43, value);
		}
		value = ((FileRecord) entity).requirementList;
		if (value != null) {
			// As in bindValues(SQLiteStatement), 44 is the last index, and a null requirementList leaves it unbound.
			statement.bindString(44, value);
		}
	}

    /**
     * Overwrites all 44 fields of an existing instance in place. A NULL column sets its field to
     * null and does not keep the old value.
     */
    @Override
    public void readEntity(Cursor cursor, FileRecord entity, int offset) {
        // id is overwritten too, so the object's key becomes whatever this row holds at offset +
        // 0, the same column readKey() reads.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.fromBusiness = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.ticketId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.ticketKindCode = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.positionDesc = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.taskObjectCategoryName = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.taskObjectCategoryId = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.taskObjectName = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.taskObjectId = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.taskObjectFullCode = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.standardItemName = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.taskStandardItemId = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.planName = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.planId = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.orgName = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.groupName = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.creatorName = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        // createTime is copied as raw text, just as it was bound.
        entity.createTime = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.problemStateName = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
        entity.problemStateLabel = cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19);
        entity.remark = cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20);
        entity.assigneeOrgId = cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21);
        entity.assigneeOrgNum = cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22);
        entity.assigneeOrgName = cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23);
        entity.assigneeJobId = cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24);
        entity.assigneeJobName = cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25);
        entity.assigneeAccountId = cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26);
        entity.assigneeAccountName = cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27);
        entity.realityCloseTime = cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28);
        entity.requireResolveTime = cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29);
        entity.resolveRemark = cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30);
        entity.delayTime = cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31);
        entity.delayRemark = cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32);
        entity.currentState = cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33);
        entity.tagRemark = cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34);
        entity.problemRankName = cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35);
        entity.problemRankLabel = cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36);
        entity.deviceStatusName = cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37);
        entity.deviceStatusLabel = cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38);
        entity.afterDeviceStatusName = cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39);
        entity.afterDeviceStatusLabel = cursor.isNull(offset + 40) ? null : cursor.getString(offset + 40);
        entity.beforeDeviceStatusName = cursor.isNull(offset + 41) ? null : cursor.getString(offset + 41);
        entity.beforeDeviceStatusLabel = cursor.isNull(offset + 42) ? null : cursor.getString(offset + 42);
        // offset + 43 is the last column read, so the cursor needs at least offset + 44 columns.
        entity.requirementList = cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43);
    }

    /**
     * Only the id field decides this; no other field counts toward having a key.
     */
    @Override
    public boolean hasKey(FileRecord entity) {
        // A non-null id counts as a key whatever text it holds.
        return entity.id != null;
    }

    /**
     * Tells AbstractDao that FileRecord objects may be changed in place.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // The method is final, so a subclass cannot change this answer.
        return true;
    }
}
