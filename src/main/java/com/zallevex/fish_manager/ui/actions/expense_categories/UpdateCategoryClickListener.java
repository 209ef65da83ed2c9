/*
 * Save handler for the edit-category dialog: when the typed name is not blank, it writes the name
 * for the category's uid and reloads the list; a blank name leaves the record unchanged. Either
 * way it closes the cursor the dialog was opened with and then dismisses the dialog.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import com.zallevex.fish_manager.R;
import app.util.FormHelper;

class UpdateCategoryClickListener implements DialogInterface.OnClickListener {
    final ExpenseCategoriesRecyclerAdapter adapter;
    final EditText text;
    final Cursor cursor;
    final String uid;
    final Activity activity;

    UpdateCategoryClickListener(ExpenseCategoriesRecyclerAdapter adapter, EditText text, Cursor cursor, String uid, Activity activity) {
        this.adapter = adapter;
        this.text = text;
        this.cursor = cursor;
        this.uid = uid;
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, int which) {
        String nm = text.getText().toString();
        if (FormHelper.isBlank(nm)) {
            FormHelper.showToast("No name given. Category not updated!");
            FormHelper.closeCursor(cursor);
            dialog.dismiss();
        } else {
            ContentValues values = new ContentValues();
            // Only the name column goes into the values, so no other column is part of this
            // update.
            values.put("name", nm);
            adapter.categoryAdapter.updateRecord(uid, values);
            FormHelper.showToast(activity.getString(R.string.title_updated));
            FormHelper.closeCursor(cursor);
            dialog.dismiss();
            // onResume rebuilds the adapter from a new cursor so the renamed row shows. The blank
            // branch skips this because nothing was written.
            adapter.activity.onResume();
        }
    }
}
