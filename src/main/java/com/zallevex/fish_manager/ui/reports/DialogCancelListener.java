/*
 * Cancels the dialog whose button was clicked, which runs any cancel listener set on that dialog.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {
    final PdfReportBuilder builder;

    DialogCancelListener(PdfReportBuilder builder){this.builder = builder;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
