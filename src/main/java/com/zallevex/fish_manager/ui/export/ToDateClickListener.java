/*
 * Opens a date picker for the to-date field, starting on the day held in the fragment's shared
 * calendar and sending the choice to the given listener, which onCreateView supplies as a
 * ToDatePickerListener.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

class ToDateClickListener implements View.OnClickListener {
    final ExportFormFragment fragment;
    
    final DatePickerDialog.OnDateSetListener dateListener;
    
    ToDateClickListener(ExportFormFragment fragment, DatePickerDialog.OnDateSetListener dateListener) {
        this.fragment = fragment;
        this.dateListener = dateListener;
    }
    
    @Override
    public void onClick(View v) {
        // requireNonNull throws if the fragment is no longer attached to a context.
        DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(fragment.getContext()),
                dateListener,
                fragment.calendar.get(Calendar.YEAR),
                fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH));
        // The maximum is the current time at the click, so days after today cannot be picked.
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
}
