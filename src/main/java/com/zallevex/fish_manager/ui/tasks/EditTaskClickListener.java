/*
 * Opens CreateTaskActivity for an existing task by passing its uid under the "taskUid" extra;
 * AddTaskClickListener starts the same activity without that extra.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class EditTaskClickListener implements View.OnClickListener {

    final RecyclerAdapter adapter;
    final String taskUid;

    EditTaskClickListener(RecyclerAdapter adapter, String taskUid) {
        this.adapter = adapter;
        this.taskUid = taskUid;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.fragment.getActivity(), CreateTaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The uid is fixed when this listener is built, so each row opens its own task.
        intent.putExtra("taskUid", taskUid);
        adapter.fragment.startActivity(intent);
    }
}
