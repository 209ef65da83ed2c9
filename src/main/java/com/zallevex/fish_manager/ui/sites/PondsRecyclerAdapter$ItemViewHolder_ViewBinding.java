/*
 * Connects one PondsRecyclerAdapter item holder to its card view. The constructor looks up ten
 * views by id, casts each to the field's type and assigns it, failing when a view is missing.
 * unbind releases the holder reference and nulls the same ten fields, and it throws if called a
 * second time.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class PondsRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PondsRecyclerAdapter.ItemViewHolder target;

  public PondsRecyclerAdapter$ItemViewHolder_ViewBinding(PondsRecyclerAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageButton.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    // The field is named date but the view looked up is date_constructed; that id is what must
    // exist in the card layout, matching the holder's @BindView declaration.
    target.date = Utils.findRequiredViewAsType(source, R.id.date_constructed, "field 'date'", TextView.class);
    target.length = Utils.findRequiredViewAsType(source, R.id.length, "field 'length'", TextView.class);
    target.width = Utils.findRequiredViewAsType(source, R.id.width, "field 'width'", TextView.class);
    target.depth = Utils.findRequiredViewAsType(source, R.id.depth, "field 'depth'", TextView.class);
    target.notes = Utils.findRequiredViewAsType(source, R.id.notes, "field 'notes'", TextView.class);
    // The options button is bound as an ImageView; the holder attaches its popup click listener to
    // it right after binding.
    target.optionsMenu = Utils.findRequiredViewAsType(source, R.id.options_menu, "field 'optionsMenu'", ImageView.class);
    target.typeRow = Utils.findRequiredViewAsType(source, R.id.typeRow, "field 'typeRow'", TableRow.class);
  }

  @Override
  public void unbind() {
    PondsRecyclerAdapter.ItemViewHolder target = this.target;
    // Throws on repeat calls, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.name = null;
    target.type = null;
    target.date = null;
    target.length = null;
    target.width = null;
    target.depth = null;
    target.notes = null;
    target.optionsMenu = null;
    target.typeRow = null;
  }
}
