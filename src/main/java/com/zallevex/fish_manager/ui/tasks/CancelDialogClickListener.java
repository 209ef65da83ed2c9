/*
 * Dialog button handler that cancels its dialog, which also fires any cancel listener set on that
 * dialog, and changes no data.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.content.DialogInterface;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final RecyclerAdapter adapter;

    CancelDialogClickListener(RecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
