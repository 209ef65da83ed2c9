/*
 * Binds and releases the views of an expense list row. The constructor looks up five views by id
 * inside the row and stores them in the holder's fields; unbind sets all five back to null and
 * drops its reference to the holder. Four lookups go through Utils.findOptionalViewAsType with a
 * type check, while the color strip uses a plain findViewById.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ExpenseRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private ExpenseRecyclerAdapter.ItemViewHolder target;

  public ExpenseRecyclerAdapter$ItemViewHolder_ViewBinding(ExpenseRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.source = Utils.findOptionalViewAsType(source, R.id.primary_text, "field 'source'", TextView.class);
    target.date = Utils.findOptionalViewAsType(source, R.id.secondary_text, "field 'date'", TextView.class);
    target.amount = Utils.findOptionalViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.optionsMenu = Utils.findOptionalViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
    target.colorStripView = source.findViewById(R.id.account_color_strip);
  }

  @Override
  public void unbind() {
    ExpenseRecyclerAdapter.ItemViewHolder target = this.target;
    // A second unbind call throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.source = null;
    target.date = null;
    target.amount = null;
    target.optionsMenu = null;
    target.colorStripView = null;
  }
}
