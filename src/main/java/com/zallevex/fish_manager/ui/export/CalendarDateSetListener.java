/*
 * Takes the date picked in a date picker, writes its year, month and day into the fragment's
 * shared calendar, and then has the fragment refresh its from-date field from that calendar.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CalendarDateSetListener implements DatePickerDialog.OnDateSetListener{

    final ExportFormFragment fragment;
    CalendarDateSetListener(ExportFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
        // The picker gives a zero-based month, which matches Calendar.MONTH, so no offset is
        // applied. The calendar's time-of-day fields are left unchanged.
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // The field refreshed is always fromDate.
        fragment.setToday(fragment.fromDate);

    }
}
