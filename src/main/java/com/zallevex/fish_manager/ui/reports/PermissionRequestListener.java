/*
 * Dialog button handler that, on any button, asks the system for external storage write and read
 * permission for the report activity.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final TasksReportActivity activity;

    PermissionRequestListener(TasksReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The answer arrives in the activity's permission result callback under request code 200.
        ActivityCompat.requestPermissions(
                activity,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                200
        );
    }
}
