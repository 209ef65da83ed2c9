/*
 * Dialog button handler that cancels the fish reduction delete confirmation dialog without
 * deleting anything; cancel also fires any cancel listener set on that dialog.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;

class CancelFishReductionDeleteListener implements DialogInterface.OnClickListener {

    final FishReductionRecyclerAdapter adapter;

    CancelFishReductionDeleteListener(FishReductionRecyclerAdapter fishReductionRecyclerAdapter) {
        this.adapter = fishReductionRecyclerAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
