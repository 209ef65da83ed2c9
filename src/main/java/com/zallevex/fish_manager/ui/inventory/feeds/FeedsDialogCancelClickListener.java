/*
 * Handles the delete dialog's dismissing button by cancelling the dialog, so no record is deleted.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.DialogInterface;

class FeedsDialogCancelClickListener implements DialogInterface.OnClickListener {
    final FeedsRecyclerAdapter adapter;

    FeedsDialogCancelClickListener(FeedsRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
