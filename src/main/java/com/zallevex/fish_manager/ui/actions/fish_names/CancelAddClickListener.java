/*
 * Handles the negative button of the add-name dialog. Cancelling also dismisses the dialog,
 * nothing is stored and the list is not refreshed.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.content.DialogInterface;

class CancelAddClickListener implements DialogInterface.OnClickListener {
    final FishNamesListActivity activity;

    CancelAddClickListener(FishNamesListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
