/*
 * Handles a failed Drive request by asking the user to check the internet connection and recording
 * the exception in Crashlytics. For a recoverable authorization error, it also opens the consent
 * screen the exception supplies.
 */
package com.zallevex.fish_manager.ui.export;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class NetworkFailureListener implements OnFailureListener{

    final DriveExportActivity activity;
    NetworkFailureListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception exception) {
        activity.tvDriveResult.setText("Please check your internet connection.");
        FirebaseCrashlytics.getInstance().recordException(exception);
        // Only this exception type carries a consent intent. The result comes back to the activity
        // under request code 0, and other failures end at the message.
        if(exception instanceof UserRecoverableAuthIOException){
            activity.startActivityForResult(((UserRecoverableAuthIOException) exception).getIntent(), 0);
        }
    }
}
