/*
 * Callable that asks Drive for the newest file whose name exactly matches the given one. It
 * returns a list of at most one entry with id, name, creation time and modification time.
 */
package com.zallevex.fish_manager.ui.export;

import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.concurrent.Callable;

class QueryFilesTask implements Callable<FileList> {

    final DriveTasks tasks;
    final String name;

    QueryFilesTask(DriveTasks tasks, String name) {
        this.tasks = tasks;
        this.name = name;
    }

    @Override
    public FileList call() throws IOException {
        // Used as the search space, which limits the query to the user's regular Drive files and
        // leaves out the app-data folder.
        String fileType = "drive";
        // Escape backslashes and quotes so the name stays a literal in the Drive query.
        String escapedName = name == null ? null : name.replace("\\", "\\\\").replace("'", "\\'");
        // Page size 1 combined with newest-first ordering fetches only the latest match. A null
        // name is concatenated as the text null, so the query looks for a file named null.
        return tasks.drive.files().list()
                .setFields("nextPageToken, files(createdTime,id,name,modifiedTime)")
                .setPageSize(1)
                .setQ("name = '" + escapedName + "'")
                .setSpaces(fileType)
                .setOrderBy("modifiedTime desc")
                .execute();
    }
}
