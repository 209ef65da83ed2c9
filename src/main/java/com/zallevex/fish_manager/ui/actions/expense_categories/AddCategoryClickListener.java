/*
 * Click handler for the floating add button: each tap asks the list activity to open its
 * add-category dialog.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.view.View;

class AddCategoryClickListener implements View.OnClickListener {
    final ExpenseCategoryListActivity activity;

    AddCategoryClickListener(ExpenseCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showAddDialog();
    }
}
