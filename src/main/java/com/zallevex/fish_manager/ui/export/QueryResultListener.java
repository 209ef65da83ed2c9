/*
 * Picks the next step once the backup-file query succeeds, based on the mode fixed at
 * construction. When a match exists, modeBackup downloads and restores it, modeRestore overwrites
 * it with local data, and any other mode just reports that history was fetched. When there is no
 * match, modeRestore creates a new backup, modeBackup reports that nothing can be restored, and
 * other modes report the file missing.
 */
package com.zallevex.fish_manager.ui.export;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.util.List;

class QueryResultListener implements OnSuccessListener<FileList> {

        final DriveExportActivity activity;
        final int mode;
        QueryResultListener(DriveExportActivity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
        }
        @Override
        public void onSuccess(FileList fileList) {
            List<File> files = fileList.getFiles();
            // A null file list is handled like an empty one; only the wording of the modeBackup
            // message differs.
            if(files != null) {
                if (files.size() > 0) {
                    if (mode == activity.modeBackup) {
                        // Only the first entry is used; since the query asks for one file ordered
                        // newest first, it is the latest backup.
                        final String fileId = files.get(0).getId();
                        activity.restoreBackup(fileId);
                    } else if (mode == activity.modeRestore) {
                        final String fileId = files.get(0).getId();
                        activity.updateBackup(fileId);
                    } else
                        activity.tvDriveResult.setText("Back up history successfully fetched!");
                } else {
                    if (mode == activity.modeRestore)
                        activity.backupDatabase();
                    else if (mode == activity.modeBackup)
                        activity.tvDriveResult.setText("Could not restore. Back up file not found on your Google Drive..");
                    else activity.tvDriveResult.setText("Back up file not found on your Google drive..");
                }
            } else {
                if (mode == activity.modeRestore)
                    activity.backupDatabase();
                else if (mode == activity.modeBackup)
                    activity.tvDriveResult.setText("Could not restore. Back up file not found..");
                else activity.tvDriveResult.setText("Back up file not found on your Google drive..");
            }
        }
}
