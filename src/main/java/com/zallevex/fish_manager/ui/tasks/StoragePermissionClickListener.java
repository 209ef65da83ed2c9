/*
 * Dialog button that asks the system for external storage read and write permissions on behalf of
 * the list fragment's activity.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

class StoragePermissionClickListener implements DialogInterface.OnClickListener {

    final TasksListFragment fragment;

    StoragePermissionClickListener(TasksListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The answer comes back to the activity's onRequestPermissionsResult carrying code 200,
        // which is how that request is recognised there.
        String[] permissions =
                new String[] {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
        // 200 is the storage permission request code
        ActivityCompat.requestPermissions(fragment.requireActivity(), permissions, 200);
    }
}
