package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class DialogCancelListener4 implements DialogInterface.OnClickListener {
    final PdfReportBuilder3 owner;

    DialogCancelListener4(PdfReportBuilder3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel() rather than dismiss() also fires any OnCancelListener set on the dialog.
        dialog.cancel();
    }
}
