/*
 * Single SQLite helper over a draw.db file with one draw_bean table. add inserts a DrawBean's
 * three text fields and lets SQLite assign the id, and searchAll reads every row back ordered by
 * id. The helper takes MyApp's static context, which is set in MyApp.onCreate. The schema is
 * version 1 and onUpgrade does nothing.
 */
package com.alvenor.mlidphoto.Bean.SQL;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvenor.mlidphoto.AD.MyApp;

import java.util.ArrayList;
import java.util.List;

public class DrawBeanSqlUtil extends SQLiteOpenHelper {
    /**
     * One per process; the tests clear it by reflection between runs.
     */
    private static DrawBeanSqlUtil sInstance;

    private DrawBeanSqlUtil() {
        super(MyApp.getContext(), "draw.db", null, 1);
    }

    /**
     * Synchronized so two threads can't each build a helper.
     */
    public static synchronized DrawBeanSqlUtil getInstance() {
        if (sInstance == null) {
            sInstance = new DrawBeanSqlUtil();
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE draw_bean (id INTEGER PRIMARY KEY AUTOINCREMENT, drawID TEXT, imgPath TEXT, filePath TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void add(DrawBean drawBean) {
        ContentValues values = new ContentValues();
        values.put("drawID", drawBean.drawID);
        values.put("imgPath", drawBean.imgPath);
        values.put("filePath", drawBean.filePath);
        // The bean's id is not written, so AUTOINCREMENT gives each row a new, rising id whatever
        // the bean holds.
        getWritableDatabase().insert("draw_bean", null, values);
    }

    // All records, oldest first.
    public List<DrawBean> searchAll() {
        List<DrawBean> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("draw_bean", null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            // Indexes 0 to 3 follow the CREATE TABLE order id, drawID, imgPath, filePath, since
            // the query asks for all columns.
            list.add(new DrawBean(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }
}
