/*
 * Writes the picked date into the reduced-feeds fragment's shared calendar, then calls the
 * fragment's setTodayDate.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CreateReducedFeedsDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateReducedFeedsFragment fragment;

    CreateReducedFeedsDateSetListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // This is called after all three fields are set, so it sees the full new date; the
        // calendar's hour and minute keep their earlier values.
        fragment.setTodayDate();
    }
}
