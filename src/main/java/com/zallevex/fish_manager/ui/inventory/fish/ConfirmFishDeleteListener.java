/*
 * Positive-button handler for the fish delete prompt: it deletes the record with the held uid
 * through the adapter's addition store and cancels the dialog.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;
import android.database.Cursor;

class ConfirmFishDeleteListener implements DialogInterface.OnClickListener {

    final FishRecyclerAdapter adapter;
    final String uid;

    ConfirmFishDeleteListener(FishRecyclerAdapter fishRecyclerAdapter, String s) {
        this.adapter = fishRecyclerAdapter;
        uid = s;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        adapter.fishAdditionAdapter.deleteRecord(uid);
        dialogInterface.cancel();
        // Re-querying all records, newest date first, and swapping the cursor in is what removes
        // the deleted row from the list.
        Cursor cursor = adapter.fishAdditionAdapter.fetchAllRecords("date DESC ");
        adapter.changeCursor(cursor);
    }
}
