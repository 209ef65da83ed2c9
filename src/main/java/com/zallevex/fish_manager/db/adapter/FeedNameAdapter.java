/*
 * Maps rows of the feed_names table (a name plus uid and sync status) to FeedNameModel objects and
 * back, and offers lookups by uid or filter. FeedAdapter uses getFeedName and buildModelInstance
 * to attach a feed name to each feed it loads.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.base.core.model.FeedNameModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

public class FeedNameAdapter extends DatabaseAdapter<FeedNameModel> {


    public FeedNameAdapter(SQLiteDatabase db) {
        super(db, "feed_names", new String[] {"name"});
    }


    /**
     * Returns the shared instance held by WalletApplication.
     */
    public static FeedNameAdapter getInstance() {
        return WalletApplication.getFeedNameAdapter();

    }
    @Override
    public void addRecord(FeedNameModel feedName, UpdateMethod updateMethod) {

        super.addRecord(feedName, updateMethod);
    }
    @Override
    protected SQLiteStatement setBindings(SQLiteStatement statement, FeedNameModel feedName) {
        statement.clearBindings();
        // The name is bound at 1 to match the single constructor column, and the uid follows at 2.
        statement.bindString(1, feedName.getName());
        statement.bindString(2, feedName.getUid());
        return statement;
    }

    @Override
    public FeedNameModel buildModelInstance(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));

        FeedNameModel feedName = new FeedNameModel();
        feedName.setName(name);
        feedName.setUid(uid);
        feedName.setSyncStatus(syncStatus);
        return feedName;
    }


    /**
     * Returns a cursor positioned on the matching row, or null after closing an empty result. The
     * caller closes a non-null cursor.
     */
    public Cursor getFeedName(String id) {
        Cursor cursor = mDb.query(mTableName, null, "uid" + " = ?", new String[] {id}, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        FormHelper.closeCursor(cursor);
        return null;
    }



    public Cursor fetchAllRecords(String sortOrder) {
        // Leaves out the row whose uid is the literal "default"; the overload below returns every
        // row.
        return mDb.query(mTableName, null,  "uid" + " <> '" + "default" + "' ", null, null, null, sortOrder);
    }
    /**
     * includeAll is not read; this overload always returns all rows, including "default".
     */
    public Cursor fetchAllRecords(String sortOrder, boolean includeAll) {
        return mDb.query(mTableName, null,  null, null, null, null, sortOrder);
    }
    /**
     * query the feed names database
     * @param whereClause to select a single record, eg column1 = [data1]
     * @param sortOrder the order in which to return the query
     * @return the results of the query to the database
     */
    public Cursor fetchFeedNames(String whereClause, String[] whereArgs, String sortOrder) {
        // Select [col1, col2, col3, etc] from table_name where criteria order by column_name
        if (sortOrder == null) { sortOrder = "name" + " ASC"; }
        Log.v(LOG_TAG, "Fetching all feed types from db where " + whereClause +
                " order by " + sortOrder);

        return mDb.query("feed_names", null, whereClause,
                whereArgs, null, null, sortOrder);
    }
    /**
     * Reports true only when the table holds more than one row, so a table with exactly one row
     * reports false. The finally block closes the cursor on either return.
     */
    public boolean feedNamesExists() {
        Cursor mCursor = mDb.query(mTableName, null,  null,null, null, null, null);
        try {
            if (mCursor != null && mCursor.getCount() > 1) {
                return true;
            }
            else {
                return false;
            }
        } finally {
            FormHelper.closeCursor(mCursor);
        }
    }
}
