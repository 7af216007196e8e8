/*
 * Stores and reads download-thread progress in the thread_info table through the shared DBHelper.
 * Writes are synchronized on this DAO instance, and rows are keyed by url plus thread_id. A
 * downloader can check isExists, then insert or update, read back with getThreads to resume, and
 * delete once done.
 */
package com.ky.zhongchengbaojn.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ky.zhongchengbaojn.entity.ThreadInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * ThreadDAO 的 SQLite 实现（表 thread_info）
 */
public class ThreadDAOImpl implements ThreadDAO {
	private DBHelper mHelper;

	public ThreadDAOImpl(Context context) {
		mHelper = DBHelper.getInstance(context);
	}

	@Override
	public synchronized void insertThread(ThreadInfo info) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.execSQL("insert into thread_info(thread_id,url,start,end,finished,total) values(?,?,?,?,?,?)",
				new Object[] { info.getId(), info.getUrl(), info.getStart(), info.getEnd(),
						info.getFinished(), info.getTotal() });
	}

	@Override
	public synchronized void deleteThread(String url) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Removes every thread row for the url at once.
		db.execSQL("delete from thread_info where url = ?", new Object[] { url });
	}

	@Override
	public synchronized void updateThread(String url, int threadId, int finished, int total) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		// Only finished and total change; when no row matches the url and threadId, the statement
		// updates nothing and raises no error.
		db.execSQL("update thread_info set finished = ?, total = ? where url = ? and thread_id = ?",
				new Object[] { finished, total, url, threadId });
	}

	@Override
	public List<ThreadInfo> getThreads(String url) {
		List<ThreadInfo> list = new ArrayList<ThreadInfo>();
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from thread_info where url = ? order by thread_id",
				new String[] { url });
		while (cursor.moveToNext()) {
			ThreadInfo info = new ThreadInfo();
			info.setId(cursor.getInt(cursor.getColumnIndex("thread_id")));
			info.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			info.setStart(cursor.getInt(cursor.getColumnIndex("start")));
			info.setEnd(cursor.getInt(cursor.getColumnIndex("end")));
			info.setFinished(cursor.getInt(cursor.getColumnIndex("finished")));
			info.setTotal(cursor.getInt(cursor.getColumnIndex("total")));
			list.add(info);
		}
		cursor.close();
		return list;
	}

	@Override
	public boolean isExists(String url, int threadId) {
		SQLiteDatabase db = mHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from thread_info where url = ? and thread_id = ?",
				new String[] { url, String.valueOf(threadId) });
		// True when at least one row matches, so duplicate rows would still count as existing.
		boolean exists = cursor.moveToNext();
		cursor.close();
		return exists;
	}
}
