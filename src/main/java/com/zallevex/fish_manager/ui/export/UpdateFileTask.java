/*
 * Callable that overwrites an existing Drive file, found by id, with new metadata and content, and
 * blocks until the request finishes. DriveTasks runs it on its background executor and exposes the
 * outcome as a Task<Void>.
 */
package com.zallevex.fish_manager.ui.export;

import com.google.api.client.http.FileContent;
import com.google.api.services.drive.model.File;

import java.io.IOException;
import java.util.concurrent.Callable;

class UpdateFileTask implements Callable<Void> {

        final DriveTasks tasks;
        final String fileId;
        final File file;
        final FileContent content;

        UpdateFileTask(DriveTasks tasks, String fileId, File file, FileContent content) {
            this.tasks = tasks;
            this.fileId = fileId;
            this.file = file;
            this.content = content;
        }
        @Override
        public Void call() throws IOException {
            // Replace the existing file's metadata and content.
            tasks.drive.files().update(fileId, file, content).execute();
            // A Void callable can only return null. Success is signalled by returning normally,
            // while a failed request throws IOException and fails the Task.
            return null;
        }
    }
