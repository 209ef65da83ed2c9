/*
 * Click handler that opens the tabular fish list from the inventory screen, starting it as a new
 * task with the stored activity as context.
 */
package com.zallevex.fish_manager.ui.inventory;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.inventory.fish.TabularFishListActivity;

class OpenFishListListener implements View.OnClickListener {
    final InventoryActivity activity;

    OpenFishListListener(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, TabularFishListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
