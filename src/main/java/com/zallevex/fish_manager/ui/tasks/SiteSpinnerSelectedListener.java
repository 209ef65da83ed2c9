/*
 * Handles the site feed question on the task form: after validating the answer against DEFAULT, a
 * YES shows the site spinner and the pond feed question, and any other answer hides both.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class SiteSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateTaskFragment fragment;

    SiteSpinnerSelectedListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String userFeedType = fragment.getSelectedSiteFeedType().name();

        FormHelper.validateSpinnerEquals(userFeedType, "DEFAULT", fragment.feedSpecificToSiteSpinner);

        if ("YES".equals(userFeedType)) {
            fragment.siteSpinner.setVisibility(View.VISIBLE);
            FormHelper.showSpinner(fragment.feedSpecificToPondSpinner);
        } else {
            // GONE rather than INVISIBLE, so the hidden site spinner takes no space in the layout.
            fragment.siteSpinner.setVisibility(View.GONE);
            FormHelper.hideSpinner(fragment.feedSpecificToPondSpinner);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
