package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.TitledRecord;

import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Maps rows of the "tips" table to TitledRecord objects.
 */
public class TipAdapter extends DatabaseAdapter<TitledRecord> {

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
    protected SQLiteStatement setBindings(SQLiteStatement stmt, TitledRecord titledRecord) {
        // Subtitle holds the tip's title and title holds its date; buildModelInstance reads them
        // back into the same fields.
        stmt.clearBindings();
        stmt.bindString(1, titledRecord.getSubtitle());
        stmt.bindString(2, titledRecord.getBody());
        stmt.bindString(3, titledRecord.getTitle());
        stmt.bindString(4, titledRecord.getUid());
        return stmt;
    }

    @Override
    public TitledRecord buildModelInstance(Cursor cursor) {

        String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        String body = cursor.getString(cursor.getColumnIndexOrThrow("message"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        // Create the Tip record instance
        TitledRecord record = new TitledRecord();
        record.setUid(uid);
        record.setSubtitle(title);
        record.setBody(body);
        record.setTitle(date);

        return record;
    }
    /**
     * orderBy is raw ORDER BY text; null leaves the order to SQLite.
     */
    public Cursor fetchAllRecords(String orderBy) {
        return mDb.query(mTableName, null, null, null, null, null, orderBy);
    }

    @Override
    public void addRecord(TitledRecord model, UpdateMethod update) {
        super.addRecord(model, update);
    }

    /**
     * Returns a cursor on the first match, or null when none matches. The caller closes it.
     */
    public Cursor getTip(String uid) {

        Cursor cur = mDb.query(mTableName, null, "uid = ?", new String[]{uid}, null, null, null);
        if (cur != null && cur.moveToFirst()) {
            return cur;
        }
        if (cur != null) {
            cur.close();
        }
        return null;
    }

    public Cursor fetchNotesFilter(String selectedValue) {
        String query = "SELECT * FROM " + mTableName
                + " WHERE title like ? OR message like ?";
        // Substring match on title or message, unordered; a % or _ in the input acts as a
        // wildcard.
        String pattern = "%" + selectedValue + "%";
        return mDb.rawQuery(query, new String[]{pattern, pattern});
    }
}
