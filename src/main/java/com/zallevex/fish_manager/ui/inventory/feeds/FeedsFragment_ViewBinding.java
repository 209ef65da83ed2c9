/*
 * Binds the fragment's recycler view and empty text view from the inflated layout, failing through
 * Utils.findRequiredViewAsType when a view is missing or has another type; unbind clears both
 * fields again.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class FeedsFragment_ViewBinding implements Unbinder {
  private FeedsFragment target;

  @UiThread
  public FeedsFragment_ViewBinding(FeedsFragment target, View source) {
    this.target = target;

    target.mRecyclerView =
        Utils.findRequiredViewAsType(
            source, R.id.feeds_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView =
        Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedsFragment target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
