/*
 * Row click handler whose onClick has an empty body, so tapping a category row does nothing; edit
 * and delete are reached through the row's options menu.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final ExpenseCategoriesRecyclerAdapter adapter;

    EmptyClickListener(ExpenseCategoriesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

    }
}
