/*
 * Cancel handler for the delete-category dialog: it closes the dialog and leaves the category and
 * its expenses as they are.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.content.DialogInterface;

class DeleteCancelClickListener implements DialogInterface.OnClickListener {
    final ExpenseCategoriesRecyclerAdapter adapter;

    DeleteCancelClickListener(ExpenseCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
