/*
 * Negative-button handler for the delete dialog: it only cancels the dialog, so the reminder
 * record and its alarm are left as they were.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final ReminderRecyclerAdapter adapter;

    CancelDialogListener(ReminderRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
