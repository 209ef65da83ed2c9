/*
 * Click handler that opens a date picker, starting on the date held in the fragment's shared
 * calendar, and passes the chosen date to the listener supplied at construction.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

class DatePickerClickListener implements View.OnClickListener{

    final DatePickerDialog.OnDateSetListener listener;
    final ExportFormFragment fragment;
    DatePickerClickListener(ExportFormFragment fragment, DatePickerDialog.OnDateSetListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // getContext is null once the fragment is detached, and requireNonNull then throws
        // NullPointerException instead of building a dialog.
        DatePickerDialog dlg = new DatePickerDialog(Objects.requireNonNull(fragment.getContext()),
                listener,
                fragment.calendar.get(Calendar.YEAR),
                fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH));
        // Caps the selectable date at the current moment so no future date can be chosen; no
        // minimum date is set.
        dlg.getDatePicker().setMaxDate(new Date().getTime());
        dlg.show();
    }
}
