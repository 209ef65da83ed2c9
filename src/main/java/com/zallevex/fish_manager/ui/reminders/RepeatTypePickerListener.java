/*
 * Applies a repeat unit picked from a list dialog to the fragment, updating the unit label and
 * rebuilding the summary with the current repeatNumber.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.content.DialogInterface;

class RepeatTypePickerListener implements DialogInterface.OnClickListener {
    final String[] repeatTypes;
    final CreateReminderFragment fragment;

    RepeatTypePickerListener(CreateReminderFragment fragment, String[] repeatTypes) {
        this.fragment = fragment;
        this.repeatTypes = repeatTypes;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position and is used directly as an index into repeatTypes,
        // so the array must match the list shown in the dialog.
        this.fragment.repeatUnit = this.repeatTypes[which];
        this.fragment.mRepeatTypeText.setText(this.fragment.repeatUnit);
        this.fragment.mRepeatText.setText("Every " + this.fragment.repeatNumber + " " + this.fragment.repeatUnit + "(s)");
    }
}
