/*
 * Forwards a click on the repeat-type control to the fragment's selectRepeatType.
 * DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap opens one picker.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class SelectRepeatTypeClickListener extends DebouncingOnClickListener {
    final CreateReminderFragment_ViewBinding binding;
    final CreateReminderFragment target;

    SelectRepeatTypeClickListener(CreateReminderFragment_ViewBinding binding, CreateReminderFragment createReminderFragment) {
        this.binding = binding;
        this.target = createReminderFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.selectRepeatType(view);
    }
}
