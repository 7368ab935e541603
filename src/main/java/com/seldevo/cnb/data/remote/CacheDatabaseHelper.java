/*
 * Manages two SQLite databases. As an SQLiteOpenHelper it owns "cnb52", whose CacheData table is
 * created the first time that database is opened through the helper. openDatabase instead copies a
 * bundled raw province/city database into the app's data directory once and opens that file
 * directly, outside the helper's versioning.
 */
package com.seldevo.cnb.data.remote;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.seldevo.cnb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CacheDatabaseHelper extends SQLiteOpenHelper {
    private String databasePath;
    private Context context;

    public CacheDatabaseHelper(Context context) {
        super(context.getApplicationContext(), "cnb52", null, 1);
        // Only the application context is kept, so the helper does not keep a shorter-lived
        // context such as an Activity reachable.
        this.context = context.getApplicationContext();
        databasePath = this.context.getApplicationInfo().dataDir + "/"
                + "china_province_city_zone.db";
    }

    public SQLiteDatabase openDatabase() {
        // The copy runs only when the file is missing; an existing file is opened as it is.
        if (!(new File(databasePath).exists())) {
            try (InputStream is = context.getResources().openRawResource(R.raw.china_province_city_zone); // 欲导入的数据库
                 FileOutputStream fos = new FileOutputStream(databasePath)) {
                // The copy moves 400,000-byte chunks, and read returns -1 at the end of the
                // stream, which ends the loop.
                byte[] buffer = new byte[400 * 1000];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failed copy is removed, so the next open copies again.
                new File(databasePath).delete();
                // Falls back to a new empty in-memory database, so callers still get a handle but
                // none of the bundled tables.
                return SQLiteDatabase.create(null);
            }
        }
        // Each call opens a fresh connection, which the caller has to close.
        return SQLiteDatabase.openOrCreateDatabase(databasePath, null);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS CacheData(_id INTEGER PRIMARY KEY AUTOINCREMENT, uId TEXT, type INTEGER, jsonText TEXT, lastUpdatetime TEXT)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
