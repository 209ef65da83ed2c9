/*
 * Makes the row's holder the listener for the popup's items, so the holder decides what each pick
 * does.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

/**
 * Opens a popup menu on the tapped view, built from the expense category context menu resource.
 */
class FishReductionItemMenuClickListener implements View.OnClickListener {
    final FishReductionRecyclerAdapter.ItemViewHolder holder;
    final FishReductionRecyclerAdapter adapter;

    FishReductionItemMenuClickListener(FishReductionRecyclerAdapter.ItemViewHolder holder, FishReductionRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // requireNonNull throws NullPointerException right away if the adapter has no activity,
        // because the popup needs it as its context.
        PopupMenu popupMenu =
                new PopupMenu(
                        Objects.requireNonNull(adapter.activity), v);
        // The listener is set before show, so every pick is delivered to the holder.
        popupMenu.setOnMenuItemClickListener(holder);
        MenuInflater menuInflater = popupMenu.getMenuInflater();
        // The expense category context menu resource is reused here, so this popup offers the
        // items defined in it.
        menuInflater.inflate(R.menu.expense_category_context_menu, popupMenu.getMenu());
        popupMenu.show();
    }
}
