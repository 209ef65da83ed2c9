/*
 * Reacts to a pond choice on the fish reduction form by reading the chosen row's uid and handing
 * it, with the spinner, to FormHelper's default check.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class PondSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

    final CreateFishReductionFragment fragment;

    PondSpinnerSelectionListener(CreateFishReductionFragment createFishReductionFragment) {
        this.fragment = createFishReductionFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        // A cursor adapter's getItem moves its cursor to row i and returns it, so the cast holds
        // only while a cursor-backed adapter is set.
        Cursor cursor = (Cursor) fragment.pondSpinner.getAdapter().getItem(i);
        // Throws IllegalArgumentException if the pond query has no uid column.
        int uidIndex = cursor.getColumnIndexOrThrow("uid");
        FormHelper.validateSpinnerDefault(cursor.getString(uidIndex), fragment.pondSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
