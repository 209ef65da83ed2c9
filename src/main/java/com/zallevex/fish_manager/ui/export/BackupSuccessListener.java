/*
 * Completes a successful backup upload by recording the current local time as the last-backup
 * time, both in the activity's label and in its saved state, then marking the first backup done
 * and reporting success.
 */
package com.zallevex.fish_manager.ui.export;

import com.zallevex.fish_manager.app.WalletApplication;
import com.google.android.gms.tasks.OnSuccessListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class BackupSuccessListener implements OnSuccessListener<Void>{

    final DriveExportActivity activity;
    BackupSuccessListener(DriveExportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void aVoid) {
        Date date = new Date();
        // Day first, then a 24-hour clock with seconds, in the device's default locale; the one
        // formatted string is both shown and saved.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss",
                Locale.getDefault());
        String time = format.format(date);
        activity.lastBackup.setText(time);
        // Saving the same string the label shows keeps the stored value and the displayed value
        // identical.
        activity.saveLastBackupDate(time);
        WalletApplication.markFirstBackupDone();
        activity.tvDriveResult.setText("Backup Successful!");
    }
}
