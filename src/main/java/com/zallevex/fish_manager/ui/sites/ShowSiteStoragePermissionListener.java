/*
 * When the dialog button is pressed, asks the system for external storage write and read
 * permissions on behalf of the site screen.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class ShowSiteStoragePermissionListener implements DialogInterface.OnClickListener {
  final ShowSiteActivity activity;

  ShowSiteStoragePermissionListener(ShowSiteActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The answer arrives at the activity's permission-result callback with request code 200.
    ActivityCompat.requestPermissions(this.activity,
            new String[] {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"},
            200);
  }
}
