/*
 * Shows or hides the site spinner and the pond-specific spinner together on the income form,
 * according to the fragment's feed site type. YES shows both, and any other value hides both. The
 * site spinner is set to GONE rather than INVISIBLE, so it takes up no space while hidden.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;

class FeedSpecificSiteSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateIncomeFragment fragment;

    FeedSpecificSiteSelectListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position,
                               long id) {
        String selected_feed_type = fragment.getFeedSiteType().name();
        // The check against DEFAULT runs before the visibility switch, so it happens even when the
        // spinners end up hidden.
        app.util.FormHelper.validateSpinnerEquals(selected_feed_type, "DEFAULT",
                fragment.feedSpecificToSiteSpinner);
        switch (selected_feed_type) {
            case "YES":
                fragment.siteSpinner.setVisibility(android.view.View.VISIBLE); // Show site spinner
                FormHelper.showSpinner(fragment.feedSpecificToPondSpinner); // Show pond spinner
                break;
            default:
                fragment.siteSpinner.setVisibility(android.view.View.GONE); // Hide site spinner
                FormHelper.hideSpinner(fragment.feedSpecificToPondSpinner); // Hide pond spinner
                break;
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
