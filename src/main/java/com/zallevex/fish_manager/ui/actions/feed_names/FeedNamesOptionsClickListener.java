/*
 * Opens a popup menu anchored at the clicked view and fills it from the context menu resource. The
 * row's view holder is set as the menu's item click listener, so the holder decides what each item
 * does. The adapter only supplies the activity, which must be non-null or requireNonNull throws on
 * click.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

class FeedNamesOptionsClickListener implements View.OnClickListener {
    final FeedNamesRecyclerAdapter.ItemViewHolder holder;
    final FeedNamesRecyclerAdapter adapter;

    FeedNamesOptionsClickListener(FeedNamesRecyclerAdapter.ItemViewHolder holder, FeedNamesRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }
    @Override
    public void onClick(View view) {
        PopupMenu optionsMenu = new PopupMenu(Objects.requireNonNull(adapter.activity), view);
        optionsMenu.setOnMenuItemClickListener(holder);
        optionsMenu.getMenuInflater().inflate(R.menu.expense_category_context_menu, optionsMenu.getMenu());
        optionsMenu.show();
    }
}
