/*
 * Opens a date picker for the pond form when clicked. The picker is seeded from the fragment's
 * calendar year, month and day, and the result goes to the injected OnDateSetListener.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class CreatePondDatePickerClickListener implements View.OnClickListener
{

    final CreatePondFragment fragment;

    final DatePickerDialog.OnDateSetListener listener;

    CreatePondDatePickerClickListener(CreatePondFragment fragment,
            DatePickerDialog.OnDateSetListener listener)
    {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v)
    {
        DatePickerDialog dateDialog =
                new DatePickerDialog( fragment.requireContext(),
                                      listener,
                                      fragment.calendar.get(Calendar.YEAR),
                                      fragment.calendar.get(Calendar.MONTH),
                                      fragment.calendar.get(Calendar.DAY_OF_MONTH));

        // Caps the picker at now, so only today or an earlier day can be chosen. The dialog is
        // rebuilt on each click, so the initial day follows any date picked earlier.
        dateDialog.getDatePicker().setMaxDate(new Date().getTime());
        dateDialog.show();
    }
}
