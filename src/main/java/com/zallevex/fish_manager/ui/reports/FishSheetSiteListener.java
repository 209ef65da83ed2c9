/*
 * Handles a site chosen in the fish sheet spinner: it colours the shown text white, copies the
 * cursor row's uid into the activity's siteId and refreshes the report.
 */
package com.zallevex.fish_manager.ui.reports;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FishSheetSiteListener implements AdapterView.OnItemSelectedListener {
    final FishSheetActivity activity;

    FishSheetSiteListener(FishSheetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // With no laid-out child view, the selection is skipped completely, so siteId keeps its
        // previous value.
        TextView tv = (TextView) parent.getChildAt(0);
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
