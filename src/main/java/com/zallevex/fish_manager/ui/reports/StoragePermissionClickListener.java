/*
 * Dialog button listener that asks the system to grant the transactions report activity write and
 * read access to external storage.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    final TransactionsReportActivity activity;

    StoragePermissionClickListener(TransactionsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both permissions are asked for in one request, so the user sees them together.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                200);
    }
}
