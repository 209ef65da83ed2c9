/*
 * Runnable that, when run, restyles the legend of the chart held by the given LineChartActivity.
 */
package com.zallevex.fish_manager.ui.reports;

class ChartRefreshTask implements Runnable {
    final LineChartActivity activity;

    ChartRefreshTask(LineChartActivity chartAct) {
        this.activity = chartAct;
    }
    @Override
    public void run() {
        activity.styleLegend(activity.mChart);
    }
}
