/*
 * Reacts to a fish type choice on the reduction form by reading the uid column of the selected row
 * from the spinner's cursor adapter and handing it, with the spinner, to
 * FormHelper.validateSpinnerDefault.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreateFishReductionFishTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final CreateFishReductionFragment fragment;

    CreateFishReductionFishTypeSelectedListener(CreateFishReductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // For a cursor adapter, getItem returns the cursor moved to that position, so the read
        // below comes from the selected row.
        Cursor cursor = (Cursor) fragment.fishTypeSpinner.getAdapter().getItem(position);
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        // Validate type
        FormHelper.validateSpinnerDefault(uid, fragment.fishTypeSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
