/*
 * SQLite helper for the download.db database, holding a single thread_info table of per-thread
 * download progress. One shared instance is handed out through a synchronized factory, and
 * onUpgrade recreates the table from scratch.
 */
package com.ky.zhongchengbaojn.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 下载线程信息数据库
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "download.db";
	private static final int VERSION = 1;
	/**
	 * Each row stores one download thread of a url, with its byte range, bytes finished and total
	 * length.
	 */
	private static final String SQL_CREATE = "create table thread_info(_id integer primary key autoincrement,"
			+ "thread_id integer, url text, start integer, end integer, finished integer, total integer)";
	private static final String SQL_DROP = "drop table if exists thread_info";
	private static DBHelper sHelper = null;

	private DBHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	// 各下载线程共用一个实例
	public static synchronized DBHelper getInstance(Context context) {
		if (sHelper == null) {
			// Keeps the application context so the singleton does not hold on to the caller's
			// Activity.
			sHelper = new DBHelper(context.getApplicationContext());
		}
		return sHelper;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQL_CREATE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrading discards all saved progress rows, since the table is dropped before it is
		// recreated.
		db.execSQL(SQL_DROP);
		db.execSQL(SQL_CREATE);
	}
}
