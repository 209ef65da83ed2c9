/*
 * Gives an AlertDialog's positive button a primary-color background, white text, a content-sized
 * layout and 20-pixel side margins once the dialog is shown; PdfReport attaches it to its fallback
 * report dialog.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zallevex.fish_manager.R;

class ReportButtonStyler implements DialogInterface.OnShowListener {
    final PdfReport report;
    final Activity activity;

    ReportButtonStyler(PdfReport report, Activity activity) {
        this.report = report;
        this.activity = activity;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        Button button = ((AlertDialog) dialog).getButton(-1);
        button.setBackgroundColor(this.activity.getResources().getColor(R.color.theme_primary));
        button.setTextColor(this.activity.getResources().getColor(R.color.bpWhite));
        // Both -2 values are WRAP_CONTENT.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(-2, -2);
        layoutparams.setMargins(20, 0, 20, 0);
        button.setLayoutParams(layoutparams);
    }
}
