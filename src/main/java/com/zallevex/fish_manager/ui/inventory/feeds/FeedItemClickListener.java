/*
 * Row click handler that captures one feed's uid when the row is bound and asks the adapter to
 * open that feed for editing.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;

class FeedItemClickListener implements View.OnClickListener {
    final ReducedFeedsRecyclerAdapter adapter;

    final String feedUid;


    FeedItemClickListener(ReducedFeedsRecyclerAdapter adapter, String uid) {
        this.adapter = adapter;
        this.feedUid = uid;


    }

    @Override
    public void onClick(View v) {
        adapter.editReducedFeedByUid(this.feedUid);
    }
}
