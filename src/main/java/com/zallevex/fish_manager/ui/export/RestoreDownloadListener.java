/*
 * Copies a downloaded backup into the output stream supplied at construction, then reports the
 * restore, marks the first backup done and offers a restart. The download's name in the pair is
 * not used, and the input stream is closed whether or not the copy succeeds.
 */
package com.zallevex.fish_manager.ui.export;

import android.util.Pair;

import com.zallevex.fish_manager.app.WalletApplication;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.FileOutputStream;
import java.io.InputStream;

class RestoreDownloadListener implements OnSuccessListener<Pair<String, InputStream>>{

    final DriveExportActivity activity;
    final FileOutputStream stream;
    RestoreDownloadListener(DriveExportActivity activity, FileOutputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }
    @Override
    public void onSuccess(Pair<String, InputStream> result) {
        InputStream inputStream = result.second;
        try {
            // Each read returns at most 4096 bytes, so a 10,000-byte download needs at least three
            // reads, for example 4096, 4096 and 1808 bytes.
            byte[] buffer = new byte[1024 * 4];
            while (true) {
                final int n = inputStream.read(buffer, 0, buffer.length);
                // read returns -1 at end of stream; a result of 0 also ends the copy.
                if (n <= 0) break;
                stream.write(buffer, 0, n);
            }
            // Flushing and closing come before the success message, so an error while writing the
            // last bytes is still reported as a failed restore.
            stream.flush();
            stream.close();
            activity.tvDriveResult.setText("App data successfully restored");
            WalletApplication.markFirstBackupDone();
            // The restart dialog is offered only after the copy has fully finished.
            activity.showRestartDialog();
        } catch (Exception e) {
            // Any failure here is reported in the status text; no restart is offered.
            e.printStackTrace();
            activity.tvDriveResult.setText("App data restore failed");
        } finally {
            try {
                inputStream.close();
            } catch (Exception ignored) {
            }
        }
    }
}
