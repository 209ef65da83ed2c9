/*
 * Leaves the expense form for the expense category list by starting that list screen and then
 * finishing the fragment's host activity, so the form is not left behind it.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zallevex.fish_manager.ui.actions.expense_categories.ExpenseCategoryListActivity;

import java.util.Objects;

class ExpenseCategoryClickListener implements View.OnClickListener {

	final CreateExpenseFragment fragment;

	ExpenseCategoryClickListener(CreateExpenseFragment transactionsListActivity) {
		fragment = transactionsListActivity;
	}

	@Override
	public void onClick(View view) {
		Activity activity = fragment.getActivity();
		final Intent intent = new Intent(activity, ExpenseCategoryListActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// requireNonNull throws if the fragment has no activity, before finish is ever reached.
		Objects.requireNonNull(activity).startActivity(intent);
		activity.finish();
	}

}
