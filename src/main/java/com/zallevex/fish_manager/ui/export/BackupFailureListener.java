/*
 * Handles a failed Drive backup task by showing a retry message in the activity's status view and
 * reporting the exception to Crashlytics. When the failure is a recoverable authorization error,
 * it also launches the consent screen carried by that exception.
 */
package com.zallevex.fish_manager.ui.export;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class BackupFailureListener implements OnFailureListener{

    final DriveExportActivity activity;
    BackupFailureListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception exception) {
        activity.tvDriveResult.setText("Failed. Please try again later.");
        FirebaseCrashlytics.getInstance().recordException(exception);
        // Only this exception type carries a consent intent, and its result returns to the
        // activity under request code 0; other failures stop at the message.
        if(exception instanceof UserRecoverableAuthIOException){
            activity.startActivityForResult(((UserRecoverableAuthIOException) exception).getIntent(), 0);
        }
    }
}
