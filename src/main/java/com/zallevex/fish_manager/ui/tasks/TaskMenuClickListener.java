/*
 * Shows a task row's popup menu anchored to the tapped view, with item clicks handled by the row's
 * view holder; for tasks already marked DONE the mark-as-done item is hidden.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.view.Menu;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import app.enums.PlanStatus;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class TaskMenuClickListener implements View.OnClickListener {

    final RecyclerAdapter.ItemViewHolder holder;
    final RecyclerAdapter adapter;

    TaskMenuClickListener(RecyclerAdapter.ItemViewHolder holder, RecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // requireActivity throws IllegalStateException if the fragment is detached when the menu
        // button is tapped.
        PopupMenu popup = new PopupMenu(holder.adapter.fragment.requireActivity(), view);
        popup.setOnMenuItemClickListener(holder);
        popup.getMenuInflater().inflate(R.menu.plan_context_menu, popup.getMenu());
        Menu menu = popup.getMenu();
        // planStatus holds the enum name as a string, so it is compared with DONE.name(); a null
        // status leaves the item visible.
        if (PlanStatus.DONE.name().equals(holder.planStatus)) {
            menu.findItem(R.id.context_menu_mark_as_done).setVisible(false);
        }
        popup.show();
    }
}
