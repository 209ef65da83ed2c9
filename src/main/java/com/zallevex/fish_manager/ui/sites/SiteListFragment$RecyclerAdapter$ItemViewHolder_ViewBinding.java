/*
 * Connects a site list row holder to the views of its card. The constructor looks up each view by
 * id and assigns it to the holder's name, location, ponds, date and optionsMenu fields. unbind
 * drops the holder reference and nulls those same fields. One binding can be unbound once.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class SiteListFragment$RecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SiteListFragment.RecyclerAdapter.ItemViewHolder target;

  public SiteListFragment$RecyclerAdapter$ItemViewHolder_ViewBinding(SiteListFragment.RecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup requires the view to exist in source and to be of the stated class. The quoted
    // field name is what a failure message reports.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.ponds = Utils.findRequiredViewAsType(source, R.id.ponds, "field 'ponds'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    SiteListFragment.RecyclerAdapter.ItemViewHolder target = this.target;
    // A second unbind throws because the first one already cleared target. Copying target to a
    // local first lets the fields be nulled after the reference is dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.location = null;
    target.ponds = null;
    target.date = null;
    target.optionsMenu = null;
  }
}
