/*
 * Handles the positive button of the income-category delete dialog. It removes every income tied
 * to the stored category uid, then the category row itself, and refreshes the list by recreating
 * the activity.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.content.DialogInterface;

import com.zallevex.fish_manager.db.adapter.IncomeAdapter;

class DeleteCategoryListener implements DialogInterface.OnClickListener {
    final IncomeCategoriesRecyclerAdapter adapter;
    final String categoryId;

    DeleteCategoryListener(IncomeCategoriesRecyclerAdapter adapter, String categoryId) {
        this.adapter = adapter;
        this.categoryId = categoryId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //We will delete all incomes assigned to this category
        IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
        // Both deletes use the same uid string, the incomes first and then the category through
        // the list adapter's category table.
        incomeAdapter.deleteAllForIncomeCategory(this.categoryId);
        this.adapter.categoryAdapter.deleteRecord(this.categoryId);
        // recreate rebuilds the screen so the removed row disappears, and the dialog is then
        // cancelled.
        this.adapter.activity.recreate();
        dialog.cancel();
    }
}
