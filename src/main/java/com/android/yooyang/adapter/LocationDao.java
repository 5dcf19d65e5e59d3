/*
 * Reads provinces, cities and areas from a read-only SQLite file, location3.db in the app's files
 * directory, through one static database handle. open must run before any query, and close after
 * the last one. Each query method maps every row's _id and name into a new info object and closes
 * its cursor before returning.
 */
package com.android.yooyang.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.yooyang.domain.CityInfo;
import com.android.yooyang.domain.ProvinceInfo;
import com.android.yooyang.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationDao {
	public static final String DB_PATH = "/data/data/com.android.yooyang/files/location3.db";
	private static final String TAG = "LocationDao";

	private static LocationDao instance = new LocationDao();
	/**
	 * Shared by all static methods; null until open runs and again after close.
	 */
	private static SQLiteDatabase database;

	private LocationDao() {
	}

	/**
	 * Expects open to have run earlier; the handle is closed only if still open, then cleared.
	 */
	public static void close() {
		if(database.isOpen()){
			database.close();
		}
		database = null;
	}

	public static List<CityInfo> getAreas(int city_id) {
		List<CityInfo> areas = new ArrayList<CityInfo>();
		// Areas are matched against three codes formed by appending 01, 02 and 03 to the city id;
		// city 12 queries "1201", "1202" and "1203".
		Cursor cursor = database.query("area", new String[] { "_id", "name" },
				"city_id = ? or city_id = ? or city_id = ?", new String[] {
						city_id + "01", city_id + "02", city_id + "03" }, null,
				null, null);
		while (cursor.moveToNext()) {
			CityInfo cityInfo = new CityInfo();
			cityInfo.set_id(cursor.getInt(0));
			cityInfo.setName(cursor.getString(1));
			areas.add(cityInfo);
		}
		cursor.close();
		return areas;
	}

	/**
	 * Returns an empty list when no city row has this province id.
	 */
	public static List<CityInfo> getCities(int province_id) {
		List<CityInfo> cities = new ArrayList<CityInfo>();
		Cursor cursor = database.query("city", new String[] { "_id", "name" },
				"province_id = ?", new String[] { String.valueOf(province_id) },
				null, null, null);
		while (cursor.moveToNext()) {
			CityInfo cityInfo = new CityInfo();
			cityInfo.set_id(cursor.getInt(0));
			cityInfo.setName(cursor.getString(1));
			cities.add(cityInfo);
		}
		cursor.close();
		return cities;
	}

	public static LocationDao getInstance() {
		if (instance == null) {
			instance = new LocationDao();
		}
		return instance;
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public static List<ProvinceInfo> getProvinces() {
		List<ProvinceInfo> provinces = new ArrayList<ProvinceInfo>();
		Cursor cursor = database.query("province",
				new String[] { "_id", "name" }, null, null, null, null, null);
		while (cursor.moveToNext()) {
			ProvinceInfo provinceInfo = new ProvinceInfo();
			provinceInfo.set_id(cursor.getInt(0));
			provinceInfo.setName(cursor.getString(1));
			provinces.add(provinceInfo);
		}
		cursor.close();
		return provinces;
	}

	/**
	 * The file path is built from the app context's files directory; DB_PATH is only logged.
	 */
	public static void open() {
		LogUtil.d(TAG, DB_PATH);
		database = SQLiteDatabase.openDatabase(new java.io.File(com.android.yooyang.util.UiUtils.getAppContext().getFilesDir(), "location3.db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}
}
