/*
 * Validates the pond picked on the task form by reading the uid column of the selected spinner row
 * and handing it to FormHelper's default check.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class PondItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateTaskFragment fragment;

    PondItemSelectedListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner is cursor-backed, so getItem returns the Cursor moved to this row;
        // getColumnIndexOrThrow throws if the query has no uid column.
        Cursor cr = (Cursor) fragment.pondSpinner.getAdapter().getItem(position);
        String pondUid = cr.getString(cr.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(pondUid, fragment.pondSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
