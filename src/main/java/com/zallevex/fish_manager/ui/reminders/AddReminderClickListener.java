/*
 * Opens the create-reminder screen when the add button is clicked, passing none of the reminderUid
 * extra that editReminder uses to open an existing reminder.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.content.Intent;
import android.view.View;

class AddReminderClickListener implements View.OnClickListener {
    final ReminderListActivity activity;

    AddReminderClickListener(ReminderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this.activity, CreateReminderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
