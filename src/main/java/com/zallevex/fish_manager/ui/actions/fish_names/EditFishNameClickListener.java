/*
 * Saves the edit dialog. A non-blank name is written to the name column of the fish type
 * identified by uid, a toast confirms it, and the adapter's activity is resumed to rebuild the
 * list. A blank name only shows a warning and dismisses the dialog, leaving the record and the
 * list as they were. Both paths close the cursor that prefilled the dialog before dismissing.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import app.util.FormHelper;

import com.zallevex.fish_manager.R;

class EditFishNameClickListener implements DialogInterface.OnClickListener {
    final FishNamesRecyclerAdapter adapter;
    final EditText nameInput;
    final Cursor cursor;
    final String uid;
    final Activity activity;

    EditFishNameClickListener(FishNamesRecyclerAdapter adapter, EditText addNameText, Cursor cursor, String uid, Activity activity) {
        this.adapter = adapter;
        this.nameInput = addNameText;
        this.cursor = cursor;
        this.uid = uid;
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();

        if (FormHelper.isBlank(name)) {
            FormHelper.showToast("No name given. Fish type not updated!");
            FormHelper.closeCursor(cursor);
            dialog.dismiss();
            return;
        }
        ContentValues contentValues;
        contentValues = new ContentValues();
        contentValues.put("name", name);
        adapter.fishTypeAdapter.updateRecord(uid, contentValues);
        FormHelper.showToast(activity.getString(R.string.title_updated));
        FormHelper.closeCursor(cursor);
        dialog.dismiss();
        // The refresh goes through adapter.activity, the list screen, while the activity field
        // only supplies the confirmation string.
        adapter.activity.onResume();
    }
}
