/*
 * Dialog button handler on the fish screen that requests external storage write and read
 * permissions through the fragment's host activity.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class FishStoragePermissionListener implements DialogInterface.OnClickListener {

    final FishFragment fragment;

    FishStoragePermissionListener(FishFragment fishFragment) {
        this.fragment = fishFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String as[] = new String[2];
        as[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
        as[1] = "android.permission.READ_EXTERNAL_STORAGE";
        // The result comes back to the activity's onRequestPermissionsResult with code 200;
        // requireActivity throws if the fragment is detached.
        ActivityCompat.requestPermissions(fragment.requireActivity(), as, 200);
    }
}
