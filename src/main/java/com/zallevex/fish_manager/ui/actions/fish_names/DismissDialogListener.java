/*
 * Handles a fish-name dialog button whose click only cancels the dialog, so it closes without
 * touching any records.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final FishNamesRecyclerAdapter adapter;

    DismissDialogListener(FishNamesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
