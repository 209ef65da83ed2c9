/*
 * Shows a date picker for the fish form that opens on the date held in the fragment's shared
 * calendar and does not allow future days. The chosen date goes to the listener passed in, not to
 * this class.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

class CreateFishDateClickListener implements View.OnClickListener {

    final CreateFishFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    CreateFishDateClickListener(CreateFishFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), dateSetListener,
                fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        // The maximum is the current moment, so today is the latest day the picker offers.
        picker.setMaxDate(new Date().getTime());
        dialog.show();
    }
}
