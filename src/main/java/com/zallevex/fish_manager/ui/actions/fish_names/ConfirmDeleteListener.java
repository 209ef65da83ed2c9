/*
 * Handles the confirm button of a fish-name delete dialog. It deletes the records for the stored
 * name through the adapter, recreates the adapter's activity so the list is rebuilt, then cancels
 * the dialog.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final FishNamesRecyclerAdapter adapter;
    final String itemName;

    ConfirmDeleteListener(FishNamesRecyclerAdapter adapter, String itemName) {
        this.adapter = adapter;
        this.itemName = itemName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.deleteFishTypeRecords(itemName);
        adapter.activity.recreate();
        dialog.cancel();
    }
}
