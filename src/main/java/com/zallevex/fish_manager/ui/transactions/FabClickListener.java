/*
 * Starts the create form for the tab selected in TransactionsListActivity: tab 0 opens the income
 * form, and any other position opens the expense form.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.content.Intent;
import android.view.View;

class FabClickListener implements View.OnClickListener {
    final TransactionsListActivity activity;

    FabClickListener(TransactionsListActivity transactionsListActivity) {
        this.activity = transactionsListActivity;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The selected tab is read at click time, so the choice follows the tab the user is
        // currently on.
        if (activity.tabLayout.getSelectedTabPosition() == 0) {
            intent = new Intent(activity, CreateIncomeActivity.class);
        } else {
            intent = new Intent(activity, CreateExpenseActivity.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
