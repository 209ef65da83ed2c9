/*
 * Closes the report dialog whose button was pressed by cancelling it, so any cancel listener on it
 * runs; which button does not matter.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class TransactionReportDialogCancelListener implements DialogInterface.OnClickListener {
    final ReportPdfGenerator owner;

    TransactionReportDialogCancelListener(ReportPdfGenerator owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
