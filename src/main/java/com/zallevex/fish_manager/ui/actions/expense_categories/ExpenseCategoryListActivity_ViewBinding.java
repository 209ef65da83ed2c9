/*
 * Connects the list activity's views: the constructor fills the recycler view, the empty-state
 * text and the add button fields by id, and unbind sets them to null so the activity stops holding
 * the views.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ExpenseCategoryListActivity_ViewBinding implements Unbinder {
  private ExpenseCategoryListActivity target;

  public ExpenseCategoryListActivity_ViewBinding(ExpenseCategoryListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or if the view has a different type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.name_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_expense_name, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    ExpenseCategoryListActivity target = this.target;
    // A second unbind is rejected because the target reference is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
    target.floatingActionButton = null;
  }
}
