/*
 * Reacts to a choice in the reduced-feeds name spinner: it reads the "uid" column of the chosen
 * row and passes it, with the spinner, to FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class ReducedFeedNameSelectedListener implements AdapterView.OnItemSelectedListener {
    final CreateReducedFeedsFragment fragment;

    ReducedFeedNameSelectedListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item at the position is a cursor already on that row; a missing "uid" column
        // makes getColumnIndexOrThrow throw.
        Cursor cursor = (Cursor) fragment.feedNameSpinner.getAdapter().getItem(position);
        String reducedFeedNameUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(reducedFeedNameUid, fragment.feedNameSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
