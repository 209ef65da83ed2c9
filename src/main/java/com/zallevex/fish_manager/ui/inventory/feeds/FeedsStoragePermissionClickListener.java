/*
 * When the storage-permission explanation dialog is acknowledged, requests write and read external
 * storage permissions from the activity hosting the feeds list.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.Manifest;
import android.content.DialogInterface;

class FeedsStoragePermissionClickListener implements DialogInterface.OnClickListener {
    final FeedsFragment fragment;

    FeedsStoragePermissionClickListener(FeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Prompt the user once explanation has been shown
        androidx.core.app.ActivityCompat.requestPermissions(fragment.requireActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                200
        );
    }
}
