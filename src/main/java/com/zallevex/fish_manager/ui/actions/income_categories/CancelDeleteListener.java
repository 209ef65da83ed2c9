/*
 * Handles the negative button of the income-category delete dialog. Cancelling just closes the
 * dialog, so no category or income is removed.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final IncomeCategoriesRecyclerAdapter adapter;

    CancelDeleteListener(IncomeCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
