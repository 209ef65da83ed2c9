/*
 * Connects IncomeFragment's two ButterKnife fields to views. The constructor looks up
 * recycler_view and empty_view in the given root and throws if either is missing or of the wrong
 * type, and unbind clears both fields.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class IncomeFragment_ViewBinding implements Unbinder {
  private IncomeFragment fragment;

  public IncomeFragment_ViewBinding(IncomeFragment fragment, View source) {
    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    fragment.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    IncomeFragment f = this.fragment;
    // A second unbind fails here, because the first call set fragment to null.
    if (f == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    f.mRecyclerView = null;
    f.mEmptyTextView = null;
  }
}
