package me.yokeyword.sample;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class FavouritesDatabase {

    /**
     * 可以使用SQLiteOpenHelper,也可以继承SQLiteOpenHelper
     */
    private SQLiteOpenHelper helper;

    public FavouritesDatabase(Context context) {
        helper = new FavouritesOpenHelper(context);
    }

    /**
     * 查询所有收藏
     *
     * @return 返回一个游标
     */
    public Cursor getFavourites() {
        SQLiteDatabase database = helper.getReadableDatabase();
        if (database == null) {
            return null;
        }
        // The caller owns the returned cursor and must close it. The database is left open here so
        // the cursor stays readable.
        return database.rawQuery("select * from favourites", null);
    }

    /**
     * 删除数据
     */
    public void deleteFavourite(long meetingId) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return;
        }
        Log.d("SimpleDatabaseHelper2", "delete: Deleted"+ String.valueOf(meetingId));
        // delete by meeting id
        database.delete("favourites", "meetingid = ?", new String[]{String.valueOf(meetingId)});
        database.close();
    }

    /**
     * Get object
     */
    public ContentValues getFavourite(long meetingId) {
        SQLiteDatabase database = helper.getReadableDatabase();
        if (database == null) {
            return null;
        }
        // If no row matches, an empty ContentValues is returned rather than null. Null only means
        // that no database could be opened.
        ContentValues values = new ContentValues();
        Cursor cursor = database.rawQuery("select meetingid, lat from favourites where meetingid = ?", new String[]{String.valueOf(meetingId)});
        // Only the first matching row is read, even when several rows share the meeting id.
        if (cursor.moveToNext()) {
            values.put("meetingid", cursor.getLong(0));
            values.put("lat", cursor.getString(1));
        }
        cursor.close();
        database.close();
        return values;
    }




    class FavouritesOpenHelper extends SQLiteOpenHelper {


        FavouritesOpenHelper(Context context) {
            super(context, "main.db", null, 1);
        }

        /**
         * 只有数据库创建时才会被调用，第一次执行getWritableDatabase(),或getReadableDatabase()才会执行这方法
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        /**
         * 数据库版本更新后，该方法才会被调用
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
