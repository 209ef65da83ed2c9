/*
 * Callable that fetches a Drive file's name and content stream by id and returns both as a pair.
 * DriveTasks runs it on its background executor.
 */
package com.zallevex.fish_manager.ui.export;

import android.util.Pair;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

class DownloadFileTask implements Callable<Pair<String, InputStream>> {

        final DriveTasks tasks;
        final String fileId;
        DownloadFileTask(DriveTasks tasks, String fileId) {
            this.tasks = tasks;
            this.fileId = fileId;
        }
        @Override
        public Pair<String, InputStream> call() throws IOException {
            // Retrieve the metadata as a File object.
            String filename = tasks.drive.files().get(fileId).execute().getName();
            // This is a second request that opens the file's media body. Ownership of the open
            // stream passes to the caller, and RestoreDownloadListener closes it when done.
            InputStream stream = tasks.drive.files().get(fileId).executeMediaAsInputStream();
            return Pair.create(filename, stream);
        }
    }
