/*
 * Confirm handler for deleting a feed from the list. It deletes the feed row by uid, closes the
 * dialog, then re-queries all feeds newest date first and swaps the result into the adapter so the
 * list refreshes.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.DialogInterface;
import android.database.Cursor;

class DeleteFeedConfirmListener implements DialogInterface.OnClickListener {
    final ReducedFeedsRecyclerAdapter adapter;

    final String feedUid;

    DeleteFeedConfirmListener(ReducedFeedsRecyclerAdapter adapter, String feedUid) {
        this.adapter = adapter;
        this.feedUid = feedUid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        this.adapter.feedsAdapter.deleteRecord(feedUid);

        dialog.cancel();
        // The query repeats the list's ordering so rows keep their order after the delete.
        Cursor cursor = this.adapter.feedsAdapter.fetchAllRecords("date DESC ");
        this.adapter.swapCursor(cursor);
    }
}
