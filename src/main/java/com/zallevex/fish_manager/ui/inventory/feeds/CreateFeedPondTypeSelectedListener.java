/*
 * Shows or hides the pond part of the feed form, depending on whether the feed is marked as
 * specific to one pond. Before that, it checks the pond-specificity spinner against its "DEFAULT"
 * value.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFeedPondTypeSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final CreateFeedFragment fragment;

    CreateFeedPondTypeSelectedListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The enum value is compared by its name, so the text "DEFAULT" and "YES" must match its
        // constants exactly.
        String feedPondSpecificity = fragment.getPondSpecificity().name();
        FormHelper.validateSpinnerEquals(feedPondSpecificity, "DEFAULT", fragment.feedSpecificToPondSpinner);

        // Any value other than "YES", including "DEFAULT", hides the pond layout.
        if ("YES".equals(feedPondSpecificity)) {
            FormHelper.showViewGroup(fragment.pondLayout);
        } else {
            FormHelper.hideViewGroup(fragment.pondLayout);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
