/*
 * Reacts to a pond being picked in the reduced-feeds form. It reads the chosen row's "uid" column
 * and runs the form's default-value check for the pond spinner with it.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class FeedPondSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final CreateReducedFeedsFragment fragment;

    FeedPondSpinnerSelectionListener(CreateReducedFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the pond adapter to return Cursor rows; getColumnIndexOrThrow throws
        // if the row has no "uid" column.
        Cursor cursor = (Cursor) fragment.pondSpinner.getAdapter().getItem(position);
        // get the id from cursor properties
        String pondId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(pondId, fragment.pondSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
