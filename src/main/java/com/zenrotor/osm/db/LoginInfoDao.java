package com.zenrotor.osm.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import app.dao.DaoSession;
import app.model.LoginInfo;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

public class LoginInfoDao extends AbstractDao<LoginInfo, String> {

	public static final String TABLENAME = "LOGIN_INFO";

	/**
	 * Each property's first argument is its column ordinal. Both bindValues methods bind it at ordinal + 1 and
	 * readEntity() reads it at offset + ordinal, so this order has to match all three methods.
	 */
	public static class Properties {
		public static final Property Token;
		public static final Property TenantId;
		public static final Property LoginId;
		public static final Property LoginBind;
		public static final Property LoginName;
		public static final Property LoginType;

		static {
			Token = new Property(0, String.class, "token", false, "TOKEN");
			TenantId = new Property(1, String.class, "tenantId", false,
					"TENANT_ID");
			// LoginId is the only property flagged true, and it is the column that getKey(), readKey() and
			// updateKeyAfterInsert() treat as the key. It is read at offset + 2.
			LoginId = new Property(2, String.class, "loginId", true, "LOGIN_ID");
			LoginBind = new Property(3, String.class, "loginBind", false,
					"LOGIN_BIND");
			LoginName = new Property(4, String.class, "loginName", false,
					"LOGIN_NAME");
			LoginType = new Property(5, String.class, "loginType", false,
					"LOGIN_TYPE");
		}
	}

	public LoginInfoDao(DaoConfig config, DaoSession session) {
		super(config, session);
	}

	// Primary key of the entity, or null for a null entity.
	@Override
	public String getKey(LoginInfo entity) {
		return entity != null ? ((LoginInfo) entity).loginId : null;
	}

	// Binds the entity's columns to an Android statement.
	@Override
	public void bindValues(SQLiteStatement statement, LoginInfo entity) {
		// Null fields are skipped below. Clearing first leaves them NULL instead of keeping the
		// previous entity's value bound to this statement.
		statement.clearBindings();
		String value = ((LoginInfo) entity).token;
		if (value != null) {
			statement.bindString(1, value);
		}
		value = ((LoginInfo) entity).tenantId;
		if (value != null) {
			statement.bindString(2, value);
		}
		value = ((LoginInfo) entity).loginId;
		if (value != null) {
			statement.bindString(3, value);
		}
		value = ((LoginInfo) entity).loginBind;
		if (value != null) {
			statement.bindString(4, value);
		}
		value = ((LoginInfo) entity).loginName;
		if (value != null) {
			statement.bindString(5, value);
		}
		value = ((LoginInfo) entity).loginType;
		if (value != null) {
			statement.bindString(6, value);
		}
	}

	// Builds an entity from the cursor row starting at the given column offset.
	@Override
	public LoginInfo readEntity(Cursor cursor, int offset) {
		LoginInfo entity = new LoginInfo(cursor.isNull(offset + 0) ? null : cursor
				.getString(offset + 0), cursor.isNull(offset + 1) ? null : cursor
				.getString(offset + 1), cursor.isNull(offset + 2) ? null : cursor
				.getString(offset + 2), cursor.isNull(offset + 3) ? null : cursor
				.getString(offset + 3), cursor.isNull(offset + 4) ? null : cursor
				.getString(offset + 4), cursor.isNull(offset + 5) ? null : cursor
				.getString(offset + 5));
		return entity;
	}

	// Reads the primary key column from the cursor row.
	@Override
	public String readKey(Cursor cursor, int offset) {
		// Column offset + 2 matches the LoginId ordinal. A NULL key comes back as null.
		return cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
	}

	// The key is a string, so the inserted row id is not used.
	@Override
	public String updateKeyAfterInsert(LoginInfo entity, long rowId) {
		return ((LoginInfo) entity).loginId;
	}

	// Binds the entity's columns to the library's statement wrapper.
	@Override
	public void bindValues(DatabaseStatement statement, LoginInfo entity) {
		// This method must use the same field-to-index order as bindValues(SQLiteStatement).
		statement.clearBindings();
		String value = ((LoginInfo) entity).token;
		if (value != null) {
			statement.bindString(1, value);
		}
		value = ((LoginInfo) entity).tenantId;
		if (value != null) {
			statement.bindString(2, value);
		}
		value = ((LoginInfo) entity).loginId;
		if (value != null) {
			statement.bindString(3, value);
		}
		value = ((LoginInfo) entity).loginBind;
		if (value != null) {
			statement.bindString(4, value);
		}
		value = ((LoginInfo) entity).loginName;
		if (value != null) {
			statement.bindString(5, value);
		}
		value = ((LoginInfo) entity).loginType;
		if (value != null) {
			statement.bindString(6, value);
		}
	}

    @Override
    public void readEntity(Cursor cursor, LoginInfo entity, int offset) {
        entity.token = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.tenantId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.loginId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.loginBind = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.loginName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.loginType = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
    }

    @Override
    public boolean hasKey(LoginInfo entity) {
        return entity.loginId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
