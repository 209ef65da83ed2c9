/*
 * Dialog button handler that restarts the app. It schedules the home screen to open shortly
 * through AlarmManager, then ends the current process, so the app starts fresh with whatever data
 * is now on disk.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.zallevex.fish_manager.ui.home.HomeActivity;

class RestartAppListener implements DialogInterface.OnClickListener {

    final DriveExportActivity activity;
    RestartAppListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        Intent mStartActivity = new Intent(activity, HomeActivity.class);
        // Request code for the PendingIntent. With FLAG_CANCEL_CURRENT, any existing pending
        // intent matching this code and intent is cancelled first, so only this one fires.
        int mPendingIntentId = 123456;
        PendingIntent mPendingIntent = PendingIntent.getActivity(activity, mPendingIntentId, mStartActivity,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // RTC uses wall-clock time, so the alarm fires 100 ms from now. The alarm is held by the
        // system and outlives the process that System.exit ends on the next line.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
        System.exit(0);
    }
}
