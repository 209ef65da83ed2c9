/*
 * Handles a pick in the feeds report's site spinner: the shown item turns white, the row's uid
 * becomes siteId and the report is rebuilt.
 */
package com.zallevex.fish_manager.ui.reports;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class FeedsSiteListener implements AdapterView.OnItemSelectedListener {
    final FeedsReportActivity activity;

    FeedsSiteListener(FeedsReportActivity feedsReportActivity) {
        this.activity = feedsReportActivity;
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Child 0 is the view showing the selection; while it is null the pick is ignored, so
        // siteId and the report keep their values.
        TextView textView = (TextView) parent.getChildAt(0);
        if (textView != null) {
            textView.setTextColor(Color.WHITE);
            Cursor cursor = (Cursor) activity.siteSpinner.getAdapter().getItem(position);
            activity.siteId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
            activity.refreshReport();
        }
    }
}
