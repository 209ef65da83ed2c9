/*
 * Opens a date picker for the task form at the date held in the fragment's calendar and reports
 * the choice to the supplied listener, such as CreateTaskDateSetListener.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DateFieldClickListener implements View.OnClickListener {

    final CreateTaskFragment fragment;
    final DatePickerDialog.OnDateSetListener listener;

    DateFieldClickListener(CreateTaskFragment fragment, DatePickerDialog.OnDateSetListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // requireContext throws IllegalStateException if the fragment is no longer attached when
        // the field is clicked.
        new DatePickerDialog(
                        fragment.requireContext(),
                        listener,
                        fragment.calendar.get(Calendar.YEAR),
                        fragment.calendar.get(Calendar.MONTH),
                        fragment.calendar.get(Calendar.DAY_OF_MONTH))
                .show();
    }
}
