package com.zallevex.fish_manager.ui.export;

import android.view.View;

/**
 * Click handler whose only action is to have the activity show its restore warning; it starts no
 * Drive request itself.
 */
class SignInClickListener implements View.OnClickListener {

    final DriveExportActivity activity;
    SignInClickListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showRestoreWarning();
    }
}
