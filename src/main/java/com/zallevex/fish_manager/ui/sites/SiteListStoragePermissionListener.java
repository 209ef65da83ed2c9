/*
 * When the dialog button is pressed, requests external storage write and read permissions through
 * the site list fragment's host activity.
 */
package com.zallevex.fish_manager.ui.sites;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class SiteListStoragePermissionListener implements DialogInterface.OnClickListener {
  final SiteListFragment fragment;

  SiteListStoragePermissionListener(SiteListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // requireActivity throws IllegalStateException if the fragment is detached. The result returns
    // to the activity's permission-result callback with request code 200.
    ActivityCompat.requestPermissions(this.fragment.requireActivity(),
            new String[] {"android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"},
            200);
  }
}
