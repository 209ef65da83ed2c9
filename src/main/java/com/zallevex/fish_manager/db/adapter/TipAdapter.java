/*
 * Stores tips, each a title, message and date keyed by uid, and maps rows back into TipModel
 * objects. setBindings and buildModelInstance mirror each other, while getTip and fetchNotesFilter
 * return cursors for a single lookup and for text search.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.TipModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Maps rows of the "tips" table to TipModel objects.
 */
public class TipAdapter extends DatabaseAdapter<TipModel> {

    public TipAdapter(SQLiteDatabase db) {
        super(db, "tips", new String[]{
                "title",
                "message",
                "date",
        });
    }

    public static TipAdapter getInstance() {
        return WalletApplication.getTipAdapter();
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement stmt, TipModel tip) {
        // Title, message and date go to the columns of the same name; buildModelInstance reads
        // them back into the same fields.
        stmt.clearBindings();
        stmt.bindString(1, tip.getTitle());
        stmt.bindString(2, tip.getMessage());
        stmt.bindString(3, tip.getDate());
        // The uid takes position 4, after the three columns listed in the constructor.
        stmt.bindString(4, tip.getUid());
        return stmt;
    }

    @Override
    public TipModel buildModelInstance(Cursor cursor) {

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String body = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        // Create the Tip record instance
        TipModel record = new TipModel();
        record.setUid(uid);
        record.setTitle(title);
        record.setMessage(body);
        record.setDate(date);

        return record;
    }
    /**
     * orderBy is passed as a raw ORDER BY fragment, so null leaves the row order to SQLite.
     */
    public Cursor fetchAllRecords(String orderBy) {
        return mDb.query(mTableName, null, null, null, null, null, orderBy);
    }

    @Override
    public void addRecord(TipModel model, UpdateMethod update) {
        super.addRecord(model, update);
    }

    /**
     * Closes the cursor and returns null when no tip has this uid; otherwise the cursor is left on
     * its first row for the caller to read and close.
     */
    public Cursor getTip(String uid) {

        Cursor cur = mDb.query(mTableName, null, "uid = ?", new String[]{uid}, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            return cur;
        }
        FormHelper.closeCursor(cur);
        return null;
    }

    /**
     * Matches tips whose title or message contains the text; for example "feed" becomes "%feed%".
     * No ORDER BY is given, so the row order is not fixed.
     */
    public Cursor fetchNotesFilter(String selectedValue) {
        String query = "SELECT * FROM " + mTableName
                + " WHERE title like ? OR message like ?";
        String pattern = "%" + selectedValue + "%";
        return mDb.rawQuery(query, new String[]{pattern, pattern});
    }
}
