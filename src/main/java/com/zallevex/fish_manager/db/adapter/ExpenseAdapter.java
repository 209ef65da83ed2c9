/*
 * Reads and writes expense rows in the "expenses" SQLite table and runs the report queries built
 * on them. Writes go through the inherited addRecord, which uses setBindings to fill a prepared
 * statement. Reads go the other way through buildModelInstance, which turns the current cursor row
 * into an ExpenseModel and loads its linked category, feed, fish addition, site and pond through
 * their own adapters' singletons. The remaining methods return cursors or sums filtered by type,
 * date range, site or free text, or grouped for charts and sheets. A cursor returned to a caller
 * must be closed by that caller.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.enums.ExpenseType;
import app.model.ExpenseCategory;
import app.model.ExpenseModel;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for expense rows; the table name and column list are handed to the superclass, which
 * uses them as mTableName and as the column order for statements.
 */
public class ExpenseAdapter extends DatabaseAdapter<ExpenseModel> {
    private static final String TAG = "Expense Adapter";

    public ExpenseAdapter(SQLiteDatabase database) {
        // The order of these fourteen columns is the order setBindings binds positions 1 to 14, so
        // adding or moving a column means changing both places.
        super(database, "expenses", new String[]{
                "amount",
                "name",
                "date",
                "notes",
                "type",
                "expense_category_id",
                "feed_id",
                "receipt_number",
                "specific_to_site",
                "site_id",
                "specific_to_pond",
                "pond_id",
                "fish_addition_id",
                "quantity"
        });
    }

    /**
     * Returns the one shared adapter held by the application class rather than building a new one,
     * so every caller uses the same database handle.
     */
    public static ExpenseAdapter getInstance() {
        return WalletApplication.getExpenseAdapter();
    }

    @Override
    public void addRecord(ExpenseModel expense, UpdateMethod updateMethod) {
        super.addRecord(expense, updateMethod);
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must position it first, as
     * getExpense does with moveToFirst. The uid column is not read or set on the model here.
     */
    @Override
    public ExpenseModel buildModelInstance(Cursor cursor) {
        String type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        double amount = cursor.getDouble(cursor.getColumnIndexOrThrow("amount"));
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
        String notes = cursor.getString(cursor.getColumnIndexOrThrow("notes"));
        String expenseCategoryId = cursor.getString(cursor.getColumnIndexOrThrow("expense_category_id"));
        String feedId = cursor.getString(cursor.getColumnIndexOrThrow("feed_id"));
        // sync_status is not in the constructor's column list, but getColumnIndexOrThrow throws if
        // the table lacks it, so the table must still have that column.
        String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));
        String receiptNumber = cursor.getString(cursor.getColumnIndexOrThrow("receipt_number"));
        String specificToSite = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_site"));
        String siteId = cursor.getString(cursor.getColumnIndexOrThrow("site_id"));
        String specificToPond = cursor.getString(cursor.getColumnIndexOrThrow("specific_to_pond"));
        String pondId = cursor.getString(cursor.getColumnIndexOrThrow("pond_id"));
        String fishAdditionId = cursor.getString(cursor.getColumnIndexOrThrow("fish_addition_id"));
        // getFloat narrows the stored quantity to a float, while amount is read at full double
        // precision.
        float quantity = cursor.getFloat(cursor.getColumnIndexOrThrow("quantity"));


        ExpenseModel expense = new ExpenseModel();
        expense.setAmount(amount);
        expense.setType(type);
        expense.setName(name);
        expense.setDate(date);
        expense.setReceiptNumber(receiptNumber);
        expense.setNotes(notes);
        expense.setSyncStatus(syncStatus);
        expense.setSpecificToSite(specificToSite);
        expense.setSpecificToPond(specificToPond);
        expense.setQuantity(quantity);

        // Add retrieved objects
        if (!FormHelper.isBlank(expenseCategoryId)) {
            ExpenseCategoryAdapter expenseCategoryAdapter = ExpenseCategoryAdapter.getInstance();
            Cursor expenseCategoryCursor = expenseCategoryAdapter.getExpenseCategory(expenseCategoryId);
            ExpenseCategory expenseCategory = expenseCategoryAdapter.buildModelInstance(expenseCategoryCursor);
            expense.setExpenseCategory(expenseCategory);
            // The lookup cursor is closed only after the model has been built from it, because
            // buildModelInstance reads from the open cursor.
            FormHelper.closeCursor(expenseCategoryCursor);
        }

