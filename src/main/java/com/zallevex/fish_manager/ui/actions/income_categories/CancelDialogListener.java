/*
 * Handles the cancel button of the category edit dialog. Cancelling also fires that dialog's
 * dismiss listener, which closes the prefill cursor.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final IncomeCategoriesRecyclerAdapter adapter;

    CancelDialogListener(IncomeCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
