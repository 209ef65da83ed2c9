/*
 * Stores the picked day in the fragment's shared calendar and writes it into the to-date field as
 * yyyy-MM-dd.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class ToDatePickerListener implements DatePickerDialog.OnDateSetListener {
    final ExportFormFragment fragment;
    
    ToDatePickerListener(ExportFormFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        fragment.calendar.set(Calendar.YEAR, year);
        // The picker's month is zero-based like Calendar.MONTH, so it is stored unchanged.
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, day);
        // Must follow the three set calls, because setToday formats the calendar's current value.
        fragment.setToday(fragment.toDate);
    }
}
