/*
 * Dialog button handler that requests write and read external-storage permission for the balance
 * sheet screen.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class BalanceSheetPermissionListener implements DialogInterface.OnClickListener {
    final BalanceSheetActivity activity;

    BalanceSheetPermissionListener(BalanceSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and button index are ignored. The result reaches the activity's
        // onRequestPermissionsResult under request code 200.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                200);
    }
}
