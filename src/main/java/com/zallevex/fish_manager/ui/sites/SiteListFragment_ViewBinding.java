/*
 * Connects a SiteListFragment to its layout. The constructor finds the recycler view and the
 * empty-state text view by id and stores them in the fragment. unbind clears the stored reference
 * and both fields, and may run only once per binding.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class SiteListFragment_ViewBinding implements Unbinder {
  private SiteListFragment target;

  public SiteListFragment_ViewBinding(SiteListFragment target, View source) {
    this.target = target;

    // Each lookup requires the view to be present in source and of the stated class, or it fails
    // with a message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteListFragment target = this.target;
    // A repeated unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
