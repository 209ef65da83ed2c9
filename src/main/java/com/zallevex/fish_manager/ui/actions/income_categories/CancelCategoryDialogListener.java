/*
 * Closes the add dialog through cancel(), which also runs any cancel listener on the dialog; the
 * typed name is never read.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.content.DialogInterface;

/**
 * Cancel button of the add dialog. Nothing is inserted.
 */
class CancelCategoryDialogListener implements DialogInterface.OnClickListener {
    final IncomeCategoryListActivity activity;

    CancelCategoryDialogListener(IncomeCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
