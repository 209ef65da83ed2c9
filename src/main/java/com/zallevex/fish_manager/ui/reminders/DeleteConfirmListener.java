/*
 * Positive-button handler for the delete dialog. It removes the reminder record by uid, cancels
 * its alarm by numeric id, and then recreates the list activity so the list is rebuilt without
 * that row.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.content.Context;
import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final String uid;
    final Context context;
    final long reminderId;
    final ReminderRecyclerAdapter adapter;

    DeleteConfirmListener(ReminderRecyclerAdapter adapter, String uid, Context context, long reminderId) {
        this.adapter = adapter;
        this.uid = uid;
        this.context = context;
        this.reminderId = reminderId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.adapter.reminderAdapter.deleteRecord(this.uid);
        // The alarm is keyed by the numeric id rather than the uid, which is why the listener
        // carries both.
        this.adapter.alarmHelper.cancelAlarm(this.context, this.reminderId);
        this.adapter.activity.recreate();
        dialog.cancel();
    }
}
