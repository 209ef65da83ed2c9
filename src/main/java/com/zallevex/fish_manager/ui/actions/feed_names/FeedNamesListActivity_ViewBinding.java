/*
 * ButterKnife view binding for FeedNamesListActivity. The constructor finds the recycler view,
 * floating action button and empty text view by id in the given root and assigns them to the
 * activity's fields. unbind clears them.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FeedNamesListActivity_ViewBinding implements Unbinder {
  private FeedNamesListActivity target;

  public FeedNamesListActivity_ViewBinding(FeedNamesListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view with that id is missing or of another type, so the
    // layout must contain all three views.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_create, "field 'floatingActionButton'", FloatingActionButton.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    FeedNamesListActivity target = this.target;
    // A second unbind throws, because the first one clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.floatingActionButton = null;
    target.mEmptyTextView = null;
  }
}
