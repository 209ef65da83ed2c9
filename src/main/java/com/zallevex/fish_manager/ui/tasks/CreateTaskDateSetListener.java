/*
 * Receives the date picked for the task form, writes it into the fragment's shared calendar, and
 * then has the fragment refresh its date field.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CreateTaskDateSetListener implements DatePickerDialog.OnDateSetListener {

    final CreateTaskFragment fragment;

    CreateTaskDateSetListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged; March
        // arrives as 2.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.setTodayDate(fragment.date);
    }
}
