/*
 * When the dialog button is pressed, asks the system for both external storage write and read
 * permissions under the fragment's MULTIPLE_PERMISSIONS request code. The grant result comes back
 * to the host activity with that code.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.Manifest;

class ExpensePermissionDialogListener implements android.content.DialogInterface.OnClickListener {
    final ExpenseFragment fragment;

    ExpensePermissionDialogListener(ExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.content.DialogInterface dialogInterface, int i) {
        // Request the permission
        androidx.core.app.ActivityCompat.requestPermissions(fragment.requireActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE},
                ExpenseFragment.MULTIPLE_PERMISSIONS);
    }
}
