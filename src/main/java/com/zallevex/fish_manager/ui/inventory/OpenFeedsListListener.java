/*
 * Click handler that opens the tabular feeds list from the inventory screen, starting it as a new
 * task with the stored activity as context.
 */
package com.zallevex.fish_manager.ui.inventory;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.inventory.feeds.TabularFeedsListActivity;

class OpenFeedsListListener implements View.OnClickListener {
    final InventoryActivity activity;

    OpenFeedsListListener(InventoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, TabularFeedsListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
