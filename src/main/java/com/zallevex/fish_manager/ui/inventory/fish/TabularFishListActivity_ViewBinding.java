/*
 * Fills the activity's pager, tab layout and new-item button fields by looking each up by id in
 * the given view, failing with the field's name if one is missing. unbind clears the same three
 * fields.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class TabularFishListActivity_ViewBinding implements Unbinder {
  private TabularFishListActivity target;

  public TabularFishListActivity_ViewBinding(TabularFishListActivity target, View source) {
    this.target = target;

    // Each lookup also checks the view's class, so a layout with a different widget under the id
    // fails here.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.fabNew = Utils.findRequiredViewAsType(source, R.id.fab_new, "field 'fabNew'", ExtendedFloatingActionButton.class);
  }

  @Override
  public void unbind() {
    TabularFishListActivity target = this.target;
    // Only the first unbind succeeds; a repeat finds the target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.fabNew = null;
  }
}
