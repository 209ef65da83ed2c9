/*
 * Opens the feed-creation screen that matches the selected tab when the bound view is clicked,
 * reading the tab layout of the list activity it holds.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.Intent;
import android.view.View;

class CreateFeedClickListener implements View.OnClickListener {

    final TabularFeedsListActivity activity;

    CreateFeedClickListener(TabularFeedsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // Tab 0 opens CreateFeedActivity; any other position, for example 1, opens
        // CreateReducedFeedsActivity.
        Intent addFeedIntent =
                activity.tabLayout.getSelectedTabPosition() == 0
                        ? new Intent(activity, CreateFeedActivity.class)
                        : new Intent(activity, CreateReducedFeedsActivity.class);

        addFeedIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        activity.startActivity(addFeedIntent);
    }
}
