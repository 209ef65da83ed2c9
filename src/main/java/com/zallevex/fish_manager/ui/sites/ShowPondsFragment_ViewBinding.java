/*
 * Connects a ShowPondsFragment to its list layout by looking up the EmptyRecyclerView and the
 * empty-state TextView by id, failing if either is missing; unbind nulls both fields and throws if
 * the binding was already cleared.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class ShowPondsFragment_ViewBinding implements Unbinder {
  private ShowPondsFragment target;

  public ShowPondsFragment_ViewBinding(ShowPondsFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPondsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's recycler field is null, so code that touches it must run while the
    // binding is in place.
    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
