/*
 * Keeps search history as rows of one text column in a local SQLite database. Each insert, delete
 * or clear opens the writable database through the shared helper, and queryDatas hands back a
 * Cursor over every stored row. The mydatabase field is overwritten by each call, so it refers
 * only to the database of the latest call.
 */
package com.calvevio.wczg_erp.my_module.datas;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySearchDbUtils {
    MyDbHelper myDbHelper;
    SQLiteDatabase mydatabase;
    private Context context;

    public MySearchDbUtils(Context context) {
        this.context = context;
        myDbHelper = new MyDbHelper(context);
    }

    class MyDbHelper extends SQLiteOpenHelper {
        // 数据库名
        private static final String MY_DBNAME = "searchtinfo.db";
        // 表名
        private static final String TABLE_NAME = "starchInfo";

        private static final int CURRENT_VERSION = 1;

        /*  创建表的sql    */
        private static final String creatTabSql = "create table " + TABLE_NAME + " ( content text not null);";

        public MyDbHelper(Context context) {
            // The name passed as the database file is TABLE_NAME, so the file is called
            // starchInfo.
            super(context, TABLE_NAME, null, CURRENT_VERSION);
        }

        /**
         * 创建表，在数据库--db中，执行creatTabSql创建表的sql
         *
         * @param db
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs when the database is first created at version 1 and makes the single not-null
            // content column.
            db.execSQL(creatTabSql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    /**
     * 搜索历史数据库处理业务
     */
    public void insertinfo(String info) {
        mydatabase = myDbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("content", info);
        // The table has no unique constraint, so saving the same text twice stores two rows.
        mydatabase.insert("starchInfo", null, values);
        Log.i("TAG", "数据插入成功----");
        mydatabase.close();
    }

    public void deleteInfo(String info) {
        mydatabase = myDbHelper.getWritableDatabase();
        // Removes every row whose content equals info exactly; if nothing matches, nothing is
        // deleted.
        mydatabase.delete("starchInfo", "content=?", new String[]{info});
        mydatabase.close();
    }

    public void deleteAllInfo() {
        mydatabase = myDbHelper.getWritableDatabase();
        // 清空记录但保留表，之后仍可插入和查询
        String deleteSql2 = "DELETE FROM " + "starchInfo";
        mydatabase.execSQL(deleteSql2);
    }

    /**
     * 查询搜索记录
     *
     * @return
     */
    public Cursor queryDatas() {
        mydatabase = myDbHelper.getWritableDatabase();
        // Returns an open cursor over all rows in storage order; the caller must close it.
        Cursor c = mydatabase.query("starchInfo", null, null, null, null, null, null);
        return c;
    }

}
