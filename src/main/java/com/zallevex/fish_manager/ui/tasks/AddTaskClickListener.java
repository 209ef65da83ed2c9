/*
 * Starts CreateTaskActivity from the task list with no "taskUid" extra, unlike
 * EditTaskClickListener, which passes one for an existing task.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.Intent;
import android.view.View;

class AddTaskClickListener implements View.OnClickListener {

    final TasksListActivity activity;

    AddTaskClickListener(TasksListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CreateTaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
