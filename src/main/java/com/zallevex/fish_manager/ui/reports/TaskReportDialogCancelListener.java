/*
 * Cancels the dialog when a button using this listener is clicked.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class TaskReportDialogCancelListener implements DialogInterface.OnClickListener {

    final PdfReportGenerator owner;

    TaskReportDialogCancelListener(PdfReportGenerator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
