/*
 * Handles the add dialog's positive button by reading the typed text from the dialog's EditText,
 * inserting a new IncomeCategory through the activity's categoryAdapter when the text is not
 * blank, and then dismissing the dialog and reloading the list.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.content.DialogInterface;
import android.widget.EditText;

import app.model.IncomeCategory;
import app.model.Timestamps;
import app.util.FormHelper;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;

/**
 * Add button of the add dialog. A blank name inserts nothing; either way the list reloads.
 */
class AddCategoryDialogListener implements DialogInterface.OnClickListener {
    final IncomeCategoryListActivity activity;
    final EditText editText;

    AddCategoryDialogListener(IncomeCategoryListActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        // Only blank input is rejected, so a duplicate name is passed to the adapter like any
        // other.
        if (FormHelper.isBlank(name)) {
            FormHelper.showToast("No name given. Category not added!");
        } else {
            IncomeCategory category = new IncomeCategory();
            category.setName(name);
            category.setCreatedAt(Timestamps.now());
            activity.categoryAdapter.addRecord(category, DatabaseAdapter.UpdateMethod.insert);
            FormHelper.showToast("Category successfully added!");
        }
        dialog.dismiss();
        // onResume is called directly as the reload step, so this runs after both branches,
        // including the rejected one.
        activity.onResume();
    }
}
