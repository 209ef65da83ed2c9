/*
 * Passes each click on its view to the income category list activity's showAddDialog.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.view.View;

class AddCategoryButtonListener implements View.OnClickListener {
    final IncomeCategoryListActivity activity;

    AddCategoryButtonListener(IncomeCategoryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is not used.
        activity.showAddDialog();
    }
}
