/*
 * Opens a popup menu anchored to the clicked view in a feeds list row, built from the shared
 * context menu resource. The row's view holder is the item-click listener, so it decides what each
 * menu entry does to its record.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

class FeedsItemMenuClickListener implements View.OnClickListener {
    final FeedsRecyclerAdapter.ItemViewHolder holder;
    final FeedsRecyclerAdapter adapter;

    FeedsItemMenuClickListener(FeedsRecyclerAdapter.ItemViewHolder holder, FeedsRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // requireNonNull makes a missing adapter activity fail here with a NullPointerException.
        PopupMenu popupMenu =
                new PopupMenu(
                        Objects.requireNonNull(adapter.activity), v);
        popupMenu.setOnMenuItemClickListener(holder);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        menuInflater.inflate(R.menu.expense_category_context_menu, popupMenu.getMenu());
        popupMenu.show();
    }
}
