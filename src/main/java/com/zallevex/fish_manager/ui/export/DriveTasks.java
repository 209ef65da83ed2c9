/*
 * Every method wraps one request in a Callable that holds this object and submits it to one shared
 * single-thread executor. Requests from one instance therefore run one at a time, in submission
 * order, and never on the caller's thread. Callers attach success and failure listeners to the
 * returned Task; listeners added without an executor run on the main thread.
 */
package com.zallevex.fish_manager.ui.export;

import android.util.Pair;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.InputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs Drive API requests on a single background thread. */
public class DriveTasks {

        /**
         * The task classes read this field directly and call files() on it.
         */
        final Drive drive;
        /**
         * Created once per instance, so the ordering guarantee holds only among requests sent
         * through the same DriveTasks.
         */
        private final Executor executor = Executors.newSingleThreadExecutor();

        public DriveTasks(Drive drive) {
            this.drive = drive;
        }

        public Task<String> createFile(File metadata, FileContent content) {
            return Tasks.call(executor, new CreateFileTask(this, metadata, content));
        }

        /**
         * Resolves to a list holding at most one file: the most recently modified file with
         * exactly this name.
         */
        public Task<FileList> queryFiles(String name) {
            return Tasks.call(executor, new QueryFilesTask(this, name));
        }

        public Task<Void> updateFile(String fileId, File metadata, FileContent content) {
            return Tasks.call(executor, new UpdateFileTask(this, fileId, metadata, content));
        }

        public Task<Pair<String, InputStream>> downloadFile(String fileId) {
            return Tasks.call(executor, new DownloadFileTask(this, fileId));
        }
    }
