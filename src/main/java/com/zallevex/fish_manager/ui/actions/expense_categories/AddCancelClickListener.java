/*
 * Negative-button handler for the add-category dialog: it cancels the dialog and saves nothing.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.content.DialogInterface;

class AddCancelClickListener implements DialogInterface.OnClickListener {
    final ExpenseCategoryListActivity activity;

    AddCancelClickListener(ExpenseCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        // cancel() runs any cancel listener set on the dialog and then dismisses it.
        dialog.cancel();
    }
}
