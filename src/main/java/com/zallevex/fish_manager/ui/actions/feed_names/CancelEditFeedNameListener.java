/*
 * Negative button of the edit dialog: cancels it without updating the record. The dialog's dismiss
 * listener still closes the edit cursor.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.content.DialogInterface;

class CancelEditFeedNameListener implements DialogInterface.OnClickListener {
    final FeedNamesRecyclerAdapter adapter;

    CancelEditFeedNameListener(FeedNamesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
