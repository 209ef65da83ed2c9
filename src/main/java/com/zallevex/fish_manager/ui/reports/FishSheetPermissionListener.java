/*
 * Asks the system for external storage write and read permissions for the fish sheet activity when
 * the attached dialog button is clicked.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class FishSheetPermissionListener implements DialogInterface.OnClickListener {
    final FishSheetActivity activity;

    FishSheetPermissionListener(FishSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Results come back to the activity's permission-result callback under request code 200.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                200);
    }
}
