/*
 * Shows the site spinner and the pond-specific spinner only while the site-specific spinner reads
 * YES, and hides both otherwise, after passing the type to FormHelper.validateSpinnerEquals.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class FeedSiteSpecificListener implements AdapterView.OnItemSelectedListener {

	final CreateExpenseFragment fragment;

	FeedSiteSpecificListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;

	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
							   long id) {
		String type = fragment.getSelectedSiteFeedType().name();
		FormHelper.validateSpinnerEquals(type, "DEFAULT",
				fragment.feedSpecificToSiteSpinner);
		if ("YES".equals(type)) {
			fragment.siteSpinner.setVisibility(View.VISIBLE);
			FormHelper.showSpinner(fragment.feedSpecificToPondSpinner);
		} else {
			fragment.siteSpinner.setVisibility(View.GONE);
			// The pond section itself is toggled by the pond-specific spinner's own listener, not
			// here.
			FormHelper.hideSpinner(fragment.feedSpecificToPondSpinner);
		}
	}

	public void onNothingSelected(AdapterView<?> parent) {

	}

}
