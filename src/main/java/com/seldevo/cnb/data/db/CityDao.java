/*
 * Reads a province, city and district hierarchy from three tables through the helper's
 * openDatabase and turns each row into a CityInfo tagged with its level. A caller walks down the
 * hierarchy by passing an item's id to the next loader. Province ids come from ProSort and are
 * matched against T_City.ProID, and city ids come from CitySort and are matched against
 * T_Zone.CityID. Each loader closes its cursor and database and returns an empty list when no row
 * matches.
 */
package com.seldevo.cnb.data.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.seldevo.cnb.data.bean.CityInfo;
import com.seldevo.cnb.data.remote.CacheDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

public class CityDao {
	private CacheDatabaseHelper helper;

	public CityDao(Context context) {
		helper = new CacheDatabaseHelper(context);
	}

	public List<CityInfo> loadProvinces() {
		SQLiteDatabase db = helper.openDatabase();
		List<CityInfo> list = new ArrayList<CityInfo>();
		Cursor cursor = db.rawQuery("SELECT * FROM T_Province ORDER BY ProSort",
				null);
		// Rows are read by position, so the list keeps the ORDER BY order.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityInfo item = new CityInfo();
			item.level = CityInfo.LEVEL_PROVINCE;
			// The id is the sort column, and loadCities filters ProID by this value, so the two
			// columns must hold matching values in the data.
			item.id = cursor.getString(cursor.getColumnIndex("ProSort"));
			item.name = cursor.getString(cursor.getColumnIndex("ProName"));
			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}

	public List<CityInfo> loadCities(String provinceId) {
		SQLiteDatabase db = helper.openDatabase();
		List<CityInfo> list = new ArrayList<CityInfo>();
		Cursor cursor = db
				.rawQuery(
						"SELECT * FROM T_City where ProID=? ORDER BY CitySort",
						new String[] { provinceId });
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityInfo item = new CityInfo();
			item.level = CityInfo.LEVEL_CITY;
			// This value is what loadZones matches against CityID.
			item.id = cursor.getString(cursor.getColumnIndex("CitySort"));
			item.name = cursor.getString(cursor.getColumnIndex("CityName"));
			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}

	public List<CityInfo> loadZones(String cityId) {
		SQLiteDatabase db = helper.openDatabase();
		List<CityInfo> list = new ArrayList<CityInfo>();
		Cursor cursor = db.rawQuery(
				"SELECT * FROM T_Zone where CityID=? ORDER BY ZoneID",
				new String[] { cityId });
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			CityInfo item = new CityInfo();
			item.level = CityInfo.LEVEL_DISTRICT;
			item.id = cursor.getString(cursor.getColumnIndex("ZoneID"));
			item.name = cursor.getString(cursor.getColumnIndex("ZoneName"));
			list.add(item);
		}
		cursor.close();
		db.close();
		return list;
	}
}
