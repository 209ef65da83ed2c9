/*
 * Opens the pond creation screen from the expense form, passing the uid of the site currently
 * selected in the fragment as the siteUid extra.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

class AddPondClickListener implements View.OnClickListener {

	final CreateExpenseFragment fragment;

	AddPondClickListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(fragment.getContext(), CreatePondActivity.class);
		// The new-task flag starts the screen in a new task rather than on top of the host
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("siteUid", fragment.getSelectedSiteUid());
		fragment.startActivity(intent);
	}

}
