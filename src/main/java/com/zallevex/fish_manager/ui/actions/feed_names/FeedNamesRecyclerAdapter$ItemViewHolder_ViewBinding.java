/*
 * ButterKnife binding for a feed name row holder. It fills the holder's name text view and options
 * menu image from the row view, and unbind sets both back to null.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FeedNamesRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private FeedNamesRecyclerAdapter.ItemViewHolder target;

  public FeedNamesRecyclerAdapter$ItemViewHolder_ViewBinding(FeedNamesRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.primary_text, "field 'name'", TextView.class);
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
  }

  @Override
  public void unbind() {
    FeedNamesRecyclerAdapter.ItemViewHolder target = this.target;
    // Calling unbind twice throws, since the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.optionsMenu = null;
  }
}
