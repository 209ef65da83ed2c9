/*
 * Binds the task list's recycler view and empty-state text view into TasksListFragment by id
 * through ButterKnife, throwing if either view is missing, and nulls both on unbind.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

public class TasksListFragment_ViewBinding implements Unbinder {
  private TasksListFragment target;

  public TasksListFragment_ViewBinding(TasksListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mRecyclerView'", EmptyRecyclerView.class);
    target.mEmptyTextView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    TasksListFragment target = this.target;
    // A second unbind throws here, because the first call clears the target reference before it
    // clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyTextView = null;
  }
}
