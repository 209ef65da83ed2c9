/*
 * Handles a pick in the feeds report's feed-name spinner by storing that row's uid as feedNameId
 * and rebuilding the report.
 */
package com.zallevex.fish_manager.ui.reports;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class FeedNameListener implements AdapterView.OnItemSelectedListener {
    final FeedsReportActivity activity;

    FeedNameListener(FeedsReportActivity feedsReportActivity) {
        this.activity = feedsReportActivity;
    }

    @Override public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) activity.feedNameSpinner.getAdapter().getItem(position);
        activity.feedNameId = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        // Runs after feedNameId is set, so the rebuilt report reads the newly picked feed.
        activity.refreshReport();
    }
}
