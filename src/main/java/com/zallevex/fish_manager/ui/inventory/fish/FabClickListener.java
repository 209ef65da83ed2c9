/*
 * Click handler for the add button on the tabbed fish list. Tab 0 opens the fish creation screen
 * and any other tab opens the reduction screen, started with FLAG_ACTIVITY_NEW_TASK.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.Intent;
import android.view.View;

class FabClickListener implements View.OnClickListener {
  final TabularFishListActivity activity;

  FabClickListener(TabularFishListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent;
    if (this.activity.tabLayout.getSelectedTabPosition() == 0) {
      intent = new Intent(this.activity, CreateFishActivity.class);
    } else {
      intent = new Intent(this.activity, CreateFishReductionActivity.class);
    }

    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    this.activity.startActivity(intent);
  }
}
