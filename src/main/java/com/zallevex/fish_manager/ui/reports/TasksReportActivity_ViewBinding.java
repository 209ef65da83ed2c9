/*
 * Links TasksReportActivity's siteSpinner, reportTitle and tableLayoutReductions to views looked
 * up by id under a given root view, and clears them again on unbind. Each lookup goes through
 * ButterKnife's findRequiredViewAsType, which throws if the id is missing or the view has the
 * wrong type.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class TasksReportActivity_ViewBinding implements Unbinder {
  private TasksReportActivity target;

  public TasksReportActivity_ViewBinding(TasksReportActivity target, View source) {
    this.target = target;

    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'siteSpinner'", Spinner.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.tableLayoutReductions = Utils.findRequiredViewAsType(source, R.id.table_records_reductions, "field 'tableLayoutReductions'", TableLayout.class);
  }

  @Override
  public void unbind() {
    TasksReportActivity target = this.target;
    // A second unbind finds target null and throws, so the fields are cleared at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siteSpinner = null;
    target.reportTitle = null;
    target.tableLayoutReductions = null;
  }
}
