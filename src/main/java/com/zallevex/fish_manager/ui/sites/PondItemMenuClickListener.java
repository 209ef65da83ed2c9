/*
 * Opens the popup menu of a pond row, anchored at the clicked view and filled from the pond
 * context menu. The row's view holder receives the chosen item. The popup takes its context from
 * the holder's adapter activity.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

class PondItemMenuClickListener implements View.OnClickListener {
  final PondsRecyclerAdapter.ItemViewHolder holder;
  final PondsRecyclerAdapter adapter;

  PondItemMenuClickListener(PondsRecyclerAdapter.ItemViewHolder holder, PondsRecyclerAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    PopupMenu popupMenu = new PopupMenu(this.holder.adapter.activity, view);
    popupMenu.setOnMenuItemClickListener(this.holder);
    popupMenu.getMenuInflater().inflate(R.menu.pond_context_menu, popupMenu.getMenu());
    popupMenu.show();
  }
}
