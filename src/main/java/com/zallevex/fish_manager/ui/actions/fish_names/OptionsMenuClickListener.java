/*
 * Handles a tap on a fish-name row's options icon by building a popup menu anchored to the tapped
 * view. It inflates the context menu resource into the popup and sends item clicks to the row's
 * view holder.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

class OptionsMenuClickListener implements View.OnClickListener {
    final FishNamesRecyclerAdapter.ItemViewHolder holder;
    final FishNamesRecyclerAdapter adapter;

    OptionsMenuClickListener(FishNamesRecyclerAdapter.ItemViewHolder holder, FishNamesRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // requireNonNull throws a NullPointerException if the adapter's activity has not been set
        // yet.
        PopupMenu menu = new PopupMenu(Objects.requireNonNull(adapter.activity), view);
        menu.setOnMenuItemClickListener(holder);
        menu.getMenuInflater().inflate(R.menu.expense_category_context_menu, menu.getMenu());
        menu.show();
    }
}
