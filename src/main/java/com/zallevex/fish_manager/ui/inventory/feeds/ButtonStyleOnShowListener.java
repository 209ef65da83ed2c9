/*
 * Colors an AlertDialog's two action buttons once it appears. The negative button gets the theme
 * accent background, the positive button the red account color, and both get white text, with
 * colors read through the adapter's activity. The negative button also gets 20-pixel side margins.
 * The work runs in onShow because an AlertDialog's buttons can only be fetched after the dialog is
 * shown.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ButtonStyleOnShowListener implements DialogInterface.OnShowListener {

    final ReducedFeedsRecyclerAdapter adapter;

    ButtonStyleOnShowListener(ReducedFeedsRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onShow(DialogInterface dialog) {

        ContextThemeWrapper activity = adapter.activity;
        // The cast needs an android.app.AlertDialog with both buttons set, since getButton returns
        // null for a button that was never added.
        AlertDialog alertDialog = ((AlertDialog) dialog);

        Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        button.setBackgroundColor(activity.getResources().getColor(R.color.theme_accent));
        button.setTextColor(activity.getResources().getColor(R.color.bpWhite));

        Button button1 = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        button1.setBackgroundColor(activity.getResources().getColor(R.color.account_red));
        button1.setTextColor(activity.getResources().getColor(R.color.bpWhite));


        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        button.setLayoutParams(params);

    }
}
