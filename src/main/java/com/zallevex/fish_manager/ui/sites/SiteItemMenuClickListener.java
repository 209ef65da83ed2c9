/*
 * Opens a site row's popup menu, anchored at the clicked view and filled from the site list
 * context menu. The row's view holder handles the chosen item. requireActivity throws
 * IllegalStateException if the fragment is no longer attached.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

class SiteItemMenuClickListener implements View.OnClickListener {
  final SiteListFragment.RecyclerAdapter.ItemViewHolder holder;
  final SiteListFragment.RecyclerAdapter adapter;

  SiteItemMenuClickListener(
      SiteListFragment.RecyclerAdapter.ItemViewHolder holder, SiteListFragment.RecyclerAdapter adapter) {
    this.holder = holder;
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    PopupMenu popupMenu = new PopupMenu(this.holder.adapter.fragment.requireActivity(), view);
    popupMenu.setOnMenuItemClickListener(this.holder);
    popupMenu.getMenuInflater().inflate(R.menu.site_list_context_menu, popupMenu.getMenu());
    popupMenu.show();
  }
}
