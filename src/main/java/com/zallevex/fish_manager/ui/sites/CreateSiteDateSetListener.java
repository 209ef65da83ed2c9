/*
 * Stores a date picked in the dialog in the site fragment's shared calendar, then calls the
 * fragment's setDateToToday with its date field.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

class CreateSiteDateSetListener implements DatePickerDialog.OnDateSetListener
{

    final CreateSiteFragment fragment;

    CreateSiteDateSetListener(CreateSiteFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
    {
        fragment.calendar.set(Calendar.YEAR, year);
        fragment.calendar.set(Calendar.MONTH, monthOfYear);
        fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Called only once all three calendar fields hold the picked day. Month values from
        // DatePicker and Calendar.MONTH are both zero-based, so no conversion is made.
        fragment.setDateToToday(fragment.date);
    }
}
