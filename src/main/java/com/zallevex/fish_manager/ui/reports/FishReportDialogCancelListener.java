/*
 * Cancels the dialog when the attached button is clicked, which also runs any cancel listener set
 * on that dialog.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class FishReportDialogCancelListener implements DialogInterface.OnClickListener {
    final PdfReportWriter owner;

    FishReportDialogCancelListener(PdfReportWriter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
