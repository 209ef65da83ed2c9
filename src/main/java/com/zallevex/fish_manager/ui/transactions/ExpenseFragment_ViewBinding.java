/*
 * Finds the fragment's recycler view and empty text view by id when constructed and assigns them
 * to its fields; unbind clears both fields and may run only once.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class ExpenseFragment_ViewBinding implements Unbinder {
  private ExpenseFragment fragment;

  public ExpenseFragment_ViewBinding(ExpenseFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    fragment.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpenseFragment target = fragment;
    // A second unbind throws, because the first call has already nulled the fragment reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    fragment = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
