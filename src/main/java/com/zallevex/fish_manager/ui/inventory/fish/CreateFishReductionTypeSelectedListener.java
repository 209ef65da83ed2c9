/*
 * Handles the reduction-kind spinner. The fragment's selected type is turned into its enum
 * constant name and checked against "DEFAULT". That name then decides whether the price and
 * customer inputs are shown, only for "SOLD", or hidden for every other kind.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFishReductionTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final CreateFishReductionFragment fragment;

    CreateFishReductionTypeSelectedListener(CreateFishReductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // name() gives the constant's exact text, so the comparisons with "DEFAULT" and "SOLD"
        // depend on those constant names.
        String fishTypeUid = fragment.getSelectedType().name();
        // Validate type
        FormHelper.validateSpinnerEquals(fishTypeUid, "DEFAULT", fragment.typeSpinner);

        // Price and customer only apply to sales
        if ("SOLD".equals(fishTypeUid)) {
            FormHelper.showLayout(fragment.priceLayout);
            FormHelper.showLayout(fragment.customerLayout);

        } else {
            // Any kind other than SOLD, including the default entry, hides both inputs.
            FormHelper.hideLayout(fragment.priceLayout);
            FormHelper.hideLayout(fragment.customerLayout);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
