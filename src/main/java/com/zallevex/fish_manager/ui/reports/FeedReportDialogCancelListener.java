/*
 * Dialog button handler that cancels the dialog whose button was pressed, whatever the button
 * index.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class FeedReportDialogCancelListener implements DialogInterface.OnClickListener {
    final PdfReport owner;

    FeedReportDialogCancelListener(PdfReport owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
