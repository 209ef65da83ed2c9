/*
 * Reacts to a site spinner pick: it stores the chosen row's uid on the report activity and
 * refreshes the report.
 */
package com.zallevex.fish_manager.ui.reports;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

class TransactionsSiteListener implements AdapterView.OnItemSelectedListener {
    final TransactionsReportActivity activity;

    TransactionsSiteListener(TransactionsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
                               long id) {
        // The first child is the spinner's displayed view; it is turned white, and when it is null
        // the pick is ignored. The adapter item at that position is a Cursor row, read for its
        // "uid" column.
        TextView v = (TextView) parent.getChildAt(0);
        if (v != null) {
            v.setTextColor(Color.WHITE);
            Cursor item = (Cursor) this.activity.siteSpinner.getAdapter().getItem(position);
            activity.siteUid = item.getString(item.getColumnIndexOrThrow("uid"));
            this.activity.refreshReport();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