        if (!FormHelper.isBlank(feedId)) {
            FeedAdapter feedAdapter = FeedAdapter.getInstance();
            Cursor feedCursor = feedAdapter.getFeed(feedId);
            // A null cursor means no feed row has this uid, and then the feed is left unset
            // instead of failing.
            if(feedCursor != null){
                expense.setFeed(feedAdapter.buildModelInstance(feedCursor));
            }
            FormHelper.closeCursor(feedCursor);
        }

        if (!FormHelper.isBlank(fishAdditionId)) {
            FishAdditionAdapter fishAdditionAdapter = FishAdditionAdapter.getInstance();
            Cursor fishAdditionCursor = fishAdditionAdapter.getFishAddition(fishAdditionId);
            if(fishAdditionCursor != null) {
                expense.setFishAddition(fishAdditionAdapter.buildModelInstance(fishAdditionCursor));
            }
            FormHelper.closeCursor(fishAdditionCursor);
        }

        if (!FormHelper.isBlank(siteId)) {
            SiteAdapter siteAdapter = SiteAdapter.getInstance();
            Cursor siteCursor = siteAdapter.getSite(siteId);
            if(siteCursor != null) {
                expense.setSite(siteAdapter.buildModelInstance(siteCursor));
            }
            FormHelper.closeCursor(siteCursor);
        }

        if(!FormHelper.isBlank(pondId)){
            PondAdapter pondAdapter = PondAdapter.getInstance();
            Cursor pondCursor = pondAdapter.getPond(pondId);
            if(pondCursor != null) {
                expense.setPond(pondAdapter.buildModelInstance(pondCursor));
            }
            FormHelper.closeCursor(pondCursor);
        }

