/*
 * Dialog button handler whose only action is to cancel the dialog it belongs to.
 */
package com.zallevex.fish_manager.ui.export;

import android.content.DialogInterface;

class DriveCancelListener implements DialogInterface.OnClickListener{

    final DriveExportActivity activity;
    DriveCancelListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
