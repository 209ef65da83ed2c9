/*
 * Click handler for one fish reduction row's delete control, bound to that row's uid, which it
 * passes to the adapter's confirmDelete when tapped.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;

class FishReductionItemDeleteClickListener implements View.OnClickListener {

    final FishReductionRecyclerAdapter adapter;
    final String uid;

    FishReductionItemDeleteClickListener(FishReductionRecyclerAdapter fishReductionRecyclerAdapter, String s) {
        this.adapter = fishReductionRecyclerAdapter;
        uid = s;
    }

    @Override
    public void onClick(View view) {
        adapter.confirmDelete(uid);
    }
}
