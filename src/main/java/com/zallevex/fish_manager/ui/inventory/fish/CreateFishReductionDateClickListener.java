/*
 * Shows a date picker for the fish reduction form that starts at the date in the fragment's shared
 * calendar and does not allow future days. The picked date is delivered to the listener passed in,
 * not handled here.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

class CreateFishReductionDateClickListener implements View.OnClickListener {

    final CreateFishReductionFragment fragment;
    final DatePickerDialog.OnDateSetListener dateSetListener;

    CreateFishReductionDateClickListener(CreateFishReductionFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
        this.fragment = fragment;
        this.dateSetListener = dateSetListener;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog dialog = new DatePickerDialog(fragment.requireContext(), dateSetListener,
                fragment.calendar.get(Calendar.YEAR), fragment.calendar.get(Calendar.MONTH),
                fragment.calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker picker = dialog.getDatePicker();
        // The maximum is the current moment, so today is the latest day that can be chosen.
        picker.setMaxDate(new Date().getTime());
        dialog.show();
    }
}
