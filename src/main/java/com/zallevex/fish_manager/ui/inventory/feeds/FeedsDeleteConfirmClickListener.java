/*
 * Runs when the delete confirmation is accepted. It deletes the feed record with the stored uid,
 * closes the dialog, then reloads every record newest date first and swaps the result into the
 * list adapter.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.DialogInterface;
import android.database.Cursor;

class FeedsDeleteConfirmClickListener implements DialogInterface.OnClickListener {
    final FeedsRecyclerAdapter adapter;
    final String uid;

    FeedsDeleteConfirmClickListener(FeedsRecyclerAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Delete feed record
        adapter.feedAdapter.deleteRecord(uid);
        // cancel the dialog
        dialog.cancel();
        // swap cursor
        Cursor cursor = adapter.feedAdapter.fetchAllRecords("date DESC ");
        adapter.swapCursor(cursor);
    }
}
