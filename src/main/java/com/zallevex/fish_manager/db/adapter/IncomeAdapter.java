/*
 * Stores and queries income rows, each linked by uid text columns to an optional income category,
 * fish reduction, site and pond. buildModelInstance rebuilds an Income from a cursor row and loads
 * each linked record through that record's own adapter. setBindings writes the reverse and stores
 * "" where a link is absent, so the blank checks on read skip that link. The other methods return
 * cursors for lists, search, per-category and per-name totals, report rows and chart series, or
 * delete every income that points at a given category, fish reduction, pond or site. Several
 * queries treat the siteUid "default" as all sites and a pair of null dates as all time.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import app.enums.IncomeType;
import app.model.Income;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

import java.util.List;

public class IncomeAdapter extends DatabaseAdapter<Income> {

    /**
     * Tag for this class's debug logs. fetchIncomes logs under LOG_TAG instead.
     */
    private static final String TAG = "Income Adapter";

    public IncomeAdapter(SQLiteDatabase db) {
        // Lists the fourteen data columns in the order setBindings binds them, positions 1 to 14.
        // uid follows at position 15.
        super(db, "income",
                new String[]{"name", "type", "amount", "date", "income_category_id", "notes", "receipt_number", "fish_reduction_id",
                        "specific_to_site", "site_id", "specific_to_pond", "pond_id", "quantity", "customer_name"});
    }

    public static IncomeAdapter getInstance() {
        return WalletApplication.getIncomeAdapter();
    }

    @Override
    public void addRecord(Income income, UpdateMethod updateMethod) {
        super.addRecord(income, updateMethod);
    }

    @Override
    public Income buildModelInstance(Cursor cursor) {
        // Every column read here, including sync_status and uid, must exist in the cursor, or
        // getColumnIndexOrThrow throws. The four link ids are read as text uids.
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        double amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        String receipt_number = cursor.getString(cursor.getColumnIndexOrThrow("receipt_number"));
        String incomeCategoryColumn = cursor.getString(cursor.getColumnIndexOrThrow("income_category_id"));
        String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        String fishReductionColumn = cursor.getString(cursor.getColumnIndexOrThrow("fish_reduction_id"));
        String is_specific_to_site = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_site"));
        String siteUid = cursor.getString(cursor.getColumnIndexOrThrow("site_id"));
        String is_specific_to_pond = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_pond"));
        String pond_id = cursor.getString(cursor.getColumnIndexOrThrow("pond_id"));
        float quantity = cursor.getFloat(cursor.getColumnIndexOrThrow("quantity"));
        String customerName = cursor.getString(cursor.getColumnIndexOrThrow("customer_name"));

        Income income = new Income();
        income.setType(type);
        income.setAmount(amount);
        income.setName(name);
        income.setDate(date);
        income.setNotes(notes);
        income.setReceiptNumber(receipt_number);
        income.setSyncStatus(syncStatus);
        income.setQuantity(quantity);
        income.setCustomerName(customerName);
        income.setUid(uid);
        income.setSpecificToSite(is_specific_to_site);
        income.setSpecificToPond(is_specific_to_pond);

        // Fetch IncomeCategory
        if (!FormHelper.isBlank(incomeCategoryColumn)) {
            // Each link is fetched only when its id is non-blank, which skips the "" that
            // setBindings stores for an absent link. If the linked row no longer exists, the
            // lookup returns null and that field of the Income stays unset. A found cursor is
            // already on its first row, so it is read at once.
            IncomeCategoryAdapter incomeCategoryAdapter = IncomeCategoryAdapter.getInstance();
            Cursor incomeCategoryCursor = incomeCategoryAdapter.getIncomeCategory(incomeCategoryColumn);
            if (incomeCategoryCursor != null) {
                income.setIncomeCategory(incomeCategoryAdapter.buildModelInstance(incomeCategoryCursor));
            }
            // Closed here whether or not a row was found, because getIncomeCategory hands
            // ownership of its cursor to the caller.
            FormHelper.closeCursor(incomeCategoryCursor);
        }

        if (!FormHelper.isBlank(fishReductionColumn)) {
            // Fetch FishReduction
            FishReductionAdapter fishReductionAdapter = FishReductionAdapter.getInstance();
            // Follows the same pattern as the category: look up by uid, build from the first row,
            // then close.
            Cursor fishReductionCursor = fishReductionAdapter.getFishReduction(fishReductionColumn);
            if (fishReductionCursor != null) {
                income.setFishReduction(fishReductionAdapter.buildModelInstance(fishReductionCursor));
            }
            FormHelper.closeCursor(fishReductionCursor);
        }

        if (!FormHelper.isBlank(siteUid)) {
            // Fetch Site
            SiteAdapter siteAdapter = SiteAdapter.getInstance();
            Cursor siteCursor = siteAdapter.getSite(siteUid);
            if (siteCursor != null) {
                income.setSite(siteAdapter.buildModelInstance(siteCursor));
            }
            FormHelper.closeCursor(siteCursor);
        }

        if (!FormHelper.isBlank(pond_id)) {
            // Fetch Pond
            PondAdapter pondAdapter = PondAdapter.getInstance();
            Cursor pondCursor = pondAdapter.getPond(pond_id);
            if (pondCursor != null) {
                income.setPond(pondAdapter.buildModelInstance(pondCursor));
            }
            FormHelper.closeCursor(pondCursor);
        }
        return income;
    }

    public void deleteAllForFishAddition(String fishReductionId) {
        // Removes every income whose fish_reduction_id equals the argument. Zero matches is not an
        // error, and nothing is returned.
        String where = "fish_reduction_id='" + fishReductionId + "'";
        mDb.delete(mTableName, where, null);
    }

    public void deleteAllForFishReduction(String fishReductionUid) {
        String where = "fish_reduction_id='" + fishReductionUid + "'";
        mDb.delete(mTableName, where, null);
    }

    public void deleteAllForIncomeCategory(String incomeCategoryUid) {
        // IncomeCategoryAdapter.deleteRecord calls this before it removes the category row itself.
        String where = "income_category_id='" + incomeCategoryUid + "'";
        mDb.delete(mTableName, where, null);
    }

    public void deleteAllForPond(String pondId) {
        String where = "pond_id='" + pondId + "'";
        mDb.delete(mTableName, where, null);
    }

    public void deleteAllForSite(String siteId) {
        String where = "site_id='" + siteId + "'";
        mDb.delete(mTableName, where, null);
    }

    public Cursor fetchAllIncomes() {
        // Sorts newest first. date is compared as text, so this order and the BETWEEN filters
        // below follow time order only if the stored text sorts chronologically.
        return mDb.query(mTableName, null, null, null, null, null, "date DESC");
    }

    @Override
    public Cursor fetchAllRecords() {
        return mDb.query(mTableName, null, null, null, null, null, "date DESC");
    }

    public Cursor fetchAllRecords(String orderBy) {
        // A null orderBy leaves the row order to SQLite.
        return mDb.query(mTableName, null, null, null, null, null, orderBy);
    }

    public Cursor fetchAllRecordsByTypeAndPeriod(String type, String startDate, String endDate) {
        // The date range applies only when both bounds are non-blank; with either bound blank, the
        // whole period is used. Example: type "OTHER" with a blank startDate takes the branch that
        // filters on type alone.
        if (FormHelper.isBlank(type)) {
            if (!FormHelper.isBlank(startDate) && !FormHelper.isBlank(endDate)) {
                return mDb.query(mTableName, null, "date BETWEEN '" + startDate + "' AND '" + endDate + "'" , null, null, null, "date DESC");
            } else {
                return mDb.query(mTableName, null, null, null, null, null, "date DESC");
            }
        } else {
            if (!FormHelper.isBlank(startDate) && !FormHelper.isBlank(endDate)) {
                return mDb.query(mTableName, null, "type = '" + type + "' AND date BETWEEN '" + startDate + "' AND '" + endDate + "'" , null, null, null, "date DESC");
            } else {
                return mDb.query(mTableName, null, "type = '" + type + "'" , null, null, null, "date DESC");
            }
        }
    }

    /**
     * Wrapping the filter in % makes LIKE match it anywhere in the text. A null filter becomes
     * "%null%". An empty filter gives "%%", which matches any non-null value, so every row with an
     * amount is returned, and setBindings always writes one.
     */
    public Cursor fetchByFilter(String filter) {
        // The search text is bound as a parameter so quotes in it cannot break the query
        String likeFilter = "%" + filter + "%";

        // The LEFT JOINs keep incomes with no category, site or pond, so such incomes can still
        // match on their own columns. Selecting only i.* gives the cursor the income columns that
        // buildModelInstance expects.
        String selectQuery = "SELECT"
                + " i.*"
                + " FROM income i LEFT JOIN "
                + "income_categories c ON i.income_category_id = c.uid"
                + " LEFT JOIN sites s ON i.site_id = s.uid"
                + " LEFT JOIN "
                + "ponds p ON i.pond_id = p.uid"
                + "  WHERE "
                + "c.name like ?"
                + " OR s.name like ?"
                + " OR p.name like ?"
                + " OR i.name like ?"
                + " OR i.customer_name like ?"
                + " OR i.receipt_number like ?"
                + " OR i.amount like ?"
                + " OR i.notes like ?"
                + " ORDER BY i.date DESC";

        // The query has eight placeholders, so the same pattern is bound eight times.
        return mDb.rawQuery(selectQuery, new String[]{likeFilter, likeFilter, likeFilter, likeFilter,
                likeFilter, likeFilter, likeFilter, likeFilter});
    }

    /**
     * siteUid must not be null, since equals is called on it.
     */
    public Cursor fetchCategoryIncomesSheet(String startDate, String endDate, String siteUid) {
        // Restrict to one site unless "default" is given
        String whereClause = siteUid.equals("default") ? "" : " AND site_id= '" + siteUid + "' ";

        String selectQuery;
        // The all-time branch needs both dates to be null; otherwise both dates serve as the
        // BETWEEN bounds. Each result row holds total, category_id and quantity, summed over one
        // category's incomes.
        if (startDate == null && endDate == null) {
            // type = 'CATEGORY': one row per category for all time.
            selectQuery = "SELECT SUM (i.amount) AS total,"
                    + " i.income_category_id AS category_id, "
                    + " SUM(quantity) AS quantity"
                    + " FROM income i "
                    + " WHERE type = 'CATEGORY' " + whereClause
                    + " GROUP BY category_id";
        } else {
            // type = 'CATEGORY': one row per category between startDate and endDate.
            selectQuery = "SELECT SUM (i.amount) AS total,"
                    + " i.income_category_id AS category_id, "
                    + " SUM(quantity) AS quantity"
                    + " FROM income i "
                    + " WHERE i.date BETWEEN '" + startDate + "' AND '" + endDate + "'"
                    + " AND type = 'CATEGORY' " // Only fetch category-based income
                    + whereClause
                    + " GROUP BY category_id";
        }
        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor fetchIncomeByPeriodCategory(String startDate, String endDate) {
        String selectQuery;
        // The type column is compared with the enum constant's name, so stored types must be
        // spelled as IncomeType names. No site filter is applied here or in
        // fetchIncomeByPeriodOther.
        if (startDate == null && endDate == null) {
            // type = 'CATEGORY'
            selectQuery = "SELECT * " +
                    " FROM income " +
                    " WHERE type='" + IncomeType.CATEGORY.name() + "' " +
                    " ORDER BY date desc ";
        } else {
            selectQuery = "SELECT * " +
                    " FROM income " +
                    " " +
                    " WHERE date BETWEEN '" + startDate + "' AND '" + endDate + "' " +
                    "AND type='" + IncomeType.CATEGORY.name() + "'" +
                    " ORDER BY date desc";
        }
        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor fetchIncomeByPeriodOther(String startDate, String endDate) {
        String selectQuery;
        if (startDate == null && endDate == null) {
            // type = 'OTHER'
            selectQuery = "SELECT * " +
                    " FROM income " +
                    " WHERE type='" + IncomeType.OTHER.name() + "' " +
                    " ORDER BY date desc ";
        } else {
            selectQuery = "SELECT * " +
                    " FROM income " +
                    " " +
                    " WHERE date BETWEEN '" + startDate + "' AND '" + endDate + "' " +
                    "AND type='" + IncomeType.OTHER.name() + "'" +
                    " ORDER BY date desc";
        }
        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor fetchIncomeByPeriodPdf(String startDate, String endDate, String siteUid) {
        // oneSite is true when siteUid names one site, and only then is a site filter added.
        boolean oneSite = !siteUid.equals("default");
        // In the all-time branch this clause is the only WHERE. The range branch already has a
        // WHERE, so it adds the site test with AND instead of reusing this clause.
        String whereClause = oneSite ? " WHERE i.site_id= '" + siteUid + "'" : " ";
        String selectQuery;
        if (startDate == null && endDate == null) {
            selectQuery = "SELECT i.* " +
                    " FROM income i " + whereClause +
                    " " +
                    " ORDER BY i.date desc ";
        } else {
            selectQuery = "SELECT i.* " +
                    " FROM income i " +
                    "  WHERE i.date BETWEEN '" + startDate + "' AND '" + endDate + "' " +
                    (oneSite ? " AND i.site_id= '" + siteUid + "'" : " ") +
                    " ORDER BY i.date desc";
        }

        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor fetchIncomes(String selection, String[] selectionArgs, String sortOrder) {
        // Defaults to newest first. selection and selectionArgs go to the query unchanged, and the
        // selection is logged verbatim at verbose level.
        sortOrder = sortOrder != null ? sortOrder : "date DESC";
        Log.v(LOG_TAG, "Fetching all incomes from db where " + selection + " order by " + sortOrder);
        return mDb.query("income", null, selection, selectionArgs, null, null, sortOrder);
    }

    public Cursor getCustomers() {

        // setBindings writes "" for an absent customer, and this filter drops those rows. The
        // cursor has one column, customer_name, with each distinct name once, in ascending order.
        String query = "select distinct customer_name from " +
                "income where customer_name is not '' order by customer_name";

        return mDb.rawQuery(query, null);
    }

    public Cursor getForFishReduction(String fishReductionId) {
        // A null id returns null without querying. Several incomes can share a fish reduction; the
        // returned cursor sits on the first of them, and the caller must close it.
        if (fishReductionId != null) {
            Cursor cursor = mDb.query(mTableName, null, "fish_reduction_id = ?", new String[]{fishReductionId}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                return cursor;
            }
            FormHelper.closeCursor(cursor);
        }
        return null;
    }

    public Cursor getIncome(String uid) {
        if (uid != null) {
            // Returns the cursor on the first row for uid. Returns null when uid is null, or after
            // closing the cursor when nothing matches.
            Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[]{uid}, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                return cursor;
            }
            FormHelper.closeCursor(cursor);
        }
        return null;
    }

    public double getIncomeTotalByType(String startDate, String endDate, String siteUid, String incomeType) {
        Log.d(TAG, "Flock UID: " + siteUid);

        // siteUid must be non-null. "default" means all sites.
        String whereClause = siteUid.equals("default") ? "" : " AND site_id= '" + siteUid + "' ";

        String selectQuery;
        Cursor cursor;
        if (startDate == null && endDate == null) {
            // Without GROUP BY, SUM yields exactly one row, so the 0.0 return below is reached
            // only if the cursor comes back empty.
            selectQuery = "SELECT SUM(amount) AS total FROM income"
                    + " WHERE type='" + incomeType + "' " + whereClause;
            cursor = mDb.rawQuery(selectQuery, null);
        } else {
            selectQuery = "SELECT SUM(amount) AS total FROM income"
                    + " WHERE date BETWEEN '" + startDate + "' AND '"
                    + endDate + "' "
                    + " AND type='" + incomeType + "' " + whereClause;
            cursor = mDb.rawQuery(selectQuery, null);
        }

        // The finally block closes the cursor both after the return inside it and when
        // getColumnIndexOrThrow throws.
        try {
            if (cursor.moveToFirst()) {
                return cursor.getDouble(cursor.getColumnIndexOrThrow("total"));
            }
        } finally {
            cursor.close();
        }
        return 0.0;
    }

    public Cursor getIncomesLineChartDaily(String startDate, String endDate) {
        // Day keys must have the form strftime produces for '%m-%d', or no income joins to them.
        List<String> allDays = FormHelper.getDayKeysBetween(startDate, endDate);

        // The loop builds a derived table with one row per key. Example: keys K1 and K2 give
        // "(select 'K1' as month  union select 'K2' as month ) as t". An empty list leaves only
        // "(", so the range must yield at least one key.
        StringBuilder allDaysUnionQuery = new StringBuilder("(");

        for (int i = 0; i < allDays.size(); i++) {
            allDaysUnionQuery.append("select '").append(allDays.get(i)).append("' as month ").append(" ");
            allDaysUnionQuery.append(i == allDays.size() - 1 ? ") as t " : " union ");
        }

        // The date bounds sit in the ON clause rather than in WHERE, so keys with no income in
        // range survive the LEFT JOIN with a NULL total instead of being dropped. '%m-%d' carries
        // no year, so the same day in different years of the range adds into one row.
        String selectQuery = "SELECT t.month as month_a, SUM(e.amount) AS total " +
                " FROM " + allDaysUnionQuery.toString() +
                " LEFT JOIN income e " +
                " on t.month= strftime('%m-%d',e.date)" +
                " AND e.date BETWEEN '" + startDate + "' AND '" + endDate + "' " +
                " group by t.month";

        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor getIncomesLineChartMonthly(String startDate, String endDate) {
        // Uses the same construction as the daily chart, with keys that must match strftime
        // '%Y-%m'.
        List<String> allMonths = FormHelper.getMonthKeysBetween(startDate, endDate);

        StringBuilder allMonthsUnionQuery = new StringBuilder("(");
        for (int i = 0; i < allMonths.size(); i++) {
            allMonthsUnionQuery.append("select '").append(allMonths.get(i)).append("' as month ").append(" ");
            allMonthsUnionQuery.append(i == allMonths.size() - 1 ? ") as t " : " union ");
        }

        String selectQuery = "SELECT t.month as month_a, SUM(e.amount) AS total " +
                " FROM " + allMonthsUnionQuery.toString() +
                " LEFT JOIN income e " +
                " on t.month= strftime('%Y-%m',e.date)" +
                " AND e.date BETWEEN '" + startDate + "' AND '" + endDate + "' " +
                " group by t.month";

        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor getIncomesLineChartYearly(String dateFrom, String dateTo) {
        // Uses the same construction again, with keys that must match strftime '%Y', giving one
        // row per year. The result columns are still named month_a and total.
        List<String> allMonths = FormHelper.getYearsBetween(dateFrom, dateTo);

        StringBuilder allMonthsUnionQuery = new StringBuilder("(");
        for (int i = 0; i < allMonths.size(); i++) {
            allMonthsUnionQuery.append("select '").append(allMonths.get(i)).append("' as month ").append(" ");
            allMonthsUnionQuery.append(i == allMonths.size() - 1 ? ") as t " : " union ");
        }

        String selectQuery = "SELECT t.month as month_a, SUM(e.amount) AS total " +
                " FROM " + allMonthsUnionQuery.toString() +
                " LEFT JOIN income e " +
                " on t.month= strftime('%Y',e.date)" +
                " AND e.date BETWEEN '" + dateFrom + "' AND '" + dateTo + "' " +
                " group by t.month";

        return mDb.rawQuery(selectQuery, null);
    }

    public Cursor getOtherIncomeSheet(String startDate, String endDate, String siteUid) {

        Log.d(TAG, "Flock UID: " + siteUid);

        // siteUid must be non-null. "default" means all sites.
        String whereClause = siteUid.equals("default") ? "" : " AND site_id= '" + siteUid + "' ";

        String selectQuery;
        Cursor cursor;
        if (startDate == null && endDate == null) {
            // Get tx for all  time
            // type = 'OTHER': one row per named income.
            selectQuery = "SELECT SUM(amount) AS total,"
                    + "name AS name"
                    + " " + " FROM income"
                    + " WHERE type='" + IncomeType.OTHER.name() + "' " + whereClause
                    + " GROUP BY name";
            cursor = mDb.rawQuery(selectQuery, null);
        } else {
            // type = 'OTHER' for the date range: one row per named income.
            selectQuery = "SELECT SUM(amount) AS total,"
                    + "name AS name"
                    + " " + " FROM income"
                    + " WHERE date BETWEEN '" + startDate + "' AND '"
                    + endDate + "' "
                    + " AND type='" + IncomeType.OTHER.name() + "' " + whereClause
                    + " GROUP BY name";

            cursor = mDb.rawQuery(selectQuery, null);
        }
        // The cursor is returned open and the caller must close it, unlike getIncomeTotalByType,
        // which closes its own.
        return cursor;
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement s, Income income) {
        // Positions follow the constructor's column array, with uid at 15. Name, category, receipt
        // number, fish reduction, site, pond and customer fall back to "" when absent. Type, date,
        // notes, the two specific-to values and uid are bound as they are, and bindString rejects
        // null, so these must be set.
        s.clearBindings();
        s.bindString(1, income.getName() == null ? "" : income.getName());
        s.bindString(2, income.getType());
        s.bindDouble(3, income.getAmount());
        s.bindString(4, income.getDate());
        s.bindString(5, income.getIncomeCategory() != null ? income.getIncomeCategory().getUid() : "");
        s.bindString(6, income.getNotes());
        s.bindString(7, income.getReceiptNumber() == null ? "" : income.getReceiptNumber());
        s.bindString(8, income.getFishReduction() == null ? "" : income.getFishReduction().getUid());
        s.bindString(9, income.getSpecificToSite());
        s.bindString(10, income.getSite() == null ? "" : income.getSite().getUid());
        s.bindString(11, income.getSpecificToPond());
        s.bindString(12, income.getPond() == null ? "" : income.getPond().getUid());
        s.bindDouble(13, income.getQuantity());
        s.bindString(14, income.getCustomerName() != null ? income.getCustomerName() : "");
        s.bindString(15, income.getUid());
        return s;
    }
}
