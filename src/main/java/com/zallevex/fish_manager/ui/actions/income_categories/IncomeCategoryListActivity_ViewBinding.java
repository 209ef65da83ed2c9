/*
 * Looks up the recycler view, empty-state text and floating button in the given root view and
 * assigns them to the activity's fields. Each lookup fails if the id is absent or the view has the
 * wrong class. unbind nulls all three fields and drops the target, and calling it twice throws
 * IllegalStateException.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class IncomeCategoryListActivity_ViewBinding implements Unbinder {
  private IncomeCategoryListActivity target;

  public IncomeCategoryListActivity_ViewBinding(IncomeCategoryListActivity target, View source) {
    this.target = target;

    // The quoted field name in each call is only used in the failure message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.name_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create_expense_name, "field 'floatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    IncomeCategoryListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
    target.floatingActionButton = null;
  }
}
