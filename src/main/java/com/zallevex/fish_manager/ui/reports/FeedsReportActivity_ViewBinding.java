/*
 * Connects the six view fields of a FeedsReportActivity to views found by id inside a source view,
 * and later releases them. The constructor fills each field through Utils.findRequiredViewAsType,
 * which also checks the view's type against the field's class. unbind then nulls every field, and
 * it may run only once per binding.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FeedsReportActivity_ViewBinding implements Unbinder {
  private FeedsReportActivity target;

  public FeedsReportActivity_ViewBinding(FeedsReportActivity target, View source) {
    this.target = target;

    target.feedNameSpinner = Utils.findRequiredViewAsType(source, R.id.feedNameSpinner, "field 'feedNameSpinner'", Spinner.class);
    // The site field is filled from the toolbar_spinner id, not from an id named after the field.
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'siteSpinner'", Spinner.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_records, "field 'tableLayout'", TableLayout.class);
    target.tableLayoutAdditions = Utils.findRequiredViewAsType(source, R.id.table_records_additions, "field 'tableLayoutAdditions'", TableLayout.class);
    target.tableLayoutReductions = Utils.findRequiredViewAsType(source, R.id.table_records_reductions, "field 'tableLayoutReductions'", TableLayout.class);
  }

  @Override
  public void unbind() {
    FeedsReportActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedNameSpinner = null;
    target.siteSpinner = null;
    target.reportTitle = null;
    target.tableLayout = null;
    target.tableLayoutAdditions = null;
    target.tableLayoutReductions = null;
  }
}
