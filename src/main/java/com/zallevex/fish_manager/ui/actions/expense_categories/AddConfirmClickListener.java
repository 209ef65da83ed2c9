/*
 * Confirm handler for the add-category dialog: it reads the typed name and, when the name is not
 * blank, inserts a new category stamped with the current time, then reloads the list.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.content.DialogInterface;
import android.widget.EditText;

import app.model.ExpenseCategory;
import app.model.Timestamps;
import app.util.FormHelper;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;

class AddConfirmClickListener implements DialogInterface.OnClickListener {
    final ExpenseCategoryListActivity activity;
    final EditText text;

    AddConfirmClickListener(ExpenseCategoryListActivity activity, EditText text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        String nm = text.getText().toString();
        // A blank name only shows a toast, and nothing is written.
        if (FormHelper.isBlank(nm)) {
            FormHelper.showToast("No name given. Category not added!");
        } else {
            ExpenseCategory category = new ExpenseCategory();
            category.setName(nm);
            category.setCreatedAt(Timestamps.now());
            activity.categoryAdapter.addRecord(category, DatabaseAdapter.UpdateMethod.insert);
            FormHelper.showToast("Category successfully added!");
        }
        // Both branches dismiss the dialog and call onResume, which rebuilds the list adapter from
        // a fresh cursor so a new row appears.
        dialogInterface.dismiss();
        activity.onResume();
    }
}
