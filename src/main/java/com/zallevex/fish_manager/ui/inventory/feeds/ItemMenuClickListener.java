/*
 * Opens a popup menu anchored on the clicked view, built from the expense_category_context_menu
 * resource, and hands its item clicks to the row's ItemViewHolder as the listener.
 * Objects.requireNonNull throws NullPointerException when the adapter's activity is null.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

class ItemMenuClickListener implements View.OnClickListener {

    final ReducedFeedsRecyclerAdapter.ItemViewHolder holder;
    final ReducedFeedsRecyclerAdapter adapter;
    ItemMenuClickListener(ReducedFeedsRecyclerAdapter.ItemViewHolder holder, ReducedFeedsRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }


    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(Objects.requireNonNull(adapter.activity), v);
        popupMenu.setOnMenuItemClickListener(this.holder);
        popupMenu.getMenuInflater().inflate(R.menu.expense_category_context_menu, popupMenu.getMenu());
        popupMenu.show();
    }
}
