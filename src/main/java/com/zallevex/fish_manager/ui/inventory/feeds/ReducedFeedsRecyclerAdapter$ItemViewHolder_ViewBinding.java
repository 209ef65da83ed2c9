/*
 * Looks up each view of a reduced-feed card by its id and stores it in the matching field of
 * ReducedFeedsRecyclerAdapter.ItemViewHolder. unbind sets those fields back to null.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ReducedFeedsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ReducedFeedsRecyclerAdapter.ItemViewHolder target;

  public ReducedFeedsRecyclerAdapter$ItemViewHolder_ViewBinding(ReducedFeedsRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if no view has the id or the view has another type; the quoted
    // field name goes into that error message.
    target.name = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'name'", TextView.class);
    target.secondary = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'secondary'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The first unbind sets target to null, so a second call throws IllegalStateException instead
    // of clearing again.
    ReducedFeedsRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.secondary = null;
    target.quantity = null;
    target.remark = null;
    target.optionsMenu = null;
  }
}
