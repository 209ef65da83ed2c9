/*
 * Reacts to the reason chosen for a feed reduction. It checks the remark spinner against
 * "DEFAULT", and shows the fed-by layout only when the reason's name equals
 * ReducedFeedsReason.CONSUMED.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.AdapterView;

import app.enums.ReducedFeedsReason;
import app.util.FormHelper;

class ReducedFeedConsumedListener implements AdapterView.OnItemSelectedListener {
    final CreateReducedFeedsFragment fragment;

    ReducedFeedConsumedListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The remark type is compared by enum name, so the CONSUMED check only matches when its
        // constant name matches ReducedFeedsReason's.
        String remarkType = fragment.getRemarkType().name();
        FormHelper.validateSpinnerEquals(remarkType, "DEFAULT", fragment.remarkSpinner);
        // The "fed by" field only applies to consumed feeds
        if (ReducedFeedsReason.CONSUMED.name().equals(remarkType)) {
            FormHelper.showLayout(fragment.fedByLayout);
        } else {
            // Every other reason, including "DEFAULT", hides the fed-by layout.
            FormHelper.hideLayout(fragment.fedByLayout);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
