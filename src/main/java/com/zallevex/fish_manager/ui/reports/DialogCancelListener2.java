package com.zallevex.fish_manager.ui.reports;

import android.content.DialogInterface;

class DialogCancelListener2 implements DialogInterface.OnClickListener {
    final ReportPdfGenerator dialog;

    DialogCancelListener2(ReportPdfGenerator dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The parameter shadows the field, so this cancels the dialog that was clicked.
        dialog.cancel();
    }
}
