/*
 * Cancel handler for the edit-category dialog: it closes the dialog without saving, and the
 * dialog's dismiss listener then closes its cursor.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.content.DialogInterface;

class EditCancelClickListener implements DialogInterface.OnClickListener {
    final ExpenseCategoriesRecyclerAdapter adapter;

    EditCancelClickListener(ExpenseCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
