/*
 * Reacts to a site chosen in the fish reduction report's spinner: it colours the shown text white,
 * stores the row's uid as the activity's siteId and refreshes the report.
 */
package com.zallevex.fish_manager.ui.reports;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FishReductionSiteListener implements AdapterView.OnItemSelectedListener {
    final FishReductionsReportActivity activity;

    FishReductionSiteListener(FishReductionsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        TextView tv = (TextView) parent.getChildAt(0);
        // getChildAt(0) can be null before the spinner has laid out its view; the whole selection
        // is then ignored, including the siteId update.
        if (tv != null) {
            tv.setTextColor(Color.WHITE);
            Cursor cursor = (Cursor) activity.siteSpinner.getAdapter().getItem(position);
            activity.siteId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            activity.refreshReport();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
