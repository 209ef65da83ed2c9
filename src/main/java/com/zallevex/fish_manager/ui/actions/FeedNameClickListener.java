/*
 * Click handler that opens the feed names list screen, using the stored activity both as the
 * Intent's context and to start it.
 */
package com.zallevex.fish_manager.ui.actions;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.actions.feed_names.FeedNamesListActivity;

class FeedNameClickListener implements View.OnClickListener {
    /**
     * Held for the listener's whole lifetime, so the listener keeps this activity reachable.
     */
    final ActionsActivity activity;

    FeedNameClickListener(ActionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, FeedNamesListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
