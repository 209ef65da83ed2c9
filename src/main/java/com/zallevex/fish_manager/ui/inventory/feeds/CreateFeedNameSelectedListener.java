/*
 * Reacts to a choice in the feed-name spinner: it reads the "uid" column of the chosen row and
 * passes it, with the spinner, to FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFeedNameSelectedListener implements android.widget.AdapterView.OnItemSelectedListener{
    final CreateFeedFragment fragment;

    CreateFeedNameSelectedListener(CreateFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter item is a cursor already moved to the chosen row; getColumnIndexOrThrow
        // throws IllegalArgumentException if the result has no "uid" column.
        Cursor cursor = (Cursor) fragment.feedNameSpinner.getAdapter().getItem(position);
        String feedNameUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(feedNameUid, fragment.feedNameSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
