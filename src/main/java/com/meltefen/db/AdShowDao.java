/*
 * Keeps in SQLite how many times each ad source was shown on a given day, in one table ad_show
 * with the columns sourceId, sameDay and time. getTime reads a count. updateAdTime writes a new
 * count by updating the matching row, or inserting one when there is none. deleteData drops every
 * row whose day differs from the one passed. Each method opens and closes its own database handle.
 */
package com.meltefen.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告曝光次数: one row per ad source and sameDay.
 */
public class AdShowDao extends SQLiteOpenHelper {
    private static final String TABLE = "ad_show";

    public AdShowDao(Context context) {
        super(context, "meltefen_ad_show.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no unique key; one row per sourceId and sameDay holds only because updateAdTime
        // inserts when its update changed nothing.
        db.execSQL("CREATE TABLE " + TABLE + " (sourceId TEXT, sameDay TEXT, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * 0 when the source has no row for sameDay.
     */
    public int getTime(String sourceId, String sameDay) {
        try (SQLiteDatabase db = getReadableDatabase();
             Cursor cursor = db.query(TABLE, new String[]{"time"}, "sourceId=? AND sameDay=?", new String[]{sourceId, sameDay}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    /**
     * Stores time as given, replacing the old value rather than adding to it.
     */
    public void updateAdTime(String sourceId, String sameDay, int time) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            ContentValues values = new ContentValues();
            values.put("time", time);
            String[] args = {sourceId, sameDay};
            // update returns the number of rows changed, so 0 means the pair is new, and the row
            // is then inserted with all three columns.
            if (db.update(TABLE, values, "sourceId=? AND sameDay=?", args) == 0) {
                values.put("sourceId", sourceId);
                values.put("sameDay", sameDay);
                db.insert(TABLE, null, values);
            }
        }
    }

    /**
     * 删除其他日期的记录: keeps only the rows of sameDay.
     */
    public void deleteData(String sameDay) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.delete(TABLE, "sameDay<>?", new String[]{sameDay});
        }
    }
}
