/*
 * Opens the popup menu for a reminder card when its options icon is tapped. The menu is anchored
 * to the tapped view. Its item clicks go to the row's holder, which uses its own reminderId to
 * edit or delete.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

class ItemMenuClickListener implements View.OnClickListener {
    final ReminderRecyclerAdapter.ItemViewHolder holder;
    final ReminderRecyclerAdapter adapter;

    ItemMenuClickListener(ReminderRecyclerAdapter.ItemViewHolder itemViewHolder, ReminderRecyclerAdapter adapter) {
        this.holder = itemViewHolder;
        this.adapter=adapter;
    }

    @Override
    public void onClick(View v) {
        // requireNonNull throws at once if the adapter's activity was never assigned.
        PopupMenu oit_m = new PopupMenu(Objects.requireNonNull(adapter.activity), v);
        oit_m.setOnMenuItemClickListener(holder);
        oit_m.getMenuInflater().inflate(R.menu.remider_context_menu, (oit_m.getMenu()));
        oit_m.show();
    }
}
