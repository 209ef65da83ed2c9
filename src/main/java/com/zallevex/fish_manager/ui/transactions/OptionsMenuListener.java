/*
 * Opens a popup menu on a row's options icon in the income list. It inflates the context menu and
 * sends item clicks to the row's view holder, which acts as the menu listener.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.zallevex.fish_manager.R;

class OptionsMenuListener implements View.OnClickListener {
    final IncomeRecyclerAdapter.ItemViewHolder holder;
    final IncomeRecyclerAdapter adapter;

    OptionsMenuListener(IncomeRecyclerAdapter.ItemViewHolder itemViewHolder, IncomeRecyclerAdapter incomeRecyclerAdapter) {
        this.holder = itemViewHolder;
        this.adapter = incomeRecyclerAdapter;
    }

    @Override
    public void onClick(View v) {
        // Uses the adapter's activity as the popup context, so that field must be set before the
        // icon is tapped.
        PopupMenu popupMenu = new PopupMenu(adapter.activity, v);
        popupMenu.setOnMenuItemClickListener(holder);
        popupMenu.getMenuInflater().inflate(R.menu.expense_category_context_menu, popupMenu.getMenu());
        popupMenu.show();
    }
}
