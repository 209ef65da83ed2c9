/*
 * Updates the fish reduction report when a reduction type is picked, storing the selection as a
 * key and refreshing the report.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.AdapterView;

class ReductionTypeListener implements AdapterView.OnItemSelectedListener {
    final FishReductionsReportActivity activity;

    ReductionTypeListener(FishReductionsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position is ignored; the choice is read back from the activity's getSelectedRemark()
        // and stored by its name().
        activity.remarkKey = activity.getSelectedRemark().name();
        activity.refreshReport();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
