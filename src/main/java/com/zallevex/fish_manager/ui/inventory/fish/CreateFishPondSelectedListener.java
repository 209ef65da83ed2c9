/*
 * Reacts to a pond choice on the fish form by reading the selected row's uid column from the
 * spinner's cursor adapter and passing it, with the spinner, to FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFishPondSelectedListener implements AdapterView.OnItemSelectedListener {
    final CreateFishFragment fragment;

    CreateFishPondSelectedListener(CreateFishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A cursor adapter's item at a position is its cursor moved to that row, so the cast and
        // getString read the chosen pond.
        Cursor cursor = (Cursor) fragment.pondSpinner.getAdapter().getItem(position);
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        // Validate pond
        FormHelper.validateSpinnerDefault(uid, fragment.pondSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
