package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

/**
 * Opens a popup menu anchored to the tapped view in a fish list row. The row's view holder handles
 * the chosen item, and the entries come from the shared context menu resource.
 */
class FishItemMenuClickListener implements View.OnClickListener {

    final FishRecyclerAdapter adapter;
    final FishRecyclerAdapter.ItemViewHolder holder;

    FishItemMenuClickListener(FishRecyclerAdapter.ItemViewHolder holder, FishRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // requireNonNull fails fast with a NullPointerException if the adapter has no activity.
        PopupMenu popupMenu = new PopupMenu(Objects.requireNonNull(adapter.activity), view);
        popupMenu.setOnMenuItemClickListener(holder);
        popupMenu.getMenuInflater().inflate(R.menu.expense_category_context_menu, popupMenu.getMenu());
        popupMenu.show();
    }
}
