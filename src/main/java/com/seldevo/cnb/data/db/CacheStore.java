/*
 * Caches JSON text in the CacheData table, keyed by the session user's userUniq and an integer
 * type, and stamps each insert with the current date-time. Each method opens its own handle from
 * the helper and closes it before returning. replaceJson deletes before inserting, so the user and
 * type pair is left with just the new row.
 */
package com.seldevo.cnb.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevo.cnb.a.SessionStore;
import com.seldevo.cnb.b.DateUtils;
import com.seldevo.cnb.data.remote.CacheDatabaseHelper;

public class CacheStore {
	private CacheDatabaseHelper helper;

	public CacheStore(Context context) {
		helper = new CacheDatabaseHelper(context);

	}

	public void deleteByType(int type) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Scoped to the session user, so other users' rows of the same type are kept.
		db.execSQL("delete from CacheData where uId=? and type=?",
				new Object[] { SessionStore.getUserInfo().userUniq, type });
		db.close();
	}

	/**
	 * 保存JSON数据
	 */
	public void insertJson(int type, String json) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL(
				"insert into CacheData(uId,type, jsonText, lastUpdatetime) values(?,?, ?, ?)",
				new Object[] { SessionStore.getUserInfo().userUniq, type, json,
						DateUtils.currentDateTime() });
		db.close();
	}

	/**
	 * 获取缓存JSON数据
	 */
	public String queryJson(int type) {
		String json = null;
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery(
				"select jsonText from CacheData where uId=? and type=?",
				new String[] { SessionStore.getUserInfo().userUniq,
						String.valueOf(type) });
		// Only the first matching row is read, and json stays null when nothing matches.
		if (cursor.moveToNext()) {
			json = cursor.getString(cursor.getColumnIndex("jsonText"));
		}
		cursor.close();
		db.close();

		return json;
	}

	public void replaceJson(int type, String json) {
		deleteByType(type);
		insertJson(type, json);
	}
}
