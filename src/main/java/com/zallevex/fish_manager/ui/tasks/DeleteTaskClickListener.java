/*
 * Dialog button that deletes one task by uid through the list fragment's task adapter, then closes
 * the dialog and reloads the list.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.DialogInterface;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class DeleteTaskClickListener implements DialogInterface.OnClickListener {

    final RecyclerAdapter adapter;
    final String taskUid;

    DeleteTaskClickListener(RecyclerAdapter adapter, String taskUid) {
        this.adapter = adapter;
        this.taskUid = taskUid;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        adapter.fragment.taskAdapter.deleteRecord(taskUid);
        dialog.dismiss();
        // The reload runs after the delete, so the requery no longer returns the removed row.
        adapter.fragment.reloadLoader();
    }
}
