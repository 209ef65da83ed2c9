/*
 * Shows a date picker for the feed form, opened on the date in the fragment's shared calendar and
 * limited to today. The date the user picks goes to the listener given at construction, not to
 * this class.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class CreateFeedDateClickListener implements View.OnClickListener{
    final CreateFeedFragment fragment;
    final DatePickerDialog.OnDateSetListener listener;

    /**
     * The listener gets the picked year, month and day, and this class never changes the calendar
     * itself.
     */
    CreateFeedDateClickListener(CreateFeedFragment fragment, DatePickerDialog.OnDateSetListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no offset is applied.
        DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireContext(), listener,
                fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH), fragment.calendar.get(Calendar.DAY_OF_MONTH));
        // Dates in the future cannot be picked
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
}
