/*
 * Reacts to a choice in the fragment's pond spinner by reading the uid column of the chosen row
 * and passing it, with the spinner, to FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class PondSpinnerListener implements AdapterView.OnItemSelectedListener {

	final CreateExpenseFragment fragment;

	PondSpinnerListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		// The adapter item is a cursor already on the chosen row; getColumnIndexOrThrow throws if
		// it has no uid column.
		Cursor cursor = (Cursor) fragment.pondSpinner.getAdapter()
				.getItem(position);
		String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
		FormHelper.validateSpinnerDefault(uid, fragment.pondSpinner);
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}
}
