package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import common.base.app.model.Commodity;

/**
 * Reads currencies from the commodities table.
 */
public class CommoditiesDbAdapter {
    private final SQLiteDatabase mDb;

    public CommoditiesDbAdapter(SQLiteDatabase db) {
        mDb = db;
    }

    /**
     * The commodity with this currency code, or null when the table has none.
     */
    public Commodity getCommodity(String currencyCode) {
        try (Cursor cursor = mDb.query("commodities", new String[]{"mnemonic", "fullname", "fraction"},
                "mnemonic = ?", new String[]{currencyCode}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            return new Commodity(cursor.getString(0), cursor.getString(1), cursor.getInt(2));
        }
    }
}
