/*
 * Opens and maintains the SQLite database for cached devices, modes, rooms and messages, with one
 * database file per controller id taken from Config. Version 10 is passed to SQLiteOpenHelper.
 * onCreate builds all four tables on a fresh database. onUpgrade runs for any older version and
 * only adds the Message ext column when it is missing, using columnExists to probe the stored
 * schema.
 */
package com.jl.smarthome.sdk.cache.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.jl.smarthome.sdk.config.Config;

public class DatabaseHelper extends SQLiteOpenHelper {

	public DatabaseHelper(Context context) {
		// The '#' in the file name is replaced by the id from Config.getShcID(), so each
		// controller id gets its own database file.
		super(context, "brirotra_#.db".replace("#", Config.getConfig().getShcID()), null, 10);
	}
	/**
	 * Looks up the table's row in sqlite_master and matches its CREATE statement text against
	 * %column%, so a hit means the column name appears anywhere in that SQL. Any query error is
	 * logged and reported as false.
	 */
	private boolean columnExists(SQLiteDatabase db,
			String tableName, String columnName) {
		boolean exists = false;
		Cursor cursor = null;
		try {
			String selection = "select * from sqlite_master where name = ? and sql like ?";
			String[] selectionArgs = new String[] { tableName,"%" + columnName + "%" };
					
			cursor = db.rawQuery(selection, selectionArgs);
			if (cursor != null && cursor.moveToFirst()) {
				exists = true;
			}
			
		} catch (Exception e) {
			Log.e("msg", "checkColumnExists2..." + e.getMessage());
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return exists;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// Every column carries a default, so inserts may omit any of them; room_id and mode_id
		// default to -2.
		String sql = "CREATE TABLE IF NOT EXISTS Devices("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "dev_id INTEGER DEFAULT 0, "
				+ "type INTEGER DEFAULT 0, "
				+ "name VARCHAR DEFAULT '', "

				+ "room_id INTEGER DEFAULT -2, "
				+ "dev_order INTEGER DEFAULT 0, "
				+ "online INTEGER DEFAULT 0, "
				+ "pic VARCHAR DEFAULT '', "

				+ "info VARCHAR DEFAULT '', "
				+ "use_count INTEGER DEFAULT 0, "
				+ "is_new INTEGER DEFAULT 0"
				+ ")";

		db.execSQL(sql);

		sql = "CREATE TABLE IF NOT EXISTS Modes("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "mode_id INTEGER DEFAULT -2, "
				+ "name VARCHAR DEFAULT '', "
				+ "pic VARCHAR DEFAULT '', "

				+ "desc VARCHAR DEFAULT '', "
				+ "room_id INTEGER DEFAULT -2, "
				+ "use_count INTEGER DEFAULT 0 "
				+ ")";

		db.execSQL(sql);

		sql = "CREATE TABLE IF NOT EXISTS Rooms("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "room_id INTEGER DEFAULT -2, "
				+ "name VARCHAR DEFAULT '', "
				+ "pic VARCHAR DEFAULT '', "
				+ "mode_ids VARCHAR DEFAULT '[]'"
				+ ")";

		db.execSQL(sql);

		sql = "CREATE TABLE IF NOT EXISTS Message("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "msg_id INTEGER default 0, "
				+ "area_id INTEGER default 0, "
				+ "dev_id INTEGER default 0, "
				+ "type_ VARCHAR DEFAULT '', "
				+ "desc_ VARCHAR DEFAULT '', "
				+ "time_ VARCHAR DEFAULT '', "
				+ "ext VARCHAR DEFAULT '', "
				+ "flag  INTEGER default 1, "
				+ " is_show  INTEGER default 1, "
				+ " bypass  INTEGER default 0" + ")";
		db.execSQL(sql);
		System.out.println("创建数据库表 成功");
	}

	/**
	 * Ignores oldVersion and newVersion. The check is driven by the existing schema, so running it
	 * on a database that already has ext does nothing.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		if (!columnExists(db, "Message", "ext")) {
			db.execSQL("ALTER TABLE Message ADD COLUMN ext VARCHAR DEFAULT ''");
		}
		
	}
}
