/*
 * Runnable that installs prepared PieData on a pie chart with a one-second animation on both axes,
 * then hides the description and centre text.
 */
package com.zallevex.fish_manager.ui.reports;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

class PieChartSetupRunnable implements Runnable {
    final TransactionsReportActivity activity;
    final PieChart chart;
    final PieData data;

    PieChartSetupRunnable(TransactionsReportActivity activity, PieChart chart, PieData data) {
        this.activity = activity;
        this.chart = chart;
        this.data = data;
    }

    @Override
    public void run() {
        chart.invalidate();
        // Both durations are in milliseconds, so each axis animates over one second.
        chart.animateXY(1000, 1000); // Animation
        chart.setData(data);
        chart.getDescription().setEnabled(false); // Hide description
        chart.setCenterText("");
        // As in the refresh runnable, the hole radius goes to the activity's mChart.
        activity.mChart.setHoleRadius(8);
    }
}
