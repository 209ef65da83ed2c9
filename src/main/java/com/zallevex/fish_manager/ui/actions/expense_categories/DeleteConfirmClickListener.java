/*
 * Confirm handler for the delete-category dialog: it asks the expense adapter to delete the
 * expenses for the category uid, then deletes the category record, then rebuilds the screen.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.content.DialogInterface;

import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;

class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final ExpenseCategoriesRecyclerAdapter adapter;
    final String uid;

    DeleteConfirmClickListener(ExpenseCategoriesRecyclerAdapter adapter, String uid) {

        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        ExpenseAdapter.getInstance().deleteAllForExpenseCategory(uid);
        adapter.categoryAdapter.deleteRecord(uid);
        // recreate() restarts the activity, so onResume runs again and reloads the list from a new
        // query.
        adapter.activity.recreate();
        dialog.cancel();
    }
}
