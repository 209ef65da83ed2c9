/*
 * Writes the day picked in the dialog into the fragment's shared calendar, then calls the
 * fragment's setDateToToday.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CreateFishDateSetListener implements DatePickerDialog.OnDateSetListener {
    final CreateFishFragment fragment;

    CreateFishDateSetListener(CreateFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.calendar.set(Calendar.YEAR, year);
        // DatePicker reports the month zero-based, as Calendar.MONTH expects, so no offset is
        // applied; for example, March arrives as 2.
        fragment.calendar.set(Calendar.MONTH, month);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        fragment.setDateToToday();

    }
}
