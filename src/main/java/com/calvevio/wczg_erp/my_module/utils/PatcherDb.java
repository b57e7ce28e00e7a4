package com.calvevio.wczg_erp.my_module.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Wraps the single patcherInfo table. Every method reopens the database through the helper and
 * keeps the handle in sqLiteDatabase.
 */
public class PatcherDb {
    private MyDbHelper helper;
    //数据库的名称
    public static final String DB_NAME = "myPather.db";
    //数据库的版本
    public static final int DB_VERSION = 1;
    //数据库中表的名称
    public static final String TABLE_NAME = "patcherInfo";
    //表格中id
    public static final String ID = "_id";
    //补丁id
    public static final String PATCHER_ID = "patcher_id";
    //补丁的下载url
    public static final String PATCHER_DOWN_URL = "down_url";
    //补丁的版本号
    public static final String PATCHER_VERSION = "patcher_version";
    SQLiteDatabase sqLiteDatabase;

    public PatcherDb(Context context) {
        helper = new PatcherDb.MyDbHelper(context);
    }

    //添加数据
    public void insertData(ContentValues contentValues) {
        sqLiteDatabase = helper.getWritableDatabase();
        // All three text columns are NOT NULL, so contentValues must carry patcher_id, down_url
        // and patcher_version. A failed insert returns -1 and is not logged.
        long insert = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
        if (insert > 0) {
            Log.i("TAG", "----->添加数据成功");
        }
    }

    /**
     * Returns every row and column; the caller owns the cursor and must close it.
     */
    public Cursor queryData() {
        sqLiteDatabase = helper.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        return cursor;
    }


    //修改数据
    public void updateData(ContentValues values, String where, String[] strings) {
        sqLiteDatabase = helper.getWritableDatabase();
        // The where clause takes ? placeholders filled from strings in order. A null where affects
        // every row; this also applies to deleteData.
        int num = sqLiteDatabase.update(TABLE_NAME, values, where, strings);
        if (num > 0) {
            Log.i("TAG", "----->修改数据成功");
        }
    }

    //删除数据
    public void deleteData(String where, String[] strings) {
        sqLiteDatabase = helper.getWritableDatabase();
        sqLiteDatabase.isOpen();
        int delete = sqLiteDatabase.delete(TABLE_NAME, where, strings);
        if (delete > 0)
            Log.i("TAG", "数据删除成功");
    }

    class MyDbHelper extends SQLiteOpenHelper {
        public MyDbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String createSql = "create table " + TABLE_NAME + "(" + ID + " integer primary key autoincrement, " + PATCHER_ID + " text not null, " + PATCHER_DOWN_URL + " text not null, " + PATCHER_VERSION + " text not null);";
            db.execSQL(createSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Raising DB_VERSION drops the table and recreates it empty, so all stored patch
            // records are lost.
            String updateSql = "DROP TABLE IF EXISTS " + TABLE_NAME;
            db.execSQL(updateSql);
            onCreate(db);
        }
    }
}
