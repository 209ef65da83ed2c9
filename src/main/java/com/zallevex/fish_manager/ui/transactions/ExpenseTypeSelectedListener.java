/*
 * Adjusts the expense form each time the expense type spinner changes. It reads the selected type
 * name, passes it to FormHelper.validateSpinnerEquals against DEFAULT, then shows or hides the
 * category section and the name field. FEEDS and FISH also show a notice about where those
 * expenses are recorded; every other type hides that notice.
 */
package com.zallevex.fish_manager.ui.transactions;

import android.view.View;
import android.widget.AdapterView;

import com.zallevex.fish_manager.R;

import app.util.FormHelper;

class ExpenseTypeSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateExpenseFragment fragment;

    ExpenseTypeSelectedListener(CreateExpenseFragment transactionsListActivity) {
        fragment = transactionsListActivity;

    }

    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        String type = fragment.getSelectedExpenseType().name();
        FormHelper.validateSpinnerEquals(type, "DEFAULT", fragment.expenseType);
        // At most one of the two inputs is visible: CATEGORY shows the category section, OTHER
        // shows the name field, and FEEDS, FISH and any other type hide both.
        switch (type) {
            case "CATEGORY":
                FormHelper.showViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                break;
            case "OTHER":
                FormHelper.showLayout(fragment.nameLayout);
                FormHelper.hideViewGroup(fragment.categoryLayout);
                break;
            case "FEEDS":
                FormHelper.hideViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                fragment.archive_message_view.setText(fragment.getResources().getString(R.string.feeds_expense_added_under_inventory));
                fragment.archive_message_view.setVisibility(View.VISIBLE);
                // Returning here skips the last step, which would hide the notice just made
                // visible.
                return;
            case "FISH":
                FormHelper.hideViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                fragment.archive_message_view.setText(fragment.getResources().getString(R.string.fish_purchase_expense_added_under_inventory));
                fragment.archive_message_view.setVisibility(View.VISIBLE);
                return;
            default:
                FormHelper.hideViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                break;

        }
        fragment.archive_message_view.setVisibility(View.GONE);
    }

    public void onNothingSelected(AdapterView<?> parent) {

    }
}
