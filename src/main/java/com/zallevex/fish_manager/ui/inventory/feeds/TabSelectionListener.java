/*
 * Keeps the activity's view pager on the page of the selected tab and relabels the floating
 * button: position 0 shows the add text, and every other tab shows the reduce text. Unselecting or
 * reselecting a tab does nothing.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.widget.Button;

import com.zallevex.fish_manager.R;
import com.google.android.material.tabs.TabLayout;

class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    final TabularFeedsListActivity activity;
    TabSelectionListener(TabularFeedsListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.activity.viewPager.setCurrentItem(tab.getPosition());
        Button fabNew = this.activity.fabNew;
        if (tab.getPosition() == 0) {
            fabNew.setText(this.activity.getString(R.string.add));
        }
        else {
            fabNew.setText(this.activity.getString(R.string.reduce));
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
