/*
 * Show listener that styles a dialog's positive button once the dialog is on screen: it paints the
 * button in the theme primary colour and gives it wrap-content size with 20-pixel side margins.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class TransactionReportDialogShowListener implements DialogInterface.OnShowListener {
    final ReportPdfGenerator owner;
    final Activity activity;

    TransactionReportDialogShowListener(ReportPdfGenerator owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        // The cast requires a framework android.app.AlertDialog; any other dialog type throws
        // ClassCastException here.
        AlertDialog alertDialog = (AlertDialog) dialogInterface;

        // An AlertDialog's buttons are only available after it is shown, which is why the styling
        // is done in onShow.
        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setBackgroundColor(activity.getResources().getColor(R.color.theme_primary));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // These margins are raw pixels, not density-independent units, so the spacing varies with
        // screen density.
        layoutParams.setMargins(20, 0, 20, 0); // Set margins (left, top, right, bottom)

        positiveButton.setLayoutParams(layoutParams);
    }
}
