/*
 * Spinner listener that stores the chosen site's uid on the report activity and rebuilds the
 * activity's title and table.
 */
package com.zallevex.fish_manager.ui.reports;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class SiteSpinnerListener implements AdapterView.OnItemSelectedListener {
    final TasksReportActivity activity;

    SiteSpinnerListener(TasksReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner's first child is its displayed item, recoloured white; while that child is
        // absent the whole selection is ignored and siteId stays unchanged.
        if (parent.getChildAt(0) != null) {
            ((TextView) parent.getChildAt(0)).setTextColor(Color.WHITE);
            Cursor current = (Cursor) activity.siteSpinner.getAdapter().getItem(position);
            activity.siteId = current.getString(current.getColumnIndexOrThrow("uid"));
            activity.refreshTitleAndTable();
        }
    }


    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
