/*
 * Shows the pond layout on the income form only when the fragment's feed pond type is YES, and
 * hides it for every other value. The pond-specific spinner is checked against DEFAULT first.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;

class FeedSpecificPondSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateIncomeFragment fragment;

    FeedSpecificPondSelectListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position,
                               long id) {

        // The choice comes from the fragment's getFeedPondType enum, not from the position
        // argument, so the constant name must match YES exactly.
        String selected_feed_type = fragment.getFeedPondType().name();
        app.util.FormHelper.validateSpinnerEquals(selected_feed_type, "DEFAULT",
                fragment.feedSpecificToPondSpinner);
        switch (selected_feed_type) {
            case "YES":
                FormHelper.showViewGroup(fragment.pondLayout);
                break;
            default:
                FormHelper.hideViewGroup(fragment.pondLayout);
                break;
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
