/*
 * Maps User entities to the USER table through greenDAO's AbstractDao, with an autoincrement _id
 * key, a nullable NAME text column and a required AGE integer. Properties, the statement bind
 * indexes 1 to 3 and the cursor offsets 0 to 2 all follow the same column order, so changing one
 * means changing all. Inserts bind values, let SQLite assign a missing key, and write the new row
 * id back into the entity through updateKeyAfterInsert. Reads build or refill a User from a cursor
 * row.
 */
package com.teldetor.sdk.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class UserDao extends AbstractDao<User, Long> {
	public static final String TABLENAME = "USER";

	/**
	 * Property ordinals match the column positions used when binding and reading.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id",
				true, "_id");
		public static final Property Name = new Property(1, String.class,
				"name", false, "NAME");
		public static final Property Age = new Property(2, int.class, "age",
				false, "AGE");
	};

	public UserDao(DaoConfig config) {
		super(config);
	}

	public UserDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/**
	 * 创建表
	 */
	public static void createTable(Database db, boolean ifNotExists) {
		// With an empty constraint, CREATE TABLE fails if USER already exists.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		db.execSQL("CREATE TABLE " + constraint
				+ "\"USER\" (" + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
				+ "\"NAME\" TEXT," + "\"AGE\" INTEGER NOT NULL );");
	}

	/**
	 * 删表
	 */
	public static void dropTable(Database db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "")
				+ "\"USER\"";
		db.execSQL(sql);
	}

	@Override
	public Long getKey(User entity) {
		if (entity != null) {
			return entity.getUserId();
		} else {
			return null;
		}
	}

	@Override
	protected final boolean isEntityUpdateable() {
		return true;
	}

	@Override
	public boolean hasKey(User entity) {
		// Expects a non-null entity, unlike getKey.
		return entity.getUserId() != null;
	}

	@Override
	public Long readKey(Cursor cursor, int offset) {
		// The offset lets the row's columns start after other columns in the cursor.
		return cursor.isNull(offset + 0) ? null : Long.valueOf(cursor.getLong(offset + 0));
	}

	@Override
	protected final Long updateKeyAfterInsert(User entity, long rowId) {
		// Stores SQLite's new row id as the entity key so later updates and deletes can find the
		// row.
		entity.setUserId(Long.valueOf(rowId));
		return rowId;
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, User entity) {
		// The statement may be reused, so earlier bindings are cleared first; a null id or name is
		// then left unbound, goes in as NULL, and for the id lets AUTOINCREMENT pick the key.
		stmt.clearBindings();
		Long id = entity.getUserId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String name = entity.getUserName();
		if (name != null) {
			stmt.bindString(2, name);
		}
		// AGE is NOT NULL, so it is always bound, here from getScore.
		int age = entity.getScore();
		stmt.bindLong(3, age);
	}

	@Override
	public User readEntity(Cursor cursor, int offset) {
		// Builds a User in column order: nullable id, nullable name, then the integer AGE value.
		User entity = new User(
				cursor.isNull(offset + 0) ? null : Long.valueOf(cursor
						.getLong(offset + 0)),
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1),
				cursor.getInt(offset + 2));
		return entity;
	}

	@Override
	public void readEntity(Cursor cursor, User entity, int offset) {
		entity.setUserId(cursor.isNull(offset + 0) ? null : Long
				.valueOf(cursor.getLong(offset + 0)));
		entity.setUserName(cursor.isNull(offset + 1) ? null : cursor
				.getString(offset + 1));
		entity.setScore(cursor.getInt(offset + 2));
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, User entity) {
		stmt.clearBindings();
		Long id = entity.getUserId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		String name = entity.getUserName();
		if (name != null) {
			stmt.bindString(2, name);
		}
		int age = entity.getScore();
		stmt.bindLong(3, age);
	}
}
