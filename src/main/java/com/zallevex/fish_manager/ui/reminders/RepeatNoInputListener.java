/*
 * Handles the OK button of the repeat-count dialog by copying the entered number into the fragment
 * and refreshing its count and summary labels. Both paths set repeatNumber first, because the
 * summary text is built from it together with the current repeatUnit.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.content.DialogInterface;
import android.widget.EditText;

class RepeatNoInputListener implements DialogInterface.OnClickListener {
    final EditText text;
    final CreateReminderFragment fragment;

    RepeatNoInputListener(CreateReminderFragment fragment, EditText text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        // an empty input falls back to repeating every 1 unit
        if (this.text.getText().toString().trim().length() == 0) {
            // For example, blank input with unit "Day" gives the count "1" and the summary "Every
            // 1 Day(s)".
            this.fragment.repeatNumber = Integer.toString(1);
            this.fragment.mRepeatNoText.setText(this.fragment.repeatNumber);
            this.fragment.mRepeatText.setText("Every " + this.fragment.repeatNumber + " " + this.fragment.repeatUnit + "(s)");
            return;
        }
        // Surrounding spaces are removed before the number is stored.
        this.fragment.repeatNumber = this.text.getText().toString().trim();
        this.fragment.mRepeatNoText.setText(this.fragment.repeatNumber);
        this.fragment.mRepeatText.setText("Every " + this.fragment.repeatNumber + " " + this.fragment.repeatUnit + "(s)");
    }
}
