/*
 * Dialog button handler whose click does nothing itself, so any dismissal is left to the dialog.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.content.DialogInterface;

class NoOpCancelListener implements DialogInterface.OnClickListener {
    final CreateReminderFragment fragment;

    NoOpCancelListener(CreateReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
