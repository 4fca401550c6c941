/*
 * Keeps per-day show counts in a SQLite table keyed by ad id and day. Callers read a count with
 * getShowTimes, write the new total with saveShowTimes, and drop stale days with deleteOtherDays.
 * Each call opens and closes the database itself, so no connection is held between calls.
 */
package com.fentalix.mobiadsdk.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告展示次数: one row per ad id and day key.
 */
public class AdShowDao extends SQLiteOpenHelper {

    private static final String TABLE = "ad_show";

    public AdShowDao(Context context) {
        super(context, "neomobi_ad_show.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite key allows one row per ad and day, so the replace insert in saveShowTimes
        // overwrites a row rather than adding one.
        db.execSQL("CREATE TABLE " + TABLE + " (ad_id TEXT, day TEXT, times INTEGER, PRIMARY KEY (ad_id, day))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 删除其他日期的统计
     */
    public void deleteOtherDays(String day) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete(TABLE, "day != ?", new String[]{day});
        db.close();
    }

    /**
     * 读取展示次数, 0 when there is no row
     */
    public int getShowTimes(String adId, String day) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.query(TABLE, new String[]{"times"}, "ad_id = ? AND day = ?",
                new String[]{adId, day}, null, null, null);
        int times = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return times;
    }

    /**
     * 保存展示次数
     */
    public void saveShowTimes(String adId, String day, int times) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ad_id", adId);
        values.put("day", day);
        values.put("times", times);
        // Saving 3 over a stored 2 for the same ad and day leaves one row holding 3; the count is
        // set, not added to.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }
}
