/*
 * Colors the edit dialog's buttons once it is shown, reaching resources through the adapter's
 * activity. The negative button gets the accent background and the positive the primary, with
 * white text on both. The negative button also gets 20-pixel side margins.
 * FeedNamesRecyclerAdapter sets it in showEditDialog.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class EditFeedNameDialogShowListener implements DialogInterface.OnShowListener {
    final FeedNamesRecyclerAdapter adapter;

    EditFeedNameDialogShowListener(FeedNamesRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog dlg = (AlertDialog) dialog;
        Button negativeButton = dlg.getButton(AlertDialog.BUTTON_NEGATIVE);
        // adapter.activity must be set before the dialog is shown; FeedNamesListActivity assigns
        // it in onResume right after creating the adapter.
        negativeButton.setBackgroundColor(adapter.activity.getResources().getColor(R.color.theme_accent));
        negativeButton.setTextColor(adapter.activity.getResources().getColor(R.color.bpWhite));
        Button positiveButton = dlg.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(adapter.activity.getResources().getColor(R.color.theme_primary));
        positiveButton.setTextColor(adapter.activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 0, 20, 0);
        negativeButton.setLayoutParams(layoutParams);
    }
}
