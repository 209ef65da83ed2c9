/*
 * Keeps the transactions pager and the new-entry button in step with the tab bar. Selecting a tab
 * moves the pager to the same page and relabels the button: income for tab 0, expense for any
 * other tab. This matches the form that FabClickListener opens for the same tab.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.widget.Button;

import com.zallevex.fish_manager.R;
import com.google.android.material.tabs.TabLayout;

class TransactionTabListener implements TabLayout.OnTabSelectedListener {
	final TransactionsListActivity activity;

	TransactionTabListener(TransactionsListActivity transactionsListActivity) {
		this.activity = transactionsListActivity;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		activity.viewPager.setCurrentItem(tab.getPosition());
		Button fabNew = activity.fabNew;
		if (tab.getPosition() == 0) {
			fabNew.setText(activity.getString(R.string.income));
		} else {
			fabNew.setText(activity.getString(R.string.Expense));
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	/**
	 * Reselecting the current tab changes neither the pager nor the button label.
	 */
	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}
}
