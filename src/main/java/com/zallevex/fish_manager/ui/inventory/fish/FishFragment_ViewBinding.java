/*
 * Fills FishFragment's two view fields from a root view by resource id and type, and clears them
 * again on unbind.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class FishFragment_ViewBinding implements Unbinder {
  private FishFragment target;

  public FishFragment_ViewBinding(FishFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FishFragment target = this.target;
    // unbind works once: target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
