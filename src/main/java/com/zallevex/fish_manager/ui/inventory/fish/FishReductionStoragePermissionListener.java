/*
 * Dialog button handler on the fish reduction screen that asks the system for external storage
 * write and read permissions on behalf of the fragment's host activity.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class FishReductionStoragePermissionListener implements DialogInterface.OnClickListener {

    final FishReductionFragment fragment;

    FishReductionStoragePermissionListener(FishReductionFragment fishReductionFragment) {
        this.fragment = fishReductionFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String as[] = new String[2];
        as[0] = "android.permission.WRITE_EXTERNAL_STORAGE";
        as[1] = "android.permission.READ_EXTERNAL_STORAGE";
        // The outcome is delivered to the activity's onRequestPermissionsResult under request code
        // 200; requireActivity throws if the fragment is detached.
        ActivityCompat.requestPermissions(fragment.requireActivity(), as, 200);
    }
}
