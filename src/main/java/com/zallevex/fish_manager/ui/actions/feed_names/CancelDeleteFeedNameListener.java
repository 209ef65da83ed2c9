/*
 * Negative button of the delete confirmation dialog: cancels it, so the feed name and its feed
 * rows stay in the database.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.content.DialogInterface;

class CancelDeleteFeedNameListener implements DialogInterface.OnClickListener {
    final FeedNamesRecyclerAdapter adapter;

    CancelDeleteFeedNameListener(FeedNamesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
