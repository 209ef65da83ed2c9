/*
 * Connects a ShowDetailsFragment to its detail layout by looking up four TextViews by id and
 * assigning them to the matching fields, failing on a missing view; unbind nulls them again and
 * throws on a second call.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ShowDetailsFragment_ViewBinding implements Unbinder {
  private ShowDetailsFragment target;

  public ShowDetailsFragment_ViewBinding(ShowDetailsFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    // The field dateEstablished is bound to the view with id date_established.
    target.dateEstablished = Utils.findRequiredViewAsType(source, R.id.date_established, "field 'dateEstablished'", TextView.class);
    target.tvNotes = Utils.findRequiredViewAsType(source, R.id.tvNotes, "field 'tvNotes'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowDetailsFragment target = this.target;
    // Repeat unbind calls throw because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.location = null;
    target.dateEstablished = null;
    target.tvNotes = null;
  }
}
