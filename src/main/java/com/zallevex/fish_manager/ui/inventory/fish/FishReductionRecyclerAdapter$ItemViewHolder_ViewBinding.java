/*
 * Attaches the views of one fish-reduction card to its view holder and detaches them again. The
 * constructor finds each of the five views by id in the source view, using the field name in the
 * failure message, and stores it on the holder. unbind nulls the same fields and can run only
 * once.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FishReductionRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FishReductionRecyclerAdapter.ItemViewHolder target;

  public FishReductionRecyclerAdapter$ItemViewHolder_ViewBinding(
      FishReductionRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class,
    // naming the field in the message.
    target.name = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'name'", TextView.class);
    target.secondary = Utils.findRequiredViewAsType(source, R.id.secondary_text, "field 'secondary'", TextView.class);
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FishReductionRecyclerAdapter.ItemViewHolder target = this.target;
    // A second call finds the target already null and throws, so each binding is cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.secondary = null;
    target.quantity = null;
    target.remark = null;
    target.optionsMenu = null;
  }
}
