/*
 * Connects a fish row holder to the views of its inflated item layout. The constructor looks up
 * five views by id and stores them in the holder's fields, and unbind clears them again, so each
 * binding is used once per holder.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FishRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FishRecyclerAdapter.ItemViewHolder target;

  public FishRecyclerAdapter$ItemViewHolder_ViewBinding(FishRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // ButterKnife's required lookup throws at construction if the id is missing from the source
    // view or the view has another type, so the layout must contain all five ids.
    target.name = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'name'", TextView.class);
    target.secondary = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'secondary'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FishRecyclerAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.secondary = null;
    target.quantity = null;
    target.remark = null;
    target.optionsMenu = null;
  }
}
