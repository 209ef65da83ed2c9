/*
 * Wires a NotesRecyclerAdapter.ItemViewHolder to its card layout. The constructor looks up the
 * title, message, date, options-menu and thumbnail views by id in the given root view and stores
 * them in the holder, and unbind releases them. ButterKnife.bind in ItemViewHolder's constructor
 * resolves this class by name, so the holder's fields are filled before any of them is read.
 */
package com.zallevex.fish_manager.ui.notes;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class NotesRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private NotesRecyclerAdapter.ItemViewHolder holder;

  public NotesRecyclerAdapter$ItemViewHolder_ViewBinding(NotesRecyclerAdapter.ItemViewHolder target, View source) {
    this.holder = target;

    // Each lookup fails with an error naming the field if the id is absent from the layout or the
    // view has another type, so a layout change shows up here rather than as a later null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date_time, "field 'date'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
    target.thumbnailImage = Utils.findRequiredViewAsType(source, R.id.thumbnail_image, "field 'thumbnailImage'", ImageView.class);
  }

  @Override
  public void unbind() {
    NotesRecyclerAdapter.ItemViewHolder target = holder;
    // Clearing the holder reference before the fields makes a second unbind call throw instead of
    // quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.title = null;
    target.message = null;
    target.date = null;
    target.optionsMenu = null;
    target.thumbnailImage = null;
  }
}
