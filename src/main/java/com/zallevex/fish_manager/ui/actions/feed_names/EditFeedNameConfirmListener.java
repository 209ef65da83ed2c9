/*
 * Confirm button of the edit dialog. Unless the typed name is blank, it writes the name to the
 * record with the stored uid. It shows a toast, closes the cursor opened for the dialog and
 * dismisses the dialog.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.widget.EditText;

import com.zallevex.fish_manager.R;
import app.util.FormHelper;

class EditFeedNameConfirmListener implements DialogInterface.OnClickListener {
    final FeedNamesRecyclerAdapter adapter;
    final EditText nameInput;
    /**
     * Cursor opened by showEditDialog to prefill the input; it is closed here on both branches.
     */
    final Cursor cursor;
    final String uid;
    final Activity activity;

    EditFeedNameConfirmListener(FeedNamesRecyclerAdapter adapter, EditText nameInput, Cursor cursor, String uid, Activity activity) {
        this.adapter = adapter;
        this.nameInput = nameInput;
        this.cursor = cursor;
        this.uid = uid;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String name = nameInput.getText().toString();
        if (FormHelper.isBlank(name)) {
            FormHelper.showToast("No name given. Feed type not updated!");
            FormHelper.closeCursor(cursor);
            dialog.dismiss();
        } else {
            ContentValues values = new ContentValues();
            // Only the name key is put in the values, so the update carries the name alone.
            values.put("name", name);
            adapter.feedNameAdapter.updateRecord(uid, values);
            FormHelper.showToast(activity.getString(R.string.title_updated));
            FormHelper.closeCursor(cursor);
            dialog.dismiss();
            // The list is refreshed only after an update; the blank branch leaves the list as it
            // is.
            adapter.activity.onResume();
        }
    }
}
