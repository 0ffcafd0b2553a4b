package me.yokeyword.sample;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class TodoDatabase {

    /**
     * 可以使用SQLiteOpenHelper,也可以继承SQLiteOpenHelper
     */
    private SQLiteOpenHelper helper;

    public TodoDatabase(Context context) {
        helper = new TodoOpenHelper(context);
    }

    /**
     * 插入数据 insert into todos (title, content, lat, lng) values (?, ?, ?, ?)
     *
     * @return 返回新插入行的id值,如果出错,则返回-1;数据库不可用时返回0
     */
    public long insertTodo(String title, String content, Double lat, Double lng) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return 0;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        values.put("lat", lat);
        values.put("lng", lng);
        // insert returns the new row id, or -1 if the insert fails. The 0 above is a separate
        // signal for an unavailable database.
        long id = database.insert("todos", null, values);
        database.close();
        return id;
    }

    /**
     * 查询todos表的所有记录
     *
     * @return 返回一个游标
     */
    public Cursor getTodos() {
        SQLiteDatabase database = helper.getReadableDatabase();
        if (database == null) {
            return null;
        }
        // The cursor and database stay open, and the caller must close the cursor when done.
        return database.rawQuery("select * from todos", null);
    }

    /**
     * 删除数据
     */
    public void deleteTodo(long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return;
        }
        Log.d("SimpleDatabaseHelper", "delete: Deleted"+ String.valueOf(id));
        // delete by id
        database.delete("todos", "_id = ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * update批量修改,至于使用rawQuery(...)这样的执行sql文,参考上面查询
     */
    public void updateTodo(Double lat, Double lng, String content, long id) {
        // Overwrites content, lat and lng of the row with this _id and leaves title untouched. An
        // id matching no row changes nothing.
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("lat", lat);
        values.put("lng", lng);
        // update by id
        database.update("todos", values, "_id = ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * 插入一条收藏记录到favourites表
     */
    public void addFavourite(Long meetingId, Double lat, Double lng, Double sourceLat, Double sourceLng, String location) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("meetingid", meetingId);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("sourceLat", sourceLat);
        values.put("sourceLng", sourceLng);
        values.put("location", location);
        // The new row id, or -1 on failure, is only logged, and callers get no result.
        long id = database.insert("favourites", null, values);
        Log.d("SimpleDatabaseHelper", "addToFavourites: ID - "+ String.valueOf(id)+"\n"+values.toString());
        database.close();
    }

    /**
     * update批量修改,至于使用rawQuery(...)这样的执行sql文,参考上面查询
     */
    public void updateContent(String content, long id) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("content", content);
        // update by id
        database.update("todos", values, "_id = ?", new String[]{String.valueOf(id)});
        database.close();
    }

    /**
     * update by title
     */
    public void updateTodoByTitle(String title, String content) {
        SQLiteDatabase database = helper.getWritableDatabase();
        if (database == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("content", content);
        // update by title
        database.update("todos", values, "title = ?", new String[]{String.valueOf(title)});
        database.close();
    }

    /*
    继承SQLiteOpenHelper(上下文对象, 数据库名称, 游标工厂, 数据库版本号)
     */
    class TodoOpenHelper extends SQLiteOpenHelper {

        TodoOpenHelper(Context context) {
            // Uses the same name and version as FavouritesOpenHelper, so both helpers open one
            // file whose schema only this onCreate defines.
            super(context, "main.db", null, 1);
        }

        /**
         * 只有数据库创建时才会被调用，第一次执行getWritableDatabase(),或getReadableDatabase()才会执行这方法
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "create table todos (_id Integer primary key autoincrement, title text, content text, lat Double, lng Double)";
            db.execSQL(sql);
            // Seeds two rows that get _id 1 and 2 in this order. Their content "-1" and "0" match
            // the codes LocationAdapter reads as fetching and as no count.
            db.execSQL("insert into todos (title, content, lat, lng) values(\"Current Location\", \"-1\", 1, 1)");
            db.execSQL("insert into todos (title, content, lat, lng) values(\"My Favorite Meetings\", \"0\", -1, -1)");
            // Each favourites row carries the meeting id plus meeting and source coordinates.
            // addFavourite fills every column except _id.
            sql = "create table favourites (_id Integer primary key autoincrement, meetingid Long, lat Double, lng Double, sourceLat Double, sourceLng Double, location text)";
            db.execSQL(sql);
        }

        /**
         * 数据库版本更新后，该方法才会被调用
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
