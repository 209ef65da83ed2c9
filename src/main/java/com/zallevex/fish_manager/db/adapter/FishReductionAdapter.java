/*
 * Stores fish_reductions rows, each with date, site, pond, quantity, type, weight, price, notes,
 * customer name and fish type, and serves list, search, chart, total and report queries over them.
 * setBindings writes a record by position, and buildModelInstance rebuilds one from a full row,
 * loading its site, pond and fish type through their adapters. Site "default" and the
 * FishReductionType.DEFAULT name both mean no filter in the period and chart queries. Most queries
 * add their arguments in placeholder order: dates, then site, then type. Deleting one record
 * removes its income rows through IncomeAdapter first.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.FishReduction;
import app.enums.FishReductionType;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

import java.util.ArrayList;
import java.util.List;

public class FishReductionAdapter extends DatabaseAdapter<FishReduction> {

    public FishReductionAdapter(SQLiteDatabase db) {
        // setBindings fills positions 1 to 10 in this order, so customer_name is position 9 and
        // fish_type_id is position 10, even though buildModelInstance reads the columns in another
        // order.
        super(db, "fish_reductions", new String[]{"date", "site_id", "pond_id", "quantity", "type", "weight", "price", "notes", "customer_name", "fish_type_id"});
    }

    public static FishReductionAdapter getInstance() {
        return WalletApplication.getFishReductionAdapter();
    }

    @Override
    public void addRecord(FishReduction fishReduction, UpdateMethod updateMethod) {
        super.addRecord(fishReduction, updateMethod);
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement stmt, FishReduction fishReduction) {
        // Clears the previous record's values before this one is bound into the reused statement.
        stmt.clearBindings();
        stmt.bindString(1, fishReduction.getDate());
        // Site, pond, customer name and fish type fall back to an empty string when absent,
        // because bindString does not accept null.
        stmt.bindString(2, fishReduction.getSite() == null ? "" : fishReduction.getSite().getUid());
        stmt.bindString(3, fishReduction.getPond() == null ? "" : fishReduction.getPond().getUid());
        stmt.bindLong(4, fishReduction.getQuantity());
        // The type is stored as plain text; the queries below compare it with FishReductionType
        // names such as SOLD.
        stmt.bindString(5, fishReduction.getType());
        stmt.bindDouble(6, fishReduction.getWeight());
        stmt.bindDouble(7, fishReduction.getPrice());
        stmt.bindString(8, fishReduction.getNotes());
        stmt.bindString(9, fishReduction.getCustomerName() == null ? "" : fishReduction.getCustomerName());
        stmt.bindString(10, fishReduction.getFishType() == null ? "" : fishReduction.getFishType().getUid());
        // The uid takes position 11, after the ten listed columns.
        stmt.bindString(11, fishReduction.getUid());

        return stmt;
    }

    @Override
    public FishReduction buildModelInstance(Cursor c) {
        // Every column, including uid and sync_status, must be in the cursor, or
        // getColumnIndexOrThrow throws; only the full-row queries satisfy this.
        String date = c.getString(c.getColumnIndexOrThrow("date"));
        String siteId = c.getString(c.getColumnIndexOrThrow("site_id"));
        String pondId = c.getString(c.getColumnIndexOrThrow("pond_id"));
        int quantity = c.getInt(c.getColumnIndexOrThrow("quantity"));
        String type = c.getString(c.getColumnIndexOrThrow("type"));
        float weight = c.getFloat(c.getColumnIndexOrThrow("weight"));
        double price = c.getDouble(c.getColumnIndexOrThrow("price"));
        String notes = c.getString(c.getColumnIndexOrThrow("notes"));
        String uid = c.getString(c.getColumnIndexOrThrow("uid"));
        String syncStatus = c.getString(c.getColumnIndexOrThrow("sync_status"));
        String customerName = c.getString(c.getColumnIndexOrThrow("customer_name"));
        String fishTypeId = c.getString(c.getColumnIndexOrThrow("fish_type_id"));

        FishReduction instance = new FishReduction();
        instance.setDate(date);
        instance.setType(type);
        instance.setQuantity(quantity);
        instance.setWeight(weight);
        instance.setPrice(price);
        instance.setNotes(notes);
        instance.setSyncStatus(syncStatus);
        instance.setCustomerName(customerName);

        // Each related id is resolved with its own query. A blank id, or no cursor from the
        // lookup, leaves the field unset, and the lookup cursor is passed to closeCursor
        // afterwards.
        if (!FormHelper.isBlank(siteId)) {
            SiteAdapter siteAdapter = SiteAdapter.getInstance();
            Cursor siteCursor = siteAdapter.getSite(siteId);
            if (siteCursor != null) {
                instance.setSite(siteAdapter.buildModelInstance(siteCursor));
            }
            FormHelper.closeCursor(siteCursor);
        }

        if (!FormHelper.isBlank(pondId)) {
            PondAdapter pondAdapter = PondAdapter.getInstance();
            Cursor pondCursor = pondAdapter.getPond(pondId);
            if (pondCursor != null) {
                instance.setPond(pondAdapter.buildModelInstance(pondCursor));
            }
            FormHelper.closeCursor(pondCursor);
        }

        if (!FormHelper.isBlank(fishTypeId)) {
            FishTypeAdapter fishTypeAdapter = FishTypeAdapter.getInstance();
            Cursor fishTypeCursor = fishTypeAdapter.getFishType(fishTypeId);
            if (fishTypeCursor != null) {
                instance.setFishType(fishTypeAdapter.buildModelInstance(fishTypeCursor));
            }
            FormHelper.closeCursor(fishTypeCursor);
        }

        instance.setUid(uid);

        return instance;
    }

    /**
     * Bulk deletes by site, pond or fish type use a single delete statement and do not go through
     * deleteRecord.
     */
    public void deleteAllForSite(String siteId) {
        mDb.delete(mTableName, "site_id=?", new String[]{siteId});
    }

    public void deleteAllForPond(String pondId) {
        mDb.delete(mTableName, "pond_id=?", new String[]{pondId});
    }

    public void deleteAllForFishType(String fishTypeId) {
        mDb.delete(mTableName, "fish_type_id=?", new String[]{fishTypeId});
    }

    @Override
    public boolean deleteRecord(String uid) {
        // Income rows tied to this record are removed first, and then the row is deleted by the
        // local id from getID(uid).
        IncomeAdapter.getInstance().deleteAllForFishReduction(uid);
        return deleteRecord(getID(uid));
    }

    public Cursor getFishReduction(String uid) {

        String whereClause = "uid = ?";
        String[] whereArgs = new String[]{uid};

        String table = mTableName;

        Cursor cursor = mDb.query(table, null, whereClause, whereArgs, null, null, null);
        // Returns the cursor on its first row so it can feed buildModelInstance directly;
        // otherwise the cursor is closed and null is returned.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }
        FormHelper.closeCursor(cursor);

        return null;
    }

    /**
     * sortBy is used as raw ORDER BY text; null leaves the order to SQLite.
     */
    public Cursor fetchAllRecords(String sortBy) {
        return mDb.query(
                mTableName,
                null,
                null,
                null,
                null,
                null,
                sortBy);
    }

    public Cursor fetchAllRecordsByTypeAndPeriod(String type, String startDate, String endDate) {
        String orderBy = "date DESC";

        // A blank type drops the type filter, and a blank start or end drops the date filter,
        // which gives four query shapes. For example, type SOLD with both dates gives "type = ?
        // AND date BETWEEN ? AND ?" with [SOLD, start, end], newest first.
        if (FormHelper.isBlank(type)) {
            if (FormHelper.isBlank(startDate) || FormHelper.isBlank(endDate)) {
                return mDb.query(mTableName, null, null, null, null, null, orderBy);
            } else {
                return mDb.query(
                        mTableName,
                        null,
                        "date" + " BETWEEN ? AND ?",
                        new String[]{startDate, endDate},
                        null,
                        null,
                        orderBy);
            }
        } else {
            if (FormHelper.isBlank(startDate) || FormHelper.isBlank(endDate)) {
                return mDb.query(
                        mTableName,
                        null,
                        "type = ?",
                        new String[]{type},
                        null,
                        null,
                        orderBy);
            } else {
                return mDb.query(
                        mTableName,
                        null,
                        "type = ? AND "
                                + "date" + " BETWEEN ? AND ?",
                        new String[]{type, startDate, endDate},
                        null,
                        null,
                        orderBy);
            }
        }
    }

    public Cursor fetchByFilter(String filter) {
        // Escape quotes so the search text stays inside the SQL string literals
        if (filter != null) {
            filter = filter.replace("'", "''");
        }

        // The search covers site name, notes, pond name, quantity and date; the LEFT JOINs keep
        // rows whose site or pond is not found. Quantity is matched by LIKE on its text form, and
        // a null filter becomes the text null.
        String sql = "SELECT e.* FROM fish_reductions e"
                + " LEFT JOIN sites s ON e.site_id = s.uid"
                + " LEFT JOIN ponds p ON e.pond_id = p.uid "
                + " WHERE (s.name like '%" + filter + "%' OR e.notes like '%" + filter + "%' "
                + " OR p.name like '%" + filter + "%'  OR e.quantity like '%" + filter + "%'"
                + " OR e.date like '%" + filter + "%' ) ORDER BY e.date desc";

        return mDb.rawQuery(sql, null);
    }

    public Cursor getFishReductionByPeriod(String fromDate, String toDate, String siteId, String type) {
        String sql;

        List<String> args = new ArrayList<>();
        // With no dates, the WHERE keyword is added by whichever filter comes first. For site s1
        // and type SOLD the SQL is "SELECT * FROM fish_reductions WHERE site_id= ?  AND type= ?"
        // with args [s1, SOLD]. For site "default" and type SOLD it is "... WHERE type= ?" with
        // [SOLD].
        if (fromDate == null && toDate == null) {
            sql = "SELECT * FROM fish_reductions"
                    + (!siteId.equals("default") ? " WHERE site_id= ? " : "");
            // The type filter opens the WHERE clause only when no site filter did
            if ("default".equals(siteId)) {
                sql = sql + (!FishReductionType.DEFAULT.name().equals(type) ? " WHERE type= ? " : "");
            } else {
                sql = sql + (!FishReductionType.DEFAULT.name().equals(type) ? " AND type= ? " : "");
            }
        } else {
            // This branch always opens with the date condition, so the site and type filters both
            // follow with AND.
            sql = "SELECT * FROM fish_reductions WHERE "
                    + "date" + " BETWEEN ? AND ? "
                    + (!siteId.equals("default") ? " AND site_id= ? " : "")
                    + (!FishReductionType.DEFAULT.name().equals(type) ? " AND type= ? " : "");
            args.add(fromDate);
            args.add(toDate);
        }
        // Site and then type are added after any dates, matching their placeholder order in both
        // branches.
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        if (!FishReductionType.DEFAULT.name().equals(type)) {
            args.add(type);
        }
        sql = sql + " order by date DESC";

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getDailyFishReductions(String startDate, String endDate, String selectedSite, String type) {
        String sql;

        // Keys must look like strftime('%m-%d') output, such as 03-15, to match the join.
        List<String> months = FormHelper.getDayKeysBetween(startDate, endDate);

        // Derived table of all period keys, so periods without records still show up
        StringBuilder columns = new StringBuilder("(");

        for (int i = 0; i < months.size(); i++) {
            columns.append("select '").append(months.get(i)).append("' as month  ").append(i == months.size() - 1 ? ") as t " : " union ");
        }

        String onFilter = "date";
        // All filters, type included, sit in the ON clause, so a day with no matching rows keeps
        // its row with a NULL total rather than being dropped. Only quantity is summed here.
        sql = "SELECT t.month as month_a, SUM(quantity) as total "
                + (" FROM ") + columns
                + " LEFT JOIN fish_reductions on t.month= strftime('%m-%d', "
                + onFilter + ") AND "
                + onFilter + " BETWEEN ? AND ?"
                + " " + (selectedSite.equals("default") ? "" : " AND site_id= ? ")
                + (!FishReductionType.DEFAULT.name().equals(type) ? " AND type= ? " : "")
                + " group by t.month";

        // The order start, end, site, type mirrors the placeholders; site and type are added only
        // when their clauses were added to the SQL.
        List<String> args = new ArrayList<>();
        args.add(startDate);
        args.add(endDate);
        if (!selectedSite.equals("default")) {
            args.add(selectedSite);
        }
        if (!FishReductionType.DEFAULT.name().equals(type)) {
            args.add(type);
        }

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getFishReductionsMonthly(String startDate, String endDate, String selectedSite, String type) {
        String sql;

        // Month keys such as 2024-03 are matched against strftime('%Y-%m') of each stored date.
        List<String> months = FormHelper.getMonthKeysBetween(startDate, endDate);

        // Derived table of all period keys, so periods without records still show up
        StringBuilder columns = new StringBuilder("(");

        for (int i = 0; i < months.size(); i++) {
            columns.append("select '").append(months.get(i)).append("' as month  ").append(i == months.size() - 1 ? ") as t " : " union ");
        }

        String onFilter = "date";
        sql = "SELECT t.month as month_a, SUM(quantity) as total "
                + (" FROM ") + columns.toString()
                + " LEFT JOIN fish_reductions on t.month= strftime('%Y-%m', "
                + onFilter + ") AND "
                + onFilter + " BETWEEN ? AND ?"
                + " " + (selectedSite.equals("default") ? "" : " AND site_id= ? ")
                + (!FishReductionType.DEFAULT.name().equals(type) ? " AND type= ? " : "")
                + " group by t.month";

        List<String> args = new ArrayList<>();
        args.add(startDate);
        args.add(endDate);
        if (!selectedSite.equals("default")) {
            args.add(selectedSite);
        }
        if (!FishReductionType.DEFAULT.name().equals(type)) {
            args.add(type);
        }

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getFishReductionsYearly(String startDate, String endDate, String selectedSite, String type) {
        String sql;

        // Year keys such as 2024 are matched against strftime('%Y').
        List<String> months = FormHelper.getYearsBetween(startDate, endDate);

        // Derived table of all period keys, so periods without records still show up
        StringBuilder columns = new StringBuilder("(");

        for (int i = 0; i < months.size(); i++) {
            columns.append("select '").append(months.get(i)).append("' as month  ").append(i == months.size() - 1 ? ") as t " : " union ");
        }

        String onFilter = "date";
        sql = "SELECT t.month as month_a, SUM(quantity) as total "
                + (" FROM ") + columns.toString()
                + " LEFT JOIN fish_reductions on t.month= strftime('%Y', "
                + onFilter + ") AND "
                + onFilter + " BETWEEN ? AND ?"
                + " " + (selectedSite.equals("default") ? "" : " AND site_id= ? ")
                + (!FishReductionType.DEFAULT.name().equals(type) ? " AND type= ? " : "")
                + " group by t.month";

        List<String> args = new ArrayList<>();
        args.add(startDate);
        args.add(endDate);
        if (!selectedSite.equals("default")) {
            args.add(selectedSite);
        }
        if (!FishReductionType.DEFAULT.name().equals(type)) {
            args.add(type);
        }

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * Unlike the other queries, the type is always filtered here and is the first placeholder, so
     * it goes into args before the dates and site. A DEFAULT type name is compared as ordinary
     * text, not treated as "no filter".
     */
    public int getReducedFishTotal(String fromDate, String toDate, String siteId, String type) {
        String sql;

        List<String> args = new ArrayList<>();
        args.add(type);
        if (fromDate == null && toDate == null) {
            sql = "SELECT SUM(quantity) AS total"
                    + " FROM fish_reductions WHERE "
                    + "type=? "
                    + (!siteId.equals("default") ? " AND site_id= ? " : "");
        } else {
            sql = "SELECT SUM(quantity) AS total"
                    + " FROM fish_reductions WHERE "
                    + "type=? AND "
                    + "date" + " BETWEEN ? AND ?"
                    + " "
                    + (!siteId.equals("default") ? " AND site_id= ? " : "");
            args.add(fromDate);
            args.add(toDate);
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        // An aggregate without GROUP BY always yields one row, so moveToFirst succeeds. Matching
        // quantities of 30 and 20 give a total of 50.
        Cursor cursor = mDb.rawQuery(sql, args.toArray(new String[0]));
        int total = 0;

        if (cursor.moveToFirst()) {
            total = cursor.getInt(cursor.getColumnIndexOrThrow("total"));
            FormHelper.closeCursor(cursor);
        }

        return total;
    }

    /**
     * Sums price and quantity per pond over SOLD rows only.
     */
    public Cursor getFishIncomeSheet(String fromDate, String toDate, String siteId) {
        String sql;

        List<String> args = new ArrayList<>();
        if (fromDate == null && toDate == null) {
            // The SOLD name is written into the SQL as a literal, not a placeholder, so args hold
            // only the dates and the site.
            sql = "SELECT SUM(price) AS total, "
                    + "pond_id AS pond_id,  SUM(quantity) AS quantity"
                    + " FROM fish_reductions WHERE "
                    + "type='" + FishReductionType.SOLD.name() + "' " + (!siteId.equals("default") ? " AND site_id= ? " : "")
                    + " GROUP BY pond_id";
        } else {
            sql = "SELECT SUM(price) AS total, "
                    + "pond_id AS pond_id,  SUM(quantity) AS quantity"
                    + " FROM fish_reductions WHERE "
                    + "date" + " BETWEEN ? AND ? "
                    + " AND type='" + FishReductionType.SOLD.name() + "' " + (!siteId.equals("default") ? " AND site_id= ? " : "")
                    + " GROUP BY pond_id";
            args.add(fromDate);
            args.add(toDate);
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getCustomers() {
        // Returns each customer name once, sorted by name. setBindings stores an empty string for
        // a missing customer, and those rows are left out here.
        String sql = "select distinct customer_name from fish_reductions where customer_name is not '' order by customer_name";
        return mDb.rawQuery(sql, null);
    }

    /**
     * Returns every reduction for the fish type, in no set order.
     */
    public Cursor getAllByFishType(String fishTypeId) {
        return mDb.query(mTableName, null, "fish_type_id = ?", new String[]{fishTypeId}, null, null, null);
    }
}
