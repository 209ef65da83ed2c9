/*
 * Handles a failed backup-file query by logging the error, recording it in Crashlytics and, for a
 * recoverable authorization error, launching the consent screen carried by the exception.
 */
package com.zallevex.fish_manager.ui.export;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

class QueryFailureListener implements OnFailureListener {

    final DriveExportActivity activity;
    QueryFailureListener(DriveExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception exception) {
        // No status text is set here, so the activity's view keeps whatever message it showed
        // before the query ran.
        Log.e("DriveExportActivity", "Unable to query files.", exception);
        FirebaseCrashlytics.getInstance().recordException(exception);
        // Any other exception type is only logged and recorded; the consent intent is tried only
        // when the exception carries one.
        if(exception instanceof UserRecoverableAuthIOException){
            activity.startActivityForResult(((UserRecoverableAuthIOException) exception).getIntent(), 0);
        }
    }
}
