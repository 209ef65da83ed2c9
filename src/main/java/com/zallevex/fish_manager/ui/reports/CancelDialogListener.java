/*
 * Dismisses the dialog by cancelling it when the attached button is clicked, so any cancel
 * listener set on that dialog also runs.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FishReductionPdfReport reportBuilder;

    CancelDialogListener(FishReductionPdfReport reportBuilder) {
        this.reportBuilder = reportBuilder;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
