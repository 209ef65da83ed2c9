/*
 * Binds the two inventory cards of an InventoryActivity to their views and releases them again.
 * The constructor looks up both cards by id and stores them on the target, and unbind clears them.
 */
package com.zallevex.fish_manager.ui.inventory;

import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class InventoryActivity_ViewBinding implements Unbinder {
  private InventoryActivity target;

  public InventoryActivity_ViewBinding(InventoryActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to be a CardView, so a layout missing either id
    // fails at construction.
    target.cardFeeds = Utils.findRequiredViewAsType(source, R.id.cardFeeds, "field 'cardFeeds'", CardView.class);
    target.cardFish = Utils.findRequiredViewAsType(source, R.id.cardFish, "field 'cardFish'", CardView.class);
  }

  @Override
  public void unbind() {
    InventoryActivity target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardFeeds = null;
    target.cardFish = null;
  }
}
