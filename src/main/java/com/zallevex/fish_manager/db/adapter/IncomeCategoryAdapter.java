/*
 * Maps the income_categories table to IncomeCategory models on the shared base adapter. The lookup
 * returns an open cursor on its first row, buildModelInstance reads one row, and setBindings fills
 * a statement by position. Deleting a category also deletes its incomes through IncomeAdapter.
 */
package com.zallevex.fish_manager.db.adapter;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import app.model.IncomeCategory;
import app.util.FormHelper;

import com.zallevex.fish_manager.app.WalletApplication;

public class IncomeCategoryAdapter extends DatabaseAdapter<IncomeCategory> {

    public IncomeCategoryAdapter(SQLiteDatabase db) {
        // Name and uid sit at positions 1 and 2, the order setBindings uses.
        super(db, "income_categories", new String[]{"name", "uid"});
    }

    public static IncomeCategoryAdapter getInstance() {
        return WalletApplication.getIncomeCategoryAdapter();
    }

    @Override
    public void addRecord(IncomeCategory income_category, UpdateMethod updateMethod) {
        super.addRecord(income_category, updateMethod);
    }

    @Override
    public IncomeCategory buildModelInstance(Cursor c) {
        String name = c.getString(c.getColumnIndexOrThrow("name"));
        String sync_status = c.getString(c.getColumnIndexOrThrow("sync_status"));
        String uid = c.getString(c.getColumnIndexOrThrow("uid"));
        IncomeCategory category = new IncomeCategory();
        category.setName(name);
        category.setUid(uid);
        category.setSyncStatus(sync_status);
        return category;
    }

    @Override
    public boolean deleteRecord(String uid) {
        // Delete the incomes of this category first.
        IncomeAdapter.getInstance().deleteAllForIncomeCategory(uid);
        // Deleting incomes first means no income is left naming a category that getIncomeCategory
        // can no longer find. The result comes from the inherited delete, using the row id that
        // getID returns for uid.
        return deleteRecord(getID(uid));
    }

    @Override
    public Cursor fetchAllRecords() {
        return mDb.query(mTableName, null, null, null, null, null, "name COLLATE NOCASE ASC");
    }

    public Cursor fetchAllRecords(String orderBy) {
        // Leaves out the row whose uid is 'default'. The no-argument fetch includes that row and
        // sorts by name, ignoring case.
        return mDb.query(mTableName, null, "uid <> 'default' ", null, null, null, orderBy);
    }

    public Cursor getIncomeCategory(String incomeCategoryUid) {
        // Returns the cursor on its first row, or closes it and returns null when no category has
        // that uid. IncomeAdapter.buildModelInstance relies on this and reads without moving the
        // cursor.
        Cursor cursor = mDb.query(mTableName, null, "uid = ?", new String[]{incomeCategoryUid}, null,
                null, null);

        if (cursor != null && cursor.moveToFirst()) {
            return cursor;
        }

        FormHelper.closeCursor(cursor);
        return null;
    }

    @Override
    protected SQLiteStatement setBindings(SQLiteStatement s, IncomeCategory category) {
        s.clearBindings();
        s.bindString(1, category.getName());
        s.bindString(2, category.getUid());
        return s;
    }
}
