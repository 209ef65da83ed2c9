/*
 * Switches the feed form between general and site-specific modes. It first checks the
 * site-specificity spinner against "DEFAULT". A "YES" value then shows the site spinner and the
 * pond-specificity spinner, and any other value hides both.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFeedTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final CreateFeedFragment fragment;

    CreateFeedTypeSelectedListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The enum name is compared as text, so "DEFAULT" and "YES" must match its constants
        // exactly.
        String feedType = fragment.getSiteSpecificity().name();
        FormHelper.validateSpinnerEquals(feedType, "DEFAULT", fragment.feedSpecificToSiteSpinner);
        if ("YES".equals(feedType)) {
            fragment.siteSpinner.setVisibility(View.VISIBLE);
            FormHelper.showSpinner(fragment.feedSpecificToPondSpinner);
        } else {
            // GONE takes the site spinner out of the layout, so the rows below move up; this does
            // not change the pond layout itself.
            fragment.siteSpinner.setVisibility(View.GONE);
            FormHelper.hideSpinner(fragment.feedSpecificToPondSpinner);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
