/*
 * Reacts to a choice in the pond spinner: it reads the "uid" of the chosen row and passes it, with
 * the spinner, to FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFeedPondSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final CreateFeedFragment fragment;

    CreateFeedPondSelectedListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The cast holds only while the spinner has a cursor-based adapter, such as the
        // PondSpinnerAdapter set when a site is chosen.
        Cursor cursor = (Cursor) fragment.pondSpinner.getAdapter().getItem(position);
        String pondUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(pondUid, fragment.pondSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
