/*
 * Dialog button that marks a task DONE, saves the date and notes typed in the dialog through the
 * fragment's task adapter, then closes the dialog and reloads the list.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.widget.EditText;

import app.enums.PlanStatus;
import app.model.TaskModel;
import core.base.app.sync.SyncStatus;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class UpdateTaskClickListener implements DialogInterface.OnClickListener {

    final RecyclerAdapter adapter;
    final TaskModel task;
    final EditText dateText;
    final EditText notesText;

    UpdateTaskClickListener(RecyclerAdapter adapter, EditText dateText, EditText notesText, TaskModel task) {
        this.adapter = adapter;
        this.dateText = dateText;
        this.notesText = notesText;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Both values are saved as the text typed in the fields, so the date keeps whatever format
        // its field shows.
        String date = dateText.getText().toString();
        String notes = notesText.getText().toString();
        ContentValues cv = new ContentValues();
        cv.put("date", date);
        cv.put("notes", notes);
        cv.put("plan_status", PlanStatus.DONE.name());
        // A task still NOT_SYNCED keeps that status; any other status, including null, is set to
        // EDITED.
        if (!SyncStatus.NOT_SYNCED.name().equals(task.getSyncStatus())) {
            cv.put("sync_status", SyncStatus.EDITED.name());
        }
        adapter.fragment.taskAdapter.updateRecord(task.getUid(), cv);
        dialog.dismiss();
        // Refresh list
        adapter.fragment.reloadLoader();
    }
}
