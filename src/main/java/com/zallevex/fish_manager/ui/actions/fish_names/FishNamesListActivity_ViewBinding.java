/*
 * Binds the activity's three annotated fields to views found by id in the given source view. It
 * throws if any required view is missing or has the wrong type. unbind clears the fields and the
 * target, and it may run only once: a second call throws IllegalStateException.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FishNamesListActivity_ViewBinding implements Unbinder {
  private FishNamesListActivity target;

  public FishNamesListActivity_ViewBinding(FishNamesListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create, "field 'floatingActionButton'", FloatingActionButton.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FishNamesListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting the target to null before clearing the fields is what lets a repeated unbind be
    // detected.
    this.target = null;

    target.mRecyclerView = null;
    target.floatingActionButton = null;
    target.mEmptyTextView = null;
  }
}
