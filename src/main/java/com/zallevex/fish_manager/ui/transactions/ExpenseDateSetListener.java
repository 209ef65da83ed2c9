package com.zallevex.fish_manager.ui.transactions;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Writes the picked date into the fragment's shared calendar, then refreshes the date label.
 */
class ExpenseDateSetListener implements DatePickerDialog.OnDateSetListener {

	final CreateExpenseFragment fragment;

	ExpenseDateSetListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// Set the Calendar object's year, month, day based on parameters
		// passed by onDateSet.
		fragment.calendar.set(Calendar.YEAR, year);
		// monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged; March arrives
		// as 2.
		fragment.calendar.set(Calendar.MONTH, monthOfYear);
		fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// Update the date label.
		fragment.setToday(fragment.date);
	}
}
