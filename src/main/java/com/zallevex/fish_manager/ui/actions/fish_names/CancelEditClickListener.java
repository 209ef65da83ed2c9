/*
 * Handles the negative button of the edit dialog. Cancelling also dismisses the dialog, so its
 * dismiss listener closes the prefill cursor, and the record stays unchanged.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.content.DialogInterface;

class CancelEditClickListener implements DialogInterface.OnClickListener {
    final FishNamesRecyclerAdapter adapter;

    CancelEditClickListener(FishNamesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
