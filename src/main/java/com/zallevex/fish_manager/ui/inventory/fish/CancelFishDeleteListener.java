/*
 * Dialog button handler that cancels the fish delete confirmation dialog, leaving the record
 * untouched; cancel also fires any cancel listener set on that dialog.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;

class CancelFishDeleteListener implements DialogInterface.OnClickListener {

    final FishRecyclerAdapter adapter;

    CancelFishDeleteListener(FishRecyclerAdapter fishRecyclerAdapter) {
        this.adapter = fishRecyclerAdapter;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }
}
