/*
 * Keeps the pager and the add button in step with the tab bar. Selecting a tab shows the page at
 * the same index and relabels the button "add" for tab 0 and "reduce" otherwise, matching what
 * FabClickListener opens; unselect and reselect do nothing.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import com.zallevex.fish_manager.R;
import com.google.android.material.tabs.TabLayout;

class TabChangeListener implements TabLayout.OnTabSelectedListener {
  final TabularFishListActivity activity;

  TabChangeListener(TabularFishListActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {
    activity.viewPager.setCurrentItem(tab.getPosition());

    if (tab.getPosition() == 0) {
      this.activity.fabNew.setText(this.activity.getString(R.string.add));
    } else {
      this.activity.fabNew.setText(this.activity.getString(R.string.reduce));
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {}

  @Override
  public void onTabReselected(TabLayout.Tab tab) {}
}
