/*
 * Sets which parts of the income form are shown for the income type, which is read from the
 * fragment's getIncomeType enum. CATEGORY shows the category layout and OTHER shows the name
 * field. FISH hides both and displays a message that fish income is added under inventory. DEFAULT
 * and any other value hide both fields.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;

import com.zallevex.fish_manager.R;

class IncomeTypeSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateIncomeFragment fragment;

    IncomeTypeSelectListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position,
                               long id) {
        String selected_income_type = fragment.getIncomeType().name();
        app.util.FormHelper.validateSpinnerEquals(selected_income_type, "DEFAULT",
                fragment.incomeType);
        switch (selected_income_type) {
            case "CATEGORY":
                FormHelper.showViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                break; // Income category
            case "FISH":
                FormHelper.hideViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                fragment.archive_message_view.setText(fragment.getResources().getString(R.string.fish_income_added_under_inventory));
                fragment.archive_message_view.setVisibility(android.view.View.VISIBLE);
                // FISH returns here so the closing GONE call is skipped. Every other branch falls
                // through and hides the archive message, which clears it after an earlier FISH
                // choice.
                return;
            case "OTHER": // Other income
                FormHelper.showLayout(fragment.nameLayout);
                FormHelper.hideViewGroup(fragment.categoryLayout);
                break;
            default:
                FormHelper.hideViewGroup(fragment.categoryLayout);
                FormHelper.hideLayout(fragment.nameLayout);
                break;
        }
        fragment.archive_message_view.setVisibility(android.view.View.GONE);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
