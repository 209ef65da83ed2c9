/*
 * Click handler that opens LineChartActivity from the given TransactionsReportActivity, adding
 * FLAG_ACTIVITY_NEW_TASK to the intent it starts.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.Intent;
import android.view.View;

class OpenLineChartListener implements View.OnClickListener {
    final TransactionsReportActivity activity;

    OpenLineChartListener(TransactionsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, LineChartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
