/*
 * Binds a category row's holder to its views: the constructor finds the name text and the options
 * icon by id and stores them in the holder's fields, and unbind clears them again.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ExpenseCategoriesRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ExpenseCategoriesRecyclerAdapter.ItemViewHolder target;

  public ExpenseCategoriesRecyclerAdapter$ItemViewHolder_ViewBinding(
      ExpenseCategoriesRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or if the view has a
    // different type.
    target.name = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'name'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    ExpenseCategoriesRecyclerAdapter.ItemViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.optionsMenu = null;
  }
}
