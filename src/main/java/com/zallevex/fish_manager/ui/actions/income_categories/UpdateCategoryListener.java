/*
 * Handles the save button of the category edit dialog. A blank name only shows a toast; otherwise
 * the name column of the category with the stored uid is updated through the adapter's category
 * table. Both branches close the prefill cursor and dismiss the dialog.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import app.util.FormHelper;

import com.zallevex.fish_manager.R;

class UpdateCategoryListener implements DialogInterface.OnClickListener {
    final IncomeCategoriesRecyclerAdapter adapter;
    final EditText editText;
    final Cursor cursor;
    final String categoryId;
    final Activity activity;

    UpdateCategoryListener(IncomeCategoriesRecyclerAdapter adapter, EditText editText, Cursor cursor, String categoryId, Activity activity) {
        this.adapter = adapter;
        this.editText = editText;
        this.cursor = cursor;
        this.categoryId = categoryId;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = editText.getText().toString();
        // The blank check is left to FormHelper.isBlank, and nothing is written on this branch.
        if (FormHelper.isBlank(name)) {
            String msg = "No name given. Category not updated!";
            FormHelper.showToast(msg);
            FormHelper.closeCursor(cursor);
            dialog.dismiss();

        } else {
            ContentValues values = new ContentValues();
            values.put("name", name);
            this.adapter.categoryAdapter.updateRecord(this.categoryId, values);
            FormHelper.showToast(this.activity.getString(R.string.title_updated));
            FormHelper.closeCursor(cursor);
            dialog.dismiss();
            // Calling the activity's onResume builds a fresh list adapter from a new query, so the
            // new name shows at once.
            this.adapter.activity.onResume();
        }
    }
}
