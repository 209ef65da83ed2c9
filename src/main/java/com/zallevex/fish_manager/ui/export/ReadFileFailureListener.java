/*
 * Handles a failed file download by logging the error, recording it in Crashlytics and, for a
 * recoverable authorization error, launching the consent screen carried by the exception.
 */
package com.zallevex.fish_manager.ui.export;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class ReadFileFailureListener implements OnFailureListener{

    final DriveExportActivity activity;
    ReadFileFailureListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(Exception exception) {
        // No status text is set here, so the status view keeps whatever message was last shown.
        Log.e("DriveExportActivity", "Couldn't read file.", exception);
        FirebaseCrashlytics.getInstance().recordException(exception);
        // Only this exception type carries a consent intent; the result returns to the activity
        // under request code 0.
        if(exception instanceof UserRecoverableAuthIOException){
            activity.startActivityForResult(((UserRecoverableAuthIOException) exception).getIntent(), 0);
        }
    }
}
