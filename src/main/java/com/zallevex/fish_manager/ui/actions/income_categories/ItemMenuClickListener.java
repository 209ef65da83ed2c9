/*
 * Builds a popup on the tapped row view from the expense category context menu and makes the row's
 * holder the listener for the chosen item.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

/**
 * Opens a row's edit/delete popup; the holder handles the pick with its categoryId.
 */
class ItemMenuClickListener implements View.OnClickListener {
    final IncomeCategoriesRecyclerAdapter.ItemViewHolder holder;
    final IncomeCategoriesRecyclerAdapter adapter;

    ItemMenuClickListener(IncomeCategoriesRecyclerAdapter.ItemViewHolder holder, IncomeCategoriesRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // requireNonNull throws NullPointerException right away if the adapter has no activity,
        // because the popup needs it as its context.
        PopupMenu popup = new PopupMenu(Objects.requireNonNull(adapter.activity), view);
        popup.setOnMenuItemClickListener(holder);
        popup.getMenuInflater().inflate(R.menu.expense_category_context_menu, popup.getMenu());
        popup.show();
    }
}
