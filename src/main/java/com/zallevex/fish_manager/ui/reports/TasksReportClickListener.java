/*
 * Click handler that always opens TasksReportActivity in a new task, with no ads or premium check,
 * unlike the feeds and fish sheet listeners.
 */
package com.zallevex.fish_manager.ui.reports;

import android.content.Intent;
import android.view.View;

class TasksReportClickListener implements View.OnClickListener {
    final ReportActivity reportActivity;

    TasksReportClickListener(ReportActivity reportActivity) {
        this.reportActivity = reportActivity;
    }

    @Override
    public void onClick(View view) {
        Intent reportIntent = new Intent(reportActivity, TasksReportActivity.class);
        reportIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reportActivity.startActivity(reportIntent);
    }
}
