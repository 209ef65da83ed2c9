/*
 * Runnable that resets a pie chart to an empty state: it clears the centre text, hides the
 * description and sets the data built by the activity's buildEmptyChartData.
 */
package com.zallevex.fish_manager.ui.reports;

import com.github.mikephil.charting.charts.PieChart;

class PieChartRefreshRunnable implements Runnable {
    final TransactionsReportActivity activity;
    final PieChart chart;

    PieChartRefreshRunnable(TransactionsReportActivity activity, PieChart chart) {
        this.activity = activity;
        this.chart = chart;
    }

    @Override
    public void run() {
        chart.invalidate();
        chart.setCenterText("");
        // The hole radius is set on the activity's mChart, not on the chart passed in.
        activity.mChart.setHoleRadius(8);
        chart.getDescription().setEnabled(false); // Hide description
        chart.setData(activity.buildEmptyChartData());
    }
}
