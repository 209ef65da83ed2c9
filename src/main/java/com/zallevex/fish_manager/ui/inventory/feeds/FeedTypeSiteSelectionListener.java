/*
 * Reacts to the "specific to site" yes/no spinner after checking it against DEFAULT. YES shows the
 * site spinner and the pond yes/no spinner, and any other value hides both. So the pond question
 * only appears once the feed is marked site-specific.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class FeedTypeSiteSelectionListener implements AdapterView.OnItemSelectedListener {
    final CreateReducedFeedsFragment fragment;

    FeedTypeSiteSelectionListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View selectedItemView, int position, long id) {
        String feedSpecificToSiteYesNo = fragment.getFeedSpecificToSiteType().name();
        FormHelper.validateSpinnerEquals(feedSpecificToSiteYesNo, "DEFAULT", fragment.feedSpecificToSiteSpinner);
        if ("YES".equals(feedSpecificToSiteYesNo)) {
            fragment.siteSpinner.setVisibility(View.VISIBLE);
            FormHelper.showSpinner(fragment.feedSpecificToPondSpinner);
        } else {
            // GONE also drops the site spinner from layout, so it takes no space while hidden.
            fragment.siteSpinner.setVisibility(View.GONE);
            FormHelper.hideSpinner(fragment.feedSpecificToPondSpinner);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
