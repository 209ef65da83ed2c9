/*
 * Colors the add feed name dialog's buttons after it appears: accent background on the negative
 * button, primary on the positive, and white text on both. It also gives the negative button
 * 20-pixel side margins. FeedNamesListActivity sets it as the show listener in
 * showAddFeedNameDialog.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class AddFeedNameDialogShowListener implements DialogInterface.OnShowListener {
    final FeedNamesListActivity activity;

    AddFeedNameDialogShowListener(FeedNamesListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The buttons are read here in onShow because the dialog's buttons are only available once
        // it has been shown.
        AlertDialog dlg = (AlertDialog) dialog;
        Button negativeButton = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        Button positiveButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        positiveButton.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 0, 20, 0);
        negativeButton.setLayoutParams(layoutParams);
    }
}
