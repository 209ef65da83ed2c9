package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;

/**
 * Dismisses the delete dialog and leaves the record untouched.
 */
class CancelFishDeleteListener implements DialogInterface.OnClickListener {

    final FishRecyclerAdapter adapter;

    CancelFishDeleteListener(FishRecyclerAdapter fishrecycleradapter) {
        this.adapter = fishrecycleradapter;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
