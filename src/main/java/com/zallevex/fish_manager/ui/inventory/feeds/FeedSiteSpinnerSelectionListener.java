/*
 * Handles a site choice in the reduced-feeds form. It validates the choice, then rebuilds the pond
 * spinner so it lists only that site's ponds. When the form is editing an existing reduced-feed
 * record (reducedFeedId set), it also looks up that record's pond and preselects it. So the pond
 * spinner can only be restored after a site has been selected here.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;
import app.util.PondSpinnerAdapter;

import com.zallevex.fish_manager.R;

class FeedSiteSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final CreateReducedFeedsFragment fragment;

    FeedSiteSpinnerSelectionListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) fragment.siteSpinner.getAdapter().getItem(position);

        // get the id from cursor properties
        String feed_specific_to_site_id = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(feed_specific_to_site_id, fragment.siteSpinner);
        // Populate the other spinner
        if ("default".equals(feed_specific_to_site_id)) {
            fragment.pondSpinner.setAdapter(null);
        } else {
            // A new adapter is built on each selection, so the pond choices always belong to the
            // site just chosen.
            PondSpinnerAdapter pondSpinnerAdapter = new PondSpinnerAdapter(fragment.getActivity(), R.layout.spinner_dropdown_item, feed_specific_to_site_id);
            pondSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fragment.pondSpinner.setAdapter(pondSpinnerAdapter);
            // The saved pond is restored only in edit mode. A null lookup cursor restores nothing,
            // and a blank pond_id leaves the default selection.
            if (fragment.reducedFeedId != null) {
                Cursor reducedFeedsCursor = fragment.reducedFeedsAdapter.getReducedFeed(fragment.reducedFeedId);
                if (reducedFeedsCursor != null) {
                    String pond_uid = reducedFeedsCursor.getString(reducedFeedsCursor.getColumnIndexOrThrow("pond_id"));
                    if (!FormHelper.isBlank(pond_uid)) {
                        // Runs after setAdapter, so the search walks this site's pond rows for the
                        // one whose "uid" equals the stored pond_id.
                        int spinnerPosition = FormHelper.findCursorPosition(fragment.pondSpinner, "uid", pond_uid);
                        fragment.pondSpinner.setSelection(spinnerPosition);
                    }
                    reducedFeedsCursor.close();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