        return expense;
    }

    /**
     * Removes every expense whose category id equals the argument.
     * ExpenseCategoryAdapter.deleteRecord calls this before it deletes the category itself.
     */
    public void deleteAllForExpenseCategory(String expenseCategoryId) {
        mDb.delete(mTableName, "expense_category_id = ?", new String[]{expenseCategoryId});
    }

    public void deleteAllForFeed(String feedId) {
        mDb.delete(mTableName, "feed_id = ?", new String[]{feedId});
    }

    public void deleteAllForFishAddition(String fishAdditionId) {
        mDb.delete(mTableName, "fish_addition_id = ?", new String[]{fishAdditionId});
    }

    public void deleteAllForPond(String pondId) {
        mDb.delete(mTableName, "pond_id = ?", new String[]{pondId});
    }

    public void deleteAllForSite(String siteId) {
        mDb.delete(mTableName, "site_id = ?", new String[]{siteId});
    }

    @Override
    public Cursor fetchAllRecords() {
        // Returns every row, including any with uid 'default', sorted by name.
        return mDb.query(mTableName, null, null, null, null, null, "name ASC");
    }

    public Cursor fetchAllRecords(String order) {
        // Leaves out the row whose uid is 'default' and sorts by the caller's ORDER BY text, which
        // is passed to SQLite as given.
        return mDb.query(mTableName, null, "uid <> 'default'", null, null, null, order);
    }

    /**
     * Picks one of four queries. The type filter applies only when a type is given, and the date
     * range applies only when both ends are given. If only one end is given, the range is ignored.
     * Every branch sorts newest date first.
     */
    public Cursor fetchAllRecordsByTypeAndPeriod(String expenseType, String startDate, String endDate) {
        System.out.println("Expense type:========================" + expenseType);
        if (FormHelper.isBlank(expenseType)) {
            if (!FormHelper.isBlank(startDate) && !FormHelper.isBlank(endDate)) {
                // BETWEEN includes both ends and compares the stored date text, so the dates must
                // use a format whose text order matches date order.
                return mDb.query(mTableName, null, "date BETWEEN ? AND ?", new String[]{startDate, endDate}, null, null, "date DESC");
            }
            return mDb.query(mTableName, null, null, null, null, null, "date DESC");
        } else {
            if (!FormHelper.isBlank(startDate) && !FormHelper.isBlank(endDate)) {
                return mDb.query(mTableName, null, "type = ? AND date BETWEEN ? AND ?", new String[]{expenseType, startDate, endDate}, null, null, "date DESC");
            }
            return mDb.query(mTableName, null, "type = ?", new String[]{expenseType}, null, null, "date DESC");
        }
    }

    /**
     * LEFT JOINs keep expenses that have no category, site or pond. Those expenses can still match
     * through their own name, receipt number, amount or notes. An expense matches if any one of
     * the seven LIKE tests succeeds.
     */
    public Cursor fetchByFilter(String filter) {
        String SQL = "SELECT i.* " +
                "FROM " +
                "expenses i " +
                "LEFT JOIN " +
                "expense_categories c " +
                "ON i.expense_category_id = c.uid " +
                "LEFT JOIN " +
                "sites s " +
                "ON i.site_id = s.uid " +
                "LEFT JOIN " +
                "ponds p " +
                "ON i.pond_id = p.uid " +
                " WHERE c.name like ? " + "OR s.name like ? OR p.name like ? " +
                "OR i.name like ? OR i.receipt_number like ? OR i.amount like ? " +
                "OR i.notes like ? ORDER BY i.date DESC";
        // The same pattern is bound to each of the seven placeholders
        String pattern = "%" + filter + "%";
        String[] args = new String[]{pattern, pattern, pattern, pattern, pattern, pattern, pattern};
        return this.mDb.rawQuery(SQL, args);
    }

    /**
     * Both null returns every CATEGORY expense. Otherwise both values are bound as the BETWEEN
     * range. rawQuery accepts null args when the SQL has no placeholders.
     */
    public Cursor fetchExpensesByPeriodCategory(String start, String end) {
        String SQL = "";
        String[] args = null;
        if (start == null && end == null) {
            SQL = "SELECT " +
                    "*  " +
                    "FROM " +
                    "expenses " +
                    " WHERE type='" + ExpenseType.CATEGORY.name() +
                    "'  ORDER BY date desc ";
        } else {
            SQL = "SELECT " +
                    "* " +
                    " FROM " +
                    "expenses " +
                    "  WHERE date BETWEEN ? AND ?  AND type='" + ExpenseType.CATEGORY.name() + "' ORDER BY date desc";
            args = new String[]{start, end};
        }

        return this.mDb.rawQuery(SQL, args);
    }

    /**
     * Same shape as fetchExpensesByPeriodCategory, but for OTHER expenses.
     */
    public Cursor fetchExpensesByPeriodOther(String start, String end) {
        String SQL = "";
        String[] args = null;
        if (start == null && end == null) {
            SQL = "SELECT " +
                    "*  " +
                    "FROM " +
                    "expenses " +
                    " WHERE type='" + ExpenseType.OTHER.name() +
                    "'  ORDER BY date desc ";
        } else {
            SQL = "SELECT " +
                    "* " +
                    " FROM " +
                    "expenses " +
                    "  WHERE date BETWEEN ? AND ?  AND type='" + ExpenseType.OTHER.name() + "' ORDER BY date desc";
            args = new String[]{start, end};
        }

        return this.mDb.rawQuery(SQL, args);
    }

    /**
     * A siteId of "default" means all sites. Any other value restricts rows to that site. siteId
     * must not be null, since equals is called on it.
     */
    public Cursor fetchExpensesByPeriodPdf(String start, String end, String siteId) {
        boolean summarize = !siteId.equals("default");
        String SQL = "";
        List<String> args = new ArrayList<>();
        if (start == null && end == null) {
            SQL = "SELECT e.*  FROM " +
                    "expenses e " + (!summarize ? " " : " WHERE e.site_id= ?") +
                    "  ORDER BY e.date desc ";
        } else {
            SQL = "SELECT e.*  " +
                    "FROM expenses e  " +
                    "WHERE e.date BETWEEN ? AND ? " + (summarize ? " AND e.site_id= ?" : " ") +
                    " ORDER BY e.date desc";
            args.add(start);
            args.add(end);
        }
        // The site id is appended after start and end, matching the order of the placeholders in
        // the SQL. With no dates it is the only argument.
        if (summarize) {
            args.add(siteId);
        }
        System.out.println(SQL);

        return this.mDb.rawQuery(SQL, args.toArray(new String[0]));
    }

    /**
     * Returns one row per category id, with the summed amount as total and the summed quantity as
     * quantity, for CATEGORY expenses only. The site filter is applied only when siteId is not
     * "default".
     */
    public Cursor getCategoryExpenseSheet(String start, String end, String siteId) {
        String siteIdQ = "";
        if (!siteId.equals("default")) {
            siteIdQ = " AND site_id= ? ";
        }
        List<String> args = new ArrayList<>();

        String SQL = "";
        if (start == null && end == null) {
            SQL = "SELECT " +
                    "SUM(amount) AS total,expense_category_id AS category_id, SUM(quantity) AS quantity " +
                    "FROM " +
                    "expenses " +
                    "WHERE type='" + ExpenseType.CATEGORY.name() +
                    "' " + siteIdQ +
                    " GROUP BY category_id";
        } else {
            SQL = "SELECT " +
                    "SUM(amount) AS total,expense_category_id AS category_id,  SUM(quantity) AS quantity " +
                    "FROM expenses WHERE date BETWEEN " +
                    "? AND ?  AND type='" + ExpenseType.CATEGORY.name() +
                    "' " + siteIdQ +
                    " GROUP BY category_id";
            args.add(start);
            args.add(end);
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }

        return this.mDb.rawQuery(SQL, args.toArray(new String[0]));
    }

    /**
     * Returns the cursor already on the matching row, or null when id is null or no row matches.
     * In that case the cursor is closed here.
     */
    public Cursor getExpense(String id) {
        if(id != null){
            Cursor res =  mDb.query(mTableName, null, "uid = ?", new String[]{id}, null, null, null);
            if((res != null) && res.moveToFirst()){
                return res;
            }
            FormHelper.closeCursor(res);
        }
        return null;
    }

    /**
     * Placeholders are bound in the order start, end, type, site. With no dates and site
     * "default", the only argument is the type.
     */
    public double getExpenseTotalByType(String start, String end, String siteId,  String expenseType) {
        String siteIdQ = "";
        if (!siteId.equals("default")) {
            siteIdQ = " AND site_id= ? ";
        }
        String SQL = "";
        List<String> args = new ArrayList<>();
        if (start == null && end == null) {
            SQL = "SELECT SUM(amount) AS total FROM expenses " +
                    "WHERE type= ? " + siteIdQ;
        } else {
            SQL = "SELECT SUM(amount) AS total FROM expenses " +
                    "WHERE date BETWEEN ? AND ?  AND type= ? " + siteIdQ;
            args.add(start);
            args.add(end);
        }
        args.add(expenseType);
        if (!siteId.equals("default")) {
            args.add(siteId);
        }
        Cursor cursor = this.mDb.rawQuery(SQL, args.toArray(new String[0]));

        double total = 0.0;
        // total stays 0.0 when the query yields no row.
        if (cursor.moveToFirst()) {
            total = cursor.getDouble(cursor.getColumnIndexOrThrow("total"));
        }
        cursor.close();

        return total;
    }

    /**
     * Builds an inline table of day keys joined by UNION. For keys "03-01" and "03-02" it produces
     * "(select '03-01' as month union select '03-02' as month ) as t". The LEFT JOIN then keeps
     * days with no expenses, with a NULL total.
     */
    public Cursor getExpensesLineChartDaily(String start, String end) {
        List<String> days = FormHelper.getDayKeysBetween(start, end);

        StringBuilder list = new StringBuilder("(");
        for (int i = 0; i < days.size(); i++) {
            list.append("select '").append(days.get(i)).append("' as month  ");
            list.append(i == days.size() - 1 ? ") as t " : " union ");
        }

        // The date range sits in the ON clause, not in WHERE, so days without matching expenses
        // are not filtered out. The range is also needed because '%m-%d' ignores the year.
        String  SQL = "SELECT t.month as month_a, SUM(e.amount) AS total  FROM " +   list.toString() + " " +
                "LEFT JOIN expenses e  on t.month= strftime('%m-%d',e.date) " +
                "AND e.date BETWEEN ? AND ?  group by t.month";
        System.out.println(SQL);
        return this.mDb.rawQuery(SQL, new String[]{start, end});
    }

    /**
     * Same construction as the daily chart, but the keys are matched against strftime('%Y-%m'),
     * giving one summed total per month.
     */
    public Cursor getExpensesLineChartMonthly(String start, String end) {
        List<String> days = FormHelper.getMonthKeysBetween(start, end);

        StringBuilder list = new StringBuilder("(");
        for (int i = 0; i < days.size(); i++) {
            list.append("select '").append(days.get(i)).append("' as month  ");
            list.append(i == days.size() - 1 ? ") as t " : " union ");
        }

        String  SQL = "SELECT t.month as month_a, SUM(e.amount) AS total  FROM " +   list.toString() + " " +
                "LEFT JOIN expenses e  on t.month= strftime('%Y-%m',e.date) " +
                "AND e.date BETWEEN ? AND ?  group by t.month";
        System.out.println(SQL);
        return this.mDb.rawQuery(SQL, new String[]{start, end});
    }

    /**
     * Yearly version, matching each key against the four-digit year from strftime('%Y'). The key
     * column is still named month.
     */
    public Cursor getExpensesLineChartYearly(String start, String end) {
        List<String> days = FormHelper.getYearsBetween(start, end);

        StringBuilder list = new StringBuilder("(");
        for (int i = 0; i < days.size(); i++) {
            list.append("select '").append(days.get(i)).append("' as month  ");
            list.append(i == days.size() - 1 ? ") as t " : " union ");
        }

        String  SQL = "SELECT t.month as month_a, SUM(e.amount) AS total  FROM " +   list.toString() + " " +
                "LEFT JOIN expenses e  on t.month= strftime('%Y',e.date) " +
                "AND e.date BETWEEN ? AND ?  group by t.month";
        System.out.println(SQL);
        return this.mDb.rawQuery(SQL, new String[]{start, end});
    }

    /**
     * Returns the first expense linked to the feed, with the cursor already on it, or null if
     * there is none.
     */
    public Cursor getForFeed(String feedId) {
        if(feedId != null){
            Cursor res =  mDb.query(mTableName, null, "feed_id = ?", new String[]{feedId}, null, null, null);
            if((res != null) && res.moveToFirst()){
                return res;
            }
            FormHelper.closeCursor(res);
        }
        return null;
    }

    /**
     * Returns the first expense linked to the fish addition, with the cursor already on it, or
     * null if there is none.
     */
    public Cursor getForFishAddition(String fishAdditionId) {
        if(fishAdditionId != null){
            Cursor res =  mDb.query(mTableName, null, "fish_addition_id = ?", new String[]{fishAdditionId}, null, null, null);
            if((res != null) && res.moveToFirst()){
                return res;
            }
            FormHelper.closeCursor(res);
        }
        return null;
    }

    /**
     * Totals OTHER expenses per distinct name, with optional date and site filters. Expenses with
     * the same name are merged into one row.
     */
    public Cursor getOtherExpenseSheet(String start, String end, String siteId) {
        String siteIdQ = "";
        if (!siteId.equals("default")) {
            siteIdQ = " AND site_id= ? ";
        }
        List<String> args = new ArrayList<>();

        String SQL = "";
        if (start == null && end == null) {
            SQL = "SELECT SUM(amount) AS total,name AS name  FROM expenses " +
                    "WHERE type='" + ExpenseType.OTHER.name() +
                    "' " + siteIdQ +
                    " GROUP BY name";
        } else {
            SQL = "SELECT SUM(amount) AS total,name AS name  FROM expenses " +
                    "WHERE date BETWEEN ? AND ?  AND type='" + ExpenseType.OTHER.name() +
                    "' " + siteIdQ +
                    " GROUP BY name";
            args.add(start);
            args.add(end);
        }
        if (!siteId.equals("default")) {
            args.add(siteId);
        }

        return this.mDb.rawQuery(SQL, args.toArray(new String[0]));
    }

    /**
     * Fills the prepared statement's fifteen placeholders. Missing linked objects and a missing
     * name or receipt number become "". buildModelInstance treats those blank ids as no link.
     */
    @Override
    protected SQLiteStatement setBindings(SQLiteStatement statement, ExpenseModel expense) {
        // Clears the previous row's values, because the same statement object may be reused across
        // calls.
        statement.clearBindings();
        statement.bindDouble(1, expense.getAmount());
        statement.bindString(2, expense.getName() == null ? "" : expense.getName());
        statement.bindString(3, expense.getDate());
        statement.bindString(4, expense.getNotes());
        statement.bindString(5, expense.getType());
        statement.bindString(6, expense.getExpenseCategory() == null ? "" : expense.getExpenseCategory().getUid());
        statement.bindString(7, expense.getFeed() == null ? "" : expense.getFeed().getUid());
        statement.bindString(8, expense.getReceiptNumber() == null ? "" : expense.getReceiptNumber());
        statement.bindString(9, expense.getSpecificToSite());
        statement.bindString(10, expense.getSite() == null ? "" : expense.getSite().getUid());
        statement.bindString(11, expense.getSpecificToPond());
        statement.bindString(12, expense.getPond() == null? "" : expense.getPond().getUid());
        statement.bindString(13, expense.getFishAddition() == null ? "" : expense.getFishAddition().getUid());
        statement.bindDouble(14, expense.getQuantity());
        // The uid is bound last, after the fourteen listed columns.
        statement.bindString(15, expense.getUid());

        return statement;
    }
}
