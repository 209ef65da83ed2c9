/*
 * Dialog button handler that cancels the dialog, shows a connecting message, starts a Drive
 * connection in modeBackup and stores that mode as the default. In QueryResultListener, modeBackup
 * means the found file is downloaded and restored.
 */
package com.zallevex.fish_manager.ui.export;

import android.content.DialogInterface;

class ConnectRestoreDialogListener implements DialogInterface.OnClickListener{
    final DriveExportActivity activity;
    ConnectRestoreDialogListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        activity.tvDriveResult.setText("Connecting to google drive ...");
        activity.connectDrive(activity.modeBackup);
        activity.modeDefault = activity.modeBackup;
    }
}
