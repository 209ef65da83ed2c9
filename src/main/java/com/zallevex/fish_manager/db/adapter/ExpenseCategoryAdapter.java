/*
 * Maps expense categories, which have only a name, to and from the "expense_categories" table
 * through the shared DatabaseAdapter machinery. Deleting a category first deletes all of its
 * expenses through ExpenseAdapter. Then it removes the category row by its numeric id. The lookup
 * and listing methods hand open cursors back to the caller.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.ExpenseCategory;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

public class ExpenseCategoryAdapter extends DatabaseAdapter<ExpenseCategory> {
    public ExpenseCategoryAdapter(SQLiteDatabase db) {
        super(db, "expense_categories", new String[]{
                "name"
        });
    }

    public static ExpenseCategoryAdapter getInstance() {
        return WalletApplication.getExpenseCategoryAdapter();
    }

    @Override
    public void addRecord(ExpenseCategory expenseCategory, UpdateMethod updateMethod) {
        super.addRecord(expenseCategory, updateMethod);
    }

    /**
     * Reads the row the cursor currently points at, so the caller must position it first.
     */
    @Override
    public ExpenseCategory buildModelInstance(Cursor cursor) {
        String name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        String syncStatus = cursor.getString(cursor.getColumnIndexOrThrow("sync_status"));

        ExpenseCategory expenseCategory = new ExpenseCategory();
        expenseCategory.setName(name);
        expenseCategory.setUid(uid);
        expenseCategory.setSyncStatus(syncStatus);

        return expenseCategory;
    }

    /**
     * Expenses are deleted before the category, so no expense is left pointing at a removed
     * category id. getID turns the uid into the numeric id that the overload deleteRecord(long)
     * takes.
     */
    @Override
    public boolean deleteRecord(String uid) {
        // Delete all expenses associated with this expense category
        ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
        expenseAdapter.deleteAllForExpenseCategory(uid);

        // Delete the expense category
        long id = getID(uid);
        return deleteRecord(id);
    }

    /**
     * Leaves out the category whose uid is 'default' and sorts by the caller's ORDER BY text.
     */
    public Cursor fetchAllRecords(String order) {
        return this.mDb.query(this.mTableName, null, "uid <> 'default' ", null, null, null, order);
    }
    /**
     * Returns every category, including the 'default' one, whatever withDefault is.
     */
    public Cursor fetchAllRecords(String order, boolean withDefault) {
        return this.mDb.query(this.mTableName, null, null, null, null, null, order);
    }
    /**
     * Returns the cursor on the matching category, or null after closing it when no row matches.
     * ExpenseAdapter.buildModelInstance depends on this positioned cursor.
     */
    public Cursor getExpenseCategory(String id) {
        Cursor res =  mDb.query(mTableName, null, "uid = ?", new String[]{id}, null, null, null);
        if((res != null) && res.moveToFirst()){
            return res;
        }
        FormHelper.closeCursor(res);
        return null;
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement statement, ExpenseCategory category) {
        // Name goes to position 1 and uid to position 2, following the single-column list given to
        // the constructor.
        statement.clearBindings();
        statement.bindString(1, category.getName());
        statement.bindString(2, category.getUid());

        return statement;
    }
}
