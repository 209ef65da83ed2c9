/*
 * Opens a date picker when a site form's date field is clicked. The picker starts on the date held
 * in the fragment's shared calendar and hands the picked date to the supplied listener. The
 * fragment's calendar must already hold a date before the click.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class CreateSiteDateLayoutClickListener implements View.OnClickListener {
  final CreateSiteFragment fragment;
  final DatePickerDialog.OnDateSetListener dateSetListener;

  CreateSiteDateLayoutClickListener(
      CreateSiteFragment fragment, DatePickerDialog.OnDateSetListener dateSetListener) {
    this.fragment = fragment;
    this.dateSetListener = dateSetListener;
  }

  @Override
  public void onClick(View view) {
    DatePickerDialog dialog =
        new DatePickerDialog(
            this.fragment.requireContext(),
            this.dateSetListener,
            this.fragment.calendar.get(Calendar.YEAR),
            this.fragment.calendar.get(Calendar.MONTH),
            this.fragment.calendar.get(Calendar.DAY_OF_MONTH));
    // Dates in the future cannot be picked
    dialog.getDatePicker().setMaxDate((new Date()).getTime());
    dialog.show();
  }
}
