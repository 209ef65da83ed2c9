/*
 * Restyles a dialog's positive button once the dialog is shown, because AlertDialog creates its
 * buttons only then, giving it the theme's primary color, white text and a content-sized layout.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;

import com.zallevex.fish_manager.R;

/**
 * Applies the same positive-button styling as ReportButtonStyler, for dialogs built with
 * FishReductionPdfReport.
 */
class DialogButtonStyler implements DialogInterface.OnShowListener {
	final FishReductionPdfReport reportBuilder;
    final Activity activity;

    DialogButtonStyler(FishReductionPdfReport reportBuilder, Activity activity) {
        this.reportBuilder = reportBuilder;
    	this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Index -1 is DialogInterface.BUTTON_POSITIVE; for a dialog without a positive button
        // getButton returns null and the next line throws.
        Button positive = ((AlertDialog)dialog).getButton(-1);
        positive.setBackgroundColor(this.activity.getResources().getColor(R.color.theme_primary));
        positive.setTextColor(this.activity.getResources().getColor(R.color.bpWhite));
        // Both -2 values are WRAP_CONTENT, and the margins are 20 pixels on the left and right
        // only.
        android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams (-2, -2);
        layoutparams.setMargins(20, 0, 20, 0);
        positive.setLayoutParams(layoutparams);
    }
}
