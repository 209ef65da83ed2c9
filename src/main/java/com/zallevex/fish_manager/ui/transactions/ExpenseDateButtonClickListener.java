/*
 * Shows a date picker opened on the date held in the fragment's calendar, with the picked date
 * reported to the given listener and later dates blocked.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

class ExpenseDateButtonClickListener implements View.OnClickListener {

	final CreateExpenseFragment fragment;
	final DatePickerDialog.OnDateSetListener dateSetListener;
	
	ExpenseDateButtonClickListener(CreateExpenseFragment transactionsListActivity,
								   DatePickerDialog.OnDateSetListener listener) {
		fragment = transactionsListActivity;
		this.dateSetListener = listener;
	}

	@Override
	public void onClick(View view) {
		DatePickerDialog datePick = new DatePickerDialog(
				fragment.requireContext(),
				dateSetListener,
				fragment.calendar.get(Calendar.YEAR),
				fragment.calendar.get(Calendar.MONTH),
				fragment.calendar.get(Calendar.DAY_OF_MONTH));
		// Do not allow dates after today
		datePick.getDatePicker().setMaxDate(new Date().getTime());
		// The limit comes from the clock at each click, so it stays at the current day even if the
		// form stays open across midnight.
		datePick.show();
	}
}
