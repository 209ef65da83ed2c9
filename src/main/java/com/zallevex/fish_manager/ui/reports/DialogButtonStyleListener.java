/*
 * Styles a dialog's positive button with the theme background, white text and horizontal margins
 * once the dialog is showing. The activity supplies the resources for the colours.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class DialogButtonStyleListener implements DialogInterface.OnShowListener {
    final Activity activity;
    final PdfReportGenerator owner;

    DialogButtonStyleListener(PdfReportGenerator owner, Activity a) {
        this.owner = owner;
        this.activity = a;
    }

    /**
     * Runs from the show callback because getButton returns a button only after the dialog has
     * been shown; earlier it gives null. The 20 and 0 margins are raw pixels.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        Button b = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
        b.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));
        b.setTextColor(activity.getResources().getColor(R.color.bpWhite));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 0, 20, 0);
        b.setLayoutParams(params);
    }
}
