package com.zallevex.fish_manager.ui.actions.feed_names;

import android.content.DialogInterface;
import android.widget.EditText;

import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.model.FeedName;
import app.model.Timestamps;
import com.zallevex.fish_manager.util.AppUtils;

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
        if (AppUtils.isEmpty(name)) {
            AppUtils.showMessage("No name given. Feed type not added!");
        } else {
            FeedName feedName = new FeedName();
            feedName.setName(name);
            feedName.setTimestamp(Timestamps.now());
            // The record is always inserted as new, with the current time as its timestamp.
            activity.feedNameAdapter.addRecord(feedName, DatabaseAdapter.UpdateMethod.insert);
            AppUtils.showMessage("Feed type successfully added!");
        }
        dialog.dismiss();
        activity.onResume();
    }
}
