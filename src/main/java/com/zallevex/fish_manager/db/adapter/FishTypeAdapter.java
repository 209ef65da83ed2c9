/*
 * Maps rows of the fish_types table to FishType models and back on top of the generic
 * DatabaseAdapter, whose mDb handle and mTableName (set to "fish_types" in the constructor) the
 * queries here use. The fetch and lookup methods return open cursors that the caller owns and must
 * close. buildModelInstance reads the cursor's current row, and setBindings fills a prepared
 * statement from a model by position.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.model.FishType;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

public class FishTypeAdapter extends DatabaseAdapter<FishType> {
    /**
     * These are the data columns handed to the base adapter. setBindings binds them from position
     * 1 on, and uid comes after them.
     */
    private static final String[] FISH_TYPE_COLUMNS = new String[]{"name"};

    public FishTypeAdapter(SQLiteDatabase db) {
        super(db, "fish_types", FISH_TYPE_COLUMNS);
    }

    public static FishTypeAdapter getInstance() {
        return WalletApplication.getFishTypeAdapter();
    }

    @Override
    public void addRecord(FishType fishType, UpdateMethod updateMethod) {
        super.addRecord(fishType, updateMethod);
    }

    @Override
    public FishType buildModelInstance(Cursor c) {
        // Reads the cursor's current row. The row must have name, uid and sync_status columns, or
        // getColumnIndexOrThrow throws IllegalArgumentException.
        String name = c.getString(c.getColumnIndexOrThrow("name"));
        String uid = c.getString(c.getColumnIndexOrThrow("uid"));
        String sync_status = c.getString(c.getColumnIndexOrThrow("sync_status"));

        FishType fishType = new FishType();
        fishType.setName(name);
        fishType.setUid(uid);
        fishType.setSyncStatus(sync_status);

        return fishType;
    }

    @Override
    public Cursor fetchAllRecords() {
        return mDb.query(mTableName, null, null, null, null, null, "name COLLATE NOCASE ASC");
    }

    public Cursor fetchAllRecords(String orderBy, boolean includeAll) {
        return mDb.query(mTableName, null, null, null, null, null, orderBy);
    }

    public Cursor fetchAllRecords(String orderBy) {
        // Works like the no-argument fetch but leaves out the row whose uid is 'default'. A null
        // orderBy leaves the row order to SQLite.
        return mDb.query(mTableName, null, "uid <> 'default' ", null, null, null, orderBy);
    }

    public Cursor fetchFishNames(String where, String[] whereArgs, String orderBy) {
        // A null orderBy falls back to alphabetical by name. A null where returns every row.
        orderBy = orderBy != null ? orderBy : "name ASC";
        Log.v(LOG_TAG, "Fetching all feed types from db where " + where + " order by " + orderBy);
        return mDb.query("fish_types", null, where, whereArgs, null, null, orderBy);
    }

    public Cursor getFishType(String uid) {
        // When a row matches, returns the cursor already moved to that first row. Otherwise closes
        // the cursor and returns null, so callers must test for null before reading.
        Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[]{uid}, null, null, null);

        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        FormHelper.closeCursor(cursor);
        return null;
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement s, FishType fishType) {
        s.clearBindings();
        // Position 1 is name and position 2 is uid, following FISH_TYPE_COLUMNS and then uid.
        // bindString rejects null, so both values must be set.
        s.bindString(1, fishType.getName());
        s.bindString(2, fishType.getUid());
        return s;
    }

}
