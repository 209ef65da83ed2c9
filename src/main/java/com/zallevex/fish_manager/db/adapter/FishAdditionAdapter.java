/*
 * Stores fish_additions rows and serves list, search, chart and report queries over them.
 * setBindings writes a record's fields by position, and buildModelInstance rebuilds a record from
 * a full row, loading its site, pond and fish type through their own adapters' single-row getters.
 * Query methods return open cursors for the caller to close. In the chart and report queries the
 * site value "default" means no site filter, and arguments are added in the same order as their
 * placeholders: dates first, then site.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.FishAddition;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

import java.util.ArrayList;
import java.util.List;

public class FishAdditionAdapter extends DatabaseAdapter<FishAddition> {

    public FishAdditionAdapter(SQLiteDatabase db) {
        // setBindings fills positions 1 to 10 in the order of this column array; uid and
        // sync_status are read back in buildModelInstance but are not in this list.
        super(db, "fish_additions", new String[]{"date", "site_id", "pond_id", "fish_type_id", "fish_type_strain", "quantity", "avg_stocking_weight", "cost_per_fish", "total_cost", "notes"});
    }

    /**
     * Returns the adapter held by WalletApplication instead of creating one, so every caller gets
     * that same instance.
     */
    public static FishAdditionAdapter getInstance() {
        return WalletApplication.getFishAdditionAdapter();
    }

    @Override
    public void addRecord(FishAddition fishAddition, UpdateMethod updateMethod) {
        super.addRecord(fishAddition, updateMethod);
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement stmt, FishAddition fishAddition) {
        // Clears the values left by the previous record, since the same statement can be bound
        // again for each write.
        stmt.clearBindings();
        stmt.bindString(1, fishAddition.getDate());
        // Site, pond and fish type are stored by uid, with an empty string when the link is absent
        // because bindString does not accept null.
        stmt.bindString(2, fishAddition.getSite() == null ? "" : fishAddition.getSite().getUid());
        stmt.bindString(3, fishAddition.getPond() == null ? "" : fishAddition.getPond().getUid());
        stmt.bindString(4, fishAddition.getFishType() == null ? "" : fishAddition.getFishType().getUid());
        stmt.bindString(5, fishAddition.getFishTypeStrain());
        stmt.bindLong(6, fishAddition.getQuantity());
        stmt.bindDouble(7, fishAddition.getAvgStockingWeight());
        stmt.bindDouble(8, fishAddition.getCostPerFish());
        stmt.bindDouble(9, fishAddition.getTotalCost());
        stmt.bindString(10, fishAddition.getNotes());
        // The uid goes at position 11, after the ten listed columns.
        stmt.bindString(11, fishAddition.getUid());

        return stmt;
    }

    @Override
    public FishAddition buildModelInstance(Cursor c) {
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, so the
        // cursor must carry every fish_additions column, including uid and sync_status. The SELECT
        // * and e.* queries here provide that; the chart and sheet aggregates do not.
        String date = c.getString(c.getColumnIndexOrThrow("date"));
        String siteId = c.getString(c.getColumnIndexOrThrow("site_id"));
        String pondId = c.getString(c.getColumnIndexOrThrow("pond_id"));
        String fishTypeId = c.getString(c.getColumnIndexOrThrow("fish_type_id"));
        String fishTypeStrain = c.getString(c.getColumnIndexOrThrow("fish_type_strain"));
        int quantity = c.getInt(c.getColumnIndexOrThrow("quantity"));
        float weight = c.getFloat(c.getColumnIndexOrThrow("avg_stocking_weight"));
        double costPerFish = c.getDouble(c.getColumnIndexOrThrow("cost_per_fish"));
        double totalCost = c.getDouble(c.getColumnIndexOrThrow("total_cost"));
        String notes = c.getString(c.getColumnIndexOrThrow("notes"));
        String uid = c.getString(c.getColumnIndexOrThrow("uid"));
        String syncStatus = c.getString(c.getColumnIndexOrThrow("sync_status"));

        FishAddition instance = new FishAddition();
        instance.setDate(date);
        instance.setFishTypeStrain(fishTypeStrain);
        instance.setQuantity(quantity);
        instance.setAvgStockingWeight(weight);
        instance.setCostPerFish(costPerFish);
        instance.setTotalCost(totalCost);
        instance.setNotes(notes);
        instance.setSyncStatus(syncStatus);

        // Each stored id becomes a full object through one more query. If FormHelper.isBlank
        // reports the id as blank, or the lookup returns no cursor, the field stays unset. The
        // lookup cursor is handed to closeCursor after the build in both cases.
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
     * Removes every row for the site in one delete statement, without going through deleteRecord.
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
        // Linked expense rows go first; the row itself is then removed through the overload that
        // takes the local id resolved by getID(uid).
        ExpenseAdapter.getInstance().deleteAllForFishAddition(uid);
        return deleteRecord(getID(uid));
    }

    /**
     * sortBy is used as raw ORDER BY text; with null, SQLite chooses the order.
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

    public Cursor fetchAllRecordsByTypeAndPeriod(String startDate, String endDate) {
        String orderBy = "date DESC";

        // If either bound is blank the whole table is returned. Otherwise BETWEEN includes both
        // end dates and compares the stored text, so it relies on dates that sort correctly as
        // text, such as yyyy-MM-dd.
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
    }

    public Cursor fetchByFilter(String filter) {
        // Escape quotes so the search text stays inside the SQL string literals
        if (filter != null) {
            filter = filter.replace("'", "''");
        }

        // The LEFT JOINs keep additions whose site or pond has no matching row, and those can
        // still match on their own columns. Numeric columns are matched by LIKE on their text
        // form, so a search for 12 also hits a quantity of 120. A null filter is concatenated as
        // the text null.
        String sql = "SELECT e.* FROM fish_additions e"
                + " LEFT JOIN sites s ON e.site_id = s.uid"
                + " LEFT JOIN ponds p ON e.pond_id = p.uid "
                + " WHERE (s.name like '%" + filter + "%' OR e.notes like '%" + filter + "%' "
                + " OR p.name like '%" + filter + "%' "
                + " OR e.total_cost like '%" + filter + "%' "
                + " OR e.cost_per_fish like '%" + filter + "%' "
                + " OR e.fish_type_strain like '%" + filter + "%' "
                + " OR e.quantity like '%" + filter + "%'"
                + " OR e.date like '%" + filter + "%' ) "
                + " ORDER BY e.date desc";

        return mDb.rawQuery(sql, null);
    }

    public Cursor getFishAddition(String uid) {

        String whereClause = "uid = ?";
        String[] whereArgs = new String[]{uid};

        String table = "fish_additions";

        Cursor cursor = mDb.query(table, null, whereClause, whereArgs, null, null, null);
        // Returns the cursor already on its first row, so it can go straight to
        // buildModelInstance. When nothing matches, the cursor is closed and null is returned.
        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }

        FormHelper.closeCursor(cursor);
        return null;
    }

    public Cursor getFishLineChart(String startDate, String endDate, String selectedSite) {
        String sql;

        // Keys must have the form strftime('%Y-%m') produces, such as 2024-03, or the join never
        // matches.
        List<String> months = FormHelper.getMonthKeysBetween(startDate, endDate);

        // Derived table of all period keys, so periods without records still show up
        StringBuilder columns = new StringBuilder("(");

        // For keys 2024-01 and 2024-02 this builds "(select '2024-01' as month  union select
        // '2024-02' as month  ) as t ". The last key closes the parenthesis and names the derived
        // table t.
        for (int i = 0; i < months.size(); i++) {
            columns.append("select '").append(months.get(i)).append("' as month  ").append(i == months.size() - 1 ? ") as t " : " union ");
        }

        String onFilter = "date";
        // The date and site conditions are in ON, not WHERE. A month with no matching rows
        // therefore keeps its row, with NULL qty and cost, instead of being filtered out. Each key
        // gives one row, holding the summed quantity and total cost of its month.
        sql = "SELECT t.month as month_a, SUM(quantity) AS "
                + "qty" + ", SUM(total_cost) AS " + "cost "
                + " FROM " + columns.toString()
                + " LEFT JOIN fish_additions on t.month= strftime('%Y-%m', "
                + onFilter + ") AND "
                + onFilter + " BETWEEN ? AND ?"
                + " " + (selectedSite.equals("default") ? "" : " AND site_id= ? ")
                + " group by t.month";

        // Start and end fill the two BETWEEN placeholders; the site is added only when the site
        // clause was added to the SQL.
        List<String> args = new ArrayList<>();
        args.add(startDate);
        args.add(endDate);
        if (!selectedSite.equals("default")) {
            args.add(selectedSite);
        }

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getDailyFishLineChart(String startDate, String endDate, String selectedSite) {
        String sql;

        // Day keys are compared with strftime('%m-%d') and must look like 03-15. The column is
        // still aliased month_a, so callers read the same names as in the monthly query.
        List<String> months = FormHelper.getDayKeysBetween(startDate, endDate);

        // Derived table of all period keys, so periods without records still show up
        StringBuilder columns = new StringBuilder("(");

        for (int i = 0; i < months.size(); i++) {
            columns.append("select '").append(months.get(i)).append("' as month  ").append(i == months.size() - 1 ? ") as t " : " union ");
        }

        String onFilter = "date";
        sql = "SELECT t.month as month_a, SUM(quantity) AS "
                + "qty" + ", SUM(total_cost) AS " + "cost "
                + " FROM " + columns.toString()
                + " LEFT JOIN fish_additions on t.month= strftime('%m-%d', "
                + onFilter + ") AND "
                + onFilter + " BETWEEN ? AND ?"
                + " " + (selectedSite.equals("default") ? "" : " AND site_id= ? ")
                + " group by t.month";

        List<String> args = new ArrayList<>();
        args.add(startDate);
        args.add(endDate);
        if (!selectedSite.equals("default")) {
            args.add(selectedSite);
        }

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getFishAdditionSheet(String fromDate, String toDate, String siteId) {
        String sql;

        List<String> args = new ArrayList<>();
        // With both dates null there is no date filter; otherwise both bounds are used in BETWEEN.
        // The site clause starts WHERE in the first branch and continues with AND in the second.
        if (fromDate == null && toDate == null) {
            sql = "SELECT * "
                    + " FROM fish_additions"
                    + (!siteId.equals("default") ? " WHERE site_id= ? " : "");

        } else {
            sql = "SELECT * FROM fish_additions WHERE "
                    + "date" + " BETWEEN ? AND ? "
                    + (!siteId.equals("default") ? " AND site_id= ? " : "");
            args.add(fromDate);
            args.add(toDate);
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        // Rows are sorted by date ascending, whereas the list queries above use date DESC.
        sql = sql + " order by date";
        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getFishExpenseSheet(String fromDate, String toDate, String siteId) {
        String sql;

        List<String> args = new ArrayList<>();
        if (fromDate == null && toDate == null) {
            // Gives one row per fish type, with summed total cost and quantity; fish_type_id is
            // returned under the name fish_name_id.
            sql = "SELECT SUM(total_cost) AS total,"
                    + "fish_type_id AS fish_name_id,  SUM(quantity) AS quantity "
                    + " FROM fish_additions"
                    + (!siteId.equals("default") ? " WHERE site_id= ? " : "")
                    + " GROUP BY fish_name_id";
        } else {
            sql = "SELECT SUM(total_cost) AS total,"
                    + "fish_type_id AS fish_name_id,  SUM(quantity) AS quantity "
                    + " FROM fish_additions WHERE "
                    + "date" + " BETWEEN ? AND ? "
                    + (!siteId.equals("default") ? " AND site_id= ? " : "")
                    + " GROUP BY fish_name_id";
            args.add(fromDate);
            args.add(toDate);
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    public Cursor getFishLineChartYearly(String startDate, String endDate, String selectedSite) {
        String sql;

        // Year keys such as 2024 match strftime('%Y') on the stored date.
        List<String> months = FormHelper.getYearsBetween(startDate, endDate);

        // Derived table of all period keys, so periods without records still show up
        StringBuilder columns = new StringBuilder("(");

        for (int i = 0; i < months.size(); i++) {
            columns.append("select '").append(months.get(i)).append("' as month  ").append(i == months.size() - 1 ? ") as t " : " union ");
        }

        String onFilter = "date";
        sql = "SELECT t.month as month_a, SUM(quantity) AS "
                + "qty" + ", SUM(total_cost) AS " + "cost "
                + " FROM " + columns.toString()
                + " LEFT JOIN fish_additions on t.month= strftime('%Y', "
                + onFilter + ") AND "
                + onFilter + " BETWEEN ? AND ?"
                + " " + (selectedSite.equals("default") ? "" : " AND site_id= ? ")
                + " group by t.month";

        List<String> args = new ArrayList<>();
        args.add(startDate);
        args.add(endDate);
        if (!selectedSite.equals("default")) {
            args.add(selectedSite);
        }

        return mDb.rawQuery(sql, args.toArray(new String[0]));
    }

    /**
     * Returns every addition for the fish type, in no set order.
     */
    public Cursor getAllByFishType(String fishTypeId) {
        return mDb.query(mTableName, null, "fish_type_id = ?", new String[]{fishTypeId}, null, null, null);
    }
}
