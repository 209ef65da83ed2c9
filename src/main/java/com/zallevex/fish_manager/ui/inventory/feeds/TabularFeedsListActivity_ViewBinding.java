/*
 * Finds the pager, the tab layout and the floating button by id in the activity's view and stores
 * them in its fields; unbind sets them back to null.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TabularFeedsListActivity_ViewBinding implements Unbinder {
  private TabularFeedsListActivity target;

  public TabularFeedsListActivity_ViewBinding(TabularFeedsListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.fabNew = Utils.findRequiredViewAsType(source, R.id.fab_new, "field 'fabNew'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TabularFeedsListActivity target = this.target;
    // The first unbind sets target to null, so a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.fabNew = null;
  }
}
