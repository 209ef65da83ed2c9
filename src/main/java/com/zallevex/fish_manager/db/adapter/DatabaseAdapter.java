package com.zallevex.fish_manager.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import app.model.Timestamps;
import core.base.app.sync.SyncStatus;

/**
 * Base of every table adapter. A record is written with one statement whose placeholders are the
 * constructor's columns in order, then the uid: setBindings fills them in that order.
 */
public abstract class DatabaseAdapter<Model extends Timestamps> {
    protected static final String LOG_TAG = "DatabaseAdapter";

    protected final SQLiteDatabase mDb;
    protected final String mTableName;
    protected final String[] mColumns;

    public enum UpdateMethod {
        insert
    }

    public DatabaseAdapter(SQLiteDatabase db, String tableName, String[] columns) {
        mDb = db;
        mTableName = tableName;
        mColumns = columns;
    }

    public void addRecord(Model model, UpdateMethod updateMethod) {
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < mColumns.length; i++) {
            placeholders.append("?, ");
        }
        String sql = "INSERT INTO " + mTableName + " (" + TextUtils.join(", ", mColumns) + ", uid) VALUES ("
                + placeholders + "?)";
        try (SQLiteStatement statement = mDb.compileStatement(sql)) {
            setBindings(statement, model).execute();
        }
    }

    protected abstract SQLiteStatement setBindings(SQLiteStatement stmt, Model model);

    public abstract Model buildModelInstance(Cursor cursor);

    public Cursor fetchAllRecords() {
        return fetchAllRecords(null, null, null);
    }

    public Cursor fetchAllRecords(String where, String[] whereArgs, String orderBy) {
        return mDb.query(mTableName, null, where, whereArgs, null, null, orderBy);
    }

    /**
     * Returns the record of the row with this id, with its id set, or null when there is none.
     */
    public Model getRecord(long id) {
        try (Cursor cursor = mDb.query(mTableName, null, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Model model = buildModelInstance(cursor);
            model.setId(id);
            return model;
        }
    }

    /**
     * The row id of the record with this uid, or -1 when there is none.
     */
    public long getID(String uid) {
        try (Cursor cursor = mDb.query(mTableName, new String[]{"_id"}, "uid = ?", new String[]{uid}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /**
     * The uid of the row with this id, or null when there is none.
     */
    public String getUID(long id) {
        try (Cursor cursor = mDb.query(mTableName, new String[]{"uid"}, "_id = ?", new String[]{String.valueOf(id)}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /**
     * True when the record has been synchronized at least once, so it is no longer a new record.
     */
    public boolean isNotNew(String uid) {
        try (Cursor cursor = mDb.query(mTableName, new String[]{"sync_status"}, "uid = ?", new String[]{uid}, null, null, null)) {
            return cursor.moveToFirst() && !SyncStatus.NOT_SYNCED.name().equals(cursor.getString(0));
        }
    }

    public boolean deleteRecord(long rowId) {
        return mDb.delete(mTableName, "_id = ?", new String[]{String.valueOf(rowId)}) > 0;
    }

    public boolean deleteRecord(String uid) {
        return deleteRecord(getID(uid));
    }

    public int updateRecord(String uid, ContentValues contentValues) {
        return mDb.update(mTableName, contentValues, "uid = ?", new String[]{uid});
    }

    public int updateRecord(long rowId, ContentValues contentValues) {
        return mDb.update(mTableName, contentValues, "_id = ?", new String[]{String.valueOf(rowId)});
    }
}
