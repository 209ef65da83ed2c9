/*
 * Callable that uploads a new file with the given metadata and content through the shared Drive
 * client and returns the id Drive assigns to it. DriveTasks submits it to its background executor
 * and wraps the result in a Task.
 */
package com.zallevex.fish_manager.ui.export;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Callable;

class CreateFileTask implements Callable<String> {

        final DriveTasks tasks;
        final File file;
        final FileContent content;
        CreateFileTask(DriveTasks task, File file, FileContent content) {
            this.tasks = task;
            this.file = file;
            this.content = content;
        }

        @Override
        public String call() throws IOException {
            // execute() blocks until Drive answers. An IOException from the request propagates out
            // of call and fails the Task.
            File googleFile = tasks.drive.files().create(file, content).execute();
            // A null response is turned into an IOException, so callers get a failed Task instead
            // of a success carrying a null id.
            if (googleFile == null)
                throw new IOException("Null result when requesting file creation.");
            return googleFile.getId();
        }
    }
