package com.zallevex.fish_manager.ui.export;

import com.zallevex.fish_manager.app.WalletApplication;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Does the same last-backup bookkeeping as the Void success listener, but for tasks whose result
 * is a String; the time recorded is the current moment, not anything taken from the result.
 */
class BackupTimeListener implements OnSuccessListener<String>{

    final DriveExportActivity activity;
    BackupTimeListener(DriveExportActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onSuccess(String s) {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",
                Locale.getDefault());
        String time = format.format(date);
        // The label and the saved value get the same formatted string, for example day/month/year
        // followed by hours:minutes:seconds.
        activity.lastBackup.setText(time);
        activity.saveLastBackupDate(time);
        WalletApplication.markFirstBackupDone();
        activity.tvDriveResult.setText("Backup Successful!");
    }
}
