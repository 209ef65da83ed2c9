/*
 * Ties one list row's delete control to its record uid; a click asks the adapter to show the
 * delete confirmation for that uid.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;

class FeedsItemDeleteClickListener implements View.OnClickListener {
    final FeedsRecyclerAdapter adapter;
    final String uid;

    FeedsItemDeleteClickListener(FeedsRecyclerAdapter adapter, String uid) {
        this.adapter = adapter;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        adapter.showDeleteDialog(uid);
    }
}
