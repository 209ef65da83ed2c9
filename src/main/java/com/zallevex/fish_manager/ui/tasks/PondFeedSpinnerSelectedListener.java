/*
 * Reacts to the pond feed question on the task form: it validates the answer against the DEFAULT
 * entry and shows the pond section only when the answer is YES.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class PondFeedSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateTaskFragment fragment;

    PondFeedSpinnerSelectedListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String userFeedType = fragment.getSelectedPondFeedType().name();
        // The enum is compared by name as a string, so "DEFAULT" here and "YES" below must match
        // the constant names exactly.
        FormHelper.validateSpinnerEquals(userFeedType, "DEFAULT", fragment.feedSpecificToPondSpinner);

        if ("YES".equals(userFeedType)) {
            FormHelper.showViewGroup(fragment.pondLayout);
        } else {
            FormHelper.hideViewGroup(fragment.pondLayout);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
