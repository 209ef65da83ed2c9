/*
 * Click handler for one fish row's delete control that keeps that row's uid and asks the adapter
 * to show the delete dialog for it.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;

class FishItemDeleteClickListener implements View.OnClickListener {

    final FishRecyclerAdapter adapter;
    final String uid;

    FishItemDeleteClickListener(FishRecyclerAdapter fishRecyclerAdapter, String s) {
        this.adapter = fishRecyclerAdapter;
        uid = s;
    }

    @Override
    public void onClick(View view) {
        adapter.showDeleteDialog(uid);
    }
}
