/*
 * Reacts to a choice in the fragment's category spinner by reading the uid column of the chosen
 * row and passing it, with the spinner, to FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CategorySpinnerListener implements AdapterView.OnItemSelectedListener {

	final CreateExpenseFragment fragment;

	CategorySpinnerListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		// Each adapter item is a cursor already moved to the chosen row, so the cast and column
		// read need no seek; getColumnIndexOrThrow throws if the uid column is absent.
		Cursor cursor = (Cursor) fragment.categorySpinner.getAdapter()
				.getItem(position);
		String uid = cursor.getString(cursor
				.getColumnIndexOrThrow("uid"));
		FormHelper.validateSpinnerDefault(uid, fragment.categorySpinner);
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
