/*
 * Dialog button handler that only cancels the dialog it belongs to, leaving any pending feed
 * action undone.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ReducedFeedsRecyclerAdapter adapter;

    CancelDialogListener(ReducedFeedsRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
