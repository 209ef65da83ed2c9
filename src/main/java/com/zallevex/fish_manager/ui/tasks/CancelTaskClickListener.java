/*
 * Closes a task dialog through cancel(), so the dialog's cancel listener, if one is set, runs and
 * no task record is touched.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.DialogInterface;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class CancelTaskClickListener implements DialogInterface.OnClickListener {

    final RecyclerAdapter adapter;

    CancelTaskClickListener(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
