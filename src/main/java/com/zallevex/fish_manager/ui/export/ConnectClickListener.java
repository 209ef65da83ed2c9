/*
 * Click handler that shows a connecting message, starts a Drive connection with modeNone, and then
 * records modeNone as the activity's default mode.
 */
package com.zallevex.fish_manager.ui.export;

import android.view.View;

class ConnectClickListener implements View.OnClickListener {

    final DriveExportActivity activity;
    ConnectClickListener(DriveExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tvDriveResult.setText("Connecting to google drive ...");
        // The default is assigned only after connectDrive returns, so anything run synchronously
        // inside that call still sees the previous default.
        activity.connectDrive(activity.modeNone);
        activity.modeDefault = activity.modeNone;
    }
}
