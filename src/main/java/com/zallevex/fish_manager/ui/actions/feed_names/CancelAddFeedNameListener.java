/*
 * Negative button of the add dialog: cancels the dialog without saving, so no record is inserted
 * and the list is not refreshed.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.content.DialogInterface;

class CancelAddFeedNameListener implements DialogInterface.OnClickListener {
    final FeedNamesListActivity activity;

    CancelAddFeedNameListener(FeedNamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        dialog.cancel();
    }
}
