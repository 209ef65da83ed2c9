/*
 * Opens the add feed name dialog when the floating action button is tapped, by calling back into
 * FeedNamesListActivity.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.view.View;

class AddFeedNameFabClickListener implements View.OnClickListener {
    final FeedNamesListActivity activity;

    AddFeedNameFabClickListener(FeedNamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showAddFeedNameDialog();
    }
}
