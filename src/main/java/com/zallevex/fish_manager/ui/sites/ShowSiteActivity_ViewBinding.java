/*
 * Finds the activity's pager and tab layout in the given view by id and stores them in its fields;
 * unbind sets those fields to null. Each view is required, and unbind can run only once.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.google.android.material.tabs.TabLayout;

public class ShowSiteActivity_ViewBinding implements Unbinder {
  private ShowSiteActivity target;

  public ShowSiteActivity_ViewBinding(ShowSiteActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ShowSiteActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
  }
}
