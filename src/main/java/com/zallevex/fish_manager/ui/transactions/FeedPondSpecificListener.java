/*
 * Shows the pond section of the expense form only while the pond-specific spinner reads YES; any
 * other value, DEFAULT included, hides it. Before that, the type name is passed to
 * FormHelper.validateSpinnerEquals.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class FeedPondSpecificListener implements AdapterView.OnItemSelectedListener {

	final CreateExpenseFragment fragment;

	FeedPondSpecificListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		String type = fragment.getSelectedPondFeedType().name();
		FormHelper.validateSpinnerEquals(type, "DEFAULT",
				fragment.feedSpecificToPondSpinner);
		if ("YES".equals(type)) {
			FormHelper.showViewGroup(fragment.pondLayout);
		} else {
			FormHelper.hideViewGroup(fragment.pondLayout);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

}
