/*
 * Click handler that shows the backup warning while no first backup has been recorded. Otherwise
 * it connects to Drive in modeRestore, which QueryResultListener treats as uploading local data,
 * and makes that mode the default.
 */
package com.zallevex.fish_manager.ui.export;

import android.view.View;

import com.zallevex.fish_manager.app.WalletApplication;

class DriveConnectClickListener implements View.OnClickListener {

    final DriveExportActivity activity;
    DriveConnectClickListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        // The first-backup flag is set by the backup and restore success listeners, so this branch
        // applies only before either has succeeded.
        if(WalletApplication.isFirstBackup()) activity.showBackupWarning();
        else{
            activity.tvDriveResult.setText("Connecting to google drive ...");
            activity.connectDrive(activity.modeRestore);
            activity.modeDefault = activity.modeRestore;
        }
    }
}
