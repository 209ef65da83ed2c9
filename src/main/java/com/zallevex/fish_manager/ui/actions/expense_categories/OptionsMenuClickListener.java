/*
 * Opens a row's popup menu, anchored to the row's options icon, when that icon is tapped. The
 * chosen item goes to the row's holder, which starts the edit or delete flow.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.view.MenuInflater;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

import java.util.Objects;

class OptionsMenuClickListener implements View.OnClickListener {
    final ExpenseCategoriesRecyclerAdapter.ItemViewHolder holder;
    final ExpenseCategoriesRecyclerAdapter adapter;

    OptionsMenuClickListener(ExpenseCategoriesRecyclerAdapter.ItemViewHolder holder, ExpenseCategoriesRecyclerAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // requireNonNull throws at once if the adapter's activity was never set.
        PopupMenu popup = new PopupMenu(Objects.requireNonNull(adapter.activity), view);
        popup.setOnMenuItemClickListener(holder);
        MenuInflater inflater = popup.getMenuInflater();
        // The menu is inflated on every tap, so each click builds a new popup.
        inflater.inflate(R.menu.expense_category_context_menu, popup.getMenu());
        popup.show();
    }
}
