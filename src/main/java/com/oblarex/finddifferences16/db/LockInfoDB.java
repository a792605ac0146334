/*
 * Keeps each level's locked flag in a SQLite table, one row per level. open() must run before
 * insert, update or query, because they all use the database it stores; close() comes from
 * SQLiteOpenHelper. Rows are matched by their level column, not by _id.
 */
package com.oblarex.finddifferences16.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Lock state of each level: one row per level, locked 1 for locked and 0 for open.
 */
public class LockInfoDB extends SQLiteOpenHelper {
	private static final String TABLE = "lockinfo";
	private SQLiteDatabase m_DB;

	public LockInfoDB(Context context) {
		super(context, "lockinfo.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, level INTEGER, locked INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void open() {
		m_DB = getWritableDatabase();
	}

	public void createLockInfo(int id, int level, int locked) {
		m_DB.insert(TABLE, null, values(id, level, locked));
	}

	public void updateLockInfo(int id, int level, int locked) {
		// Updates every row whose level equals the given level and also rewrites its _id; with no
		// matching row nothing changes.
		m_DB.update(TABLE, values(id, level, locked), "level = " + level, null);
	}

	/**
	 * Returns the level's rows with the cursor already on the first one.
	 */
	public Cursor getLockInfoByLevel(int level) {
		Cursor cursor = m_DB.query(TABLE, null, "level = " + level, null, null, null, null);
		// With no matching row moveToFirst returns false and the cursor is empty; the caller
		// closes the cursor.
		cursor.moveToFirst();
		return cursor;
	}

	private static ContentValues values(int id, int level, int locked) {
		ContentValues values = new ContentValues();
		values.put("_id", id);
		values.put("level", level);
		values.put("locked", locked);
		return values;
	}
}
