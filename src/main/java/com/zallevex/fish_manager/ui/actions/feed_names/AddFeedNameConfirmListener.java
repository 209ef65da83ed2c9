/*
 * Handles the add dialog's confirm button. It reads the typed name and, unless the name is blank,
 * inserts a new feed name record stamped with the current time. It shows a toast either way, then
 * closes the dialog and refreshes the list.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import app.base.core.model.FeedNameModel;
import app.model.Timestamps;
import app.util.FormHelper;

class AddFeedNameConfirmListener implements DialogInterface.OnClickListener {
    final FeedNamesListActivity activity;
    final EditText nameInput;

    AddFeedNameConfirmListener(FeedNamesListActivity activity, EditText nameInput) {
        this.activity = activity;
        this.nameInput = nameInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int i) {
        String name = nameInput.getText().toString();
        // A blank name only shows a toast, and nothing is written.
        if (FormHelper.isBlank(name)) {
            FormHelper.showToast("No name given. Feed type not added!");
        } else {
            FeedNameModel feedName = new FeedNameModel();
            feedName.setName(name);
            feedName.setCreatedAt(Timestamps.now());
            activity.feedNameAdapter.addRecord(feedName, DatabaseAdapter.UpdateMethod.insert);
            FormHelper.showToast("Feed type successfully added!");
        }
        // Dismiss and refresh run on both branches. onResume rebuilds the list from the database,
        // so a newly inserted row appears.
        dialog.dismiss();
        activity.onResume();
    }
}
