/*
 * Seeds the commodities table: it loops over the currencies the platform reports and inserts one
 * row for each, with a fresh uid per row.
 */
package com.zallevex.fish_manager.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;
import java.util.Currency;
import java.util.Locale;
import java.util.UUID;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import common.base.app.model.Commodity;

/**
 * Fills the database with the data it starts with.
 */
public class MigrationHelper {

    /**
     * Writes one commodities row per ISO 4217 currency that the platform knows.
     */
    static void importCommodities(SQLiteDatabase db) throws SAXException, ParserConfigurationException, IOException {
        for (Currency currency : Currency.getAvailableCurrencies()) {
            // Pseudo-currencies report -1 fraction digits; clamping to 0 keeps the fraction at 1.
            int digits = Math.max(currency.getDefaultFractionDigits(), 0);
            ContentValues values = new ContentValues();
            // Same 32-character hex form that Timestamps.getUid produces.
            values.put("uid", UUID.randomUUID().toString().replaceAll("-", ""));
            values.put("namespace", Commodity.Namespace.ISO4217.name());
            // Locale.US fixes the names and symbols regardless of the device's language.
            values.put("fullname", currency.getDisplayName(Locale.US));
            values.put("mnemonic", currency.getCurrencyCode());
            values.put("local_symbol", currency.getSymbol(Locale.US));
            // A count of smallest units: 2 digits give 100, and 0 digits give 1.
            values.put("fraction", (int) Math.pow(10, digits));
            values.put("quote_flag", 0);
            db.insert("commodities", null, values);
        }
    }
}
