/*
 * Runnable that, when run, passes the activity's own mChart to its configureChart method and keeps
 * no other state.
 */
package com.zallevex.fish_manager.ui.reports;

class ChartUpdateRunnable implements Runnable {
    final TransactionsReportActivity activity;

    ChartUpdateRunnable(TransactionsReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.configureChart(activity.mChart);
    }
}
