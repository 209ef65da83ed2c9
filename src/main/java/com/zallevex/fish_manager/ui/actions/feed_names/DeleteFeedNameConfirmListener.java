/*
 * Confirm button of the delete dialog. It removes the feed name with the stored uid along with its
 * dependent feed rows, then recreates the list activity so it reloads.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.content.DialogInterface;

class DeleteFeedNameConfirmListener implements DialogInterface.OnClickListener {
    final FeedNamesRecyclerAdapter adapter;
    final String uid;

    DeleteFeedNameConfirmListener(FeedNamesRecyclerAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.deleteFeedName(uid);
        adapter.activity.recreate();
        dialog.cancel();
    }
}
