package com.torrafen.moho.data.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torrafen.moho.DataItem;
import com.torrafen.moho.MediaItem;
import com.torrafen.moho.Person;
import com.torrafen.moho.base.App;

import java.util.ArrayList;
import java.util.List;

/**
 * Local store of the app (SQLite, file "moho.db"): the signed-in session (one Person row) and the
 * upload queue (DataItem rows and their MediaItem rows). Each row keeps its key columns plus the
 * entity as JSON. All methods are static and synchronized; SQL takes values as parameters.
 *
 * saveTask stores a DataItem, get/getTask read one by id, saveMediaItem/saveMediaItems store
 * media rows, save stores the session and clear() removes it (the upload queue stays).
 */
public class TaskRepository {

    private static final String DB_NAME = "moho.db";
    private static final int DB_VERSION = 1;

    private static final String T_SESSION = "session";
    private static final String T_TASK = "data_item";
    private static final String T_MEDIA = "media_item";

    private static final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").create();
    private static DbHelper helper;

    private TaskRepository() {
    }

    private static synchronized SQLiteDatabase db() {
        if (helper == null) {
            helper = new DbHelper(App.getContext());
        }
        return helper.getWritableDatabase();
    }

    /* ======================== session ======================== */

    /** Removes the stored session. */
    public static synchronized void clear() {
        db().delete(T_SESSION, null, null);
    }

    /** Stores the session, replacing any stored one. */
    public static synchronized void save(Person person) {
        if (person == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            db.delete(T_SESSION, null, null);
            ContentValues values = new ContentValues();
            values.put("id", 1);
            values.put("json", gson.toJson(person));
            db.insert(T_SESSION, null, values);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored session, or null when nobody is signed in. */
    public static synchronized Person loadSession() {
        Cursor c = db().query(T_SESSION, new String[]{"json"}, null, null, null, null, null);
        try {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), Person.class) : null;
        } finally {
            c.close();
        }
    }

    /* ======================== upload queue ======================== */

    public static synchronized void saveTask(DataItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("task_id", item.getParentId());
        values.put("status", item.getStatus());
        values.put("json", gson.toJson(item));
        db().insertWithOnConflict(T_TASK, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Marks the upload failed (status 2) and stores it. */
    public static void markFailed(DataItem item) {
        item.setStatus(2);
        saveTask(item);
    }

    public static synchronized DataItem getTask(long id) {
        Cursor c = db().query(T_TASK, new String[]{"json"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);
        try {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), DataItem.class) : null;
        } finally {
            c.close();
        }
    }

    public static DataItem get(Long id) {
        return id == null ? null : getTask(id);
    }

    /** A stored task answer for the given task id, or null. */
    public static synchronized DataItem getTaskById(String taskId) {
        Cursor c = db().query(T_TASK, new String[]{"json"}, "task_id = ?",
                new String[]{String.valueOf(taskId)}, null, null, "id DESC");
        try {
            return c.moveToFirst() ? gson.fromJson(c.getString(0), DataItem.class) : null;
        } finally {
            c.close();
        }
    }

    /** Every upload not yet published (status other than 1), oldest first. */
    public static synchronized List<DataItem> getAll() {
        List<DataItem> items = new ArrayList<>();
        Cursor c = db().query(T_TASK, new String[]{"json"}, "status <> ?",
                new String[]{"1"}, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                items.add(gson.fromJson(c.getString(0), DataItem.class));
            }
        } finally {
            c.close();
        }
        return items;
    }

    /** Stores a media row; a new row (id 0) gets its id here. */
    public static synchronized void saveMediaItem(MediaItem item) {
        if (item == null) {
            return;
        }
        SQLiteDatabase db = db();
        if (item.getId() == 0) {
            ContentValues values = new ContentValues();
            values.put("resource_id", item.getResourceId());
            values.put("json", "");
            item.setId(db.insert(T_MEDIA, null, values));
        }
        ContentValues values = new ContentValues();
        values.put("resource_id", item.getResourceId());
        values.put("json", gson.toJson(item));
        db.update(T_MEDIA, values, "id = ?", new String[]{String.valueOf(item.getId())});
    }

    public static synchronized void saveMediaItems(List<MediaItem> items) {
        if (items == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (MediaItem item : items) {
                saveMediaItem(item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The media rows of one upload, in the order they were saved. */
    public static synchronized List<MediaItem> getMediaItems(long resourceId) {
        List<MediaItem> items = new ArrayList<>();
        Cursor c = db().query(T_MEDIA, new String[]{"json"}, "resource_id = ?",
                new String[]{String.valueOf(resourceId)}, null, null, "id ASC");
        try {
            while (c.moveToNext()) {
                items.add(gson.fromJson(c.getString(0), MediaItem.class));
            }
        } finally {
            c.close();
        }
        return items;
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + T_SESSION + " (id INTEGER PRIMARY KEY, json TEXT)");
            db.execSQL("CREATE TABLE " + T_TASK
                    + " (id INTEGER PRIMARY KEY, task_id TEXT, status INTEGER, json TEXT)");
            db.execSQL("CREATE TABLE " + T_MEDIA
                    + " (id INTEGER PRIMARY KEY AUTOINCREMENT, resource_id INTEGER, json TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
