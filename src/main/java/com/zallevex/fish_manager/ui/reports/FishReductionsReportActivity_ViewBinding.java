/*
 * Connects the five view fields of a FishReductionsReportActivity to views found by id inside a
 * source view, and releases them on unbind. Each lookup through Utils.findRequiredViewAsType also
 * checks the view's type against the field's class.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FishReductionsReportActivity_ViewBinding implements Unbinder {
  private FishReductionsReportActivity target;

  public FishReductionsReportActivity_ViewBinding(FishReductionsReportActivity target, View source) {
    this.target = target;

    // The site field is filled from the toolbar_spinner id, not from an id named after the field.
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'siteSpinner'", Spinner.class);
    target.remarkSpinner = Utils.findRequiredViewAsType(source, R.id.remarkSpinner, "field 'remarkSpinner'", Spinner.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.tableLayout = Utils.findRequiredViewAsType(source, R.id.table_records, "field 'tableLayout'", TableLayout.class);
    target.tableLayoutReductions = Utils.findRequiredViewAsType(source, R.id.table_records_reductions, "field 'tableLayoutReductions'", TableLayout.class);
  }

  @Override
  public void unbind() {
    FishReductionsReportActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.siteSpinner = null;
    target.remarkSpinner = null;
    target.reportTitle = null;
    target.tableLayout = null;
    target.tableLayoutReductions = null;
  }
}
