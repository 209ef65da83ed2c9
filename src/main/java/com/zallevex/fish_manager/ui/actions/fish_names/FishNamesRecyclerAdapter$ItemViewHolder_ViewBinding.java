/*
 * Binds the row holder's name text and options icon to views found by id in the card view,
 * throwing if either is missing or has the wrong type. unbind nulls both fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FishNamesRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FishNamesRecyclerAdapter.ItemViewHolder target;

  public FishNamesRecyclerAdapter$ItemViewHolder_ViewBinding(FishNamesRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'name'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FishNamesRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.optionsMenu = null;
  }
}
