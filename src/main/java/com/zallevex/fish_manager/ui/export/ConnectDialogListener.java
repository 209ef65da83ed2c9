/*
 * Dialog button handler that closes the dialog, shows a connecting message and connects to Drive
 * with modeRestore, then stores that mode as the default. QueryResultListener treats modeRestore
 * as an upload, updating an existing backup or creating one.
 */
package com.zallevex.fish_manager.ui.export;

import android.content.DialogInterface;

class ConnectDialogListener implements DialogInterface.OnClickListener{
    final DriveExportActivity activity;
    ConnectDialogListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.tvDriveResult.setText("Connecting to google drive ...");
        activity.connectDrive(activity.modeRestore);
        activity.modeDefault = activity.modeRestore;
    }
}
