/*
 * Binds each field of the task list's item holder to its view in an inflated row, and clears them
 * again. The constructor stores the holder and looks up every field by id under the given root.
 * unbind nulls the stored holder first and then every field, so a second unbind call throws
 * instead of clearing twice.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class TasksListFragment$RecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private TasksListFragment.RecyclerAdapter.ItemViewHolder target;

  public TasksListFragment$RecyclerAdapter$ItemViewHolder_ViewBinding(TasksListFragment.RecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so the row layout must contain all eight views.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.site = Utils.findRequiredViewAsType(source, R.id.site, "field 'site'", TextView.class);
    target.plan = Utils.findRequiredViewAsType(source, R.id.plan, "field 'plan'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", ImageButton.class);
    target.pond = Utils.findRequiredViewAsType(source, R.id.pond, "field 'pond'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    TasksListFragment.RecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.site = null;
    target.plan = null;
    target.time = null;
    target.pond = null;
    target.date = null;
    target.notes = null;
    target.optionsMenu = null;
  }
}
