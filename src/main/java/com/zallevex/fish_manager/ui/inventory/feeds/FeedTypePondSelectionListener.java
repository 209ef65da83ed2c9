/*
 * Reacts to the "specific to pond" yes/no spinner. It checks the value against DEFAULT and shows
 * the pond layout only for YES; any other value, DEFAULT included, hides it.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class FeedTypePondSelectionListener implements AdapterView.OnItemSelectedListener {
    final CreateReducedFeedsFragment fragment;

    FeedTypePondSelectionListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The value comes from the fragment's enum getter, not the position argument, and is
        // compared by constant name.
        String feedSpecificToPondYesNo = fragment.getFeedSpecificToPondType().name();
        FormHelper.validateSpinnerEquals(feedSpecificToPondYesNo, "DEFAULT", fragment.feedSpecificToPondSpinner);
        if ("YES".equals(feedSpecificToPondYesNo)) {
            FormHelper.showViewGroup(fragment.pondLayout);
        } else {
            FormHelper.hideViewGroup(fragment.pondLayout);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
