/*
 * Shows a date picker for the expense form, opened on the date held in the fragment's shared
 * calendar and reporting the chosen date to the listener given at construction.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class DateButtonClickListener implements View.OnClickListener {

	final CreateExpenseFragment fragment;
	final DatePickerDialog.OnDateSetListener dateSetListener;

	DateButtonClickListener(CreateExpenseFragment transactionsListActivity,
							DatePickerDialog.OnDateSetListener listener) {
		fragment = transactionsListActivity;
		this.dateSetListener = listener;
	}

	@Override
	public void onClick(View view) {
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so the fields pass through
		// unchanged.
		DatePickerDialog datePick = new DatePickerDialog(
				fragment.requireContext(),
				dateSetListener,
				fragment.calendar.get(Calendar.YEAR),
				fragment.calendar.get(Calendar.MONTH),
				fragment.calendar.get(Calendar.DAY_OF_MONTH));
		// Do not allow dates after today
		datePick.getDatePicker().setMaxDate(new Date().getTime());
		datePick.show();
	}
}
