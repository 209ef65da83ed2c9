/*
 * Handles a dialog click by asking the system for external storage permissions.
 */
package com.zallevex.fish_manager.ui.transactions;

class IncomeStoragePermissionListener implements android.content.DialogInterface.OnClickListener {
	final IncomeFragment fragment;
	IncomeStoragePermissionListener(IncomeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(android.content.DialogInterface dialogInterface, int i) {
		int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;
		// The result arrives in the host activity's onRequestPermissionsResult with request code
		// 200.
		androidx.core.app.ActivityCompat.requestPermissions(fragment.requireActivity(),
				new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE },
				WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
	}
}
