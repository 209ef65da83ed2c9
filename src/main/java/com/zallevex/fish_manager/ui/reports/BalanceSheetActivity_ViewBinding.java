/*
 * Binds BalanceSheetActivity's view fields by looking up each id in the source view, and clears
 * them on unbind. Utils.findRequiredViewAsType throws when an id is missing or has another view
 * type, naming the field in its message.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class BalanceSheetActivity_ViewBinding implements Unbinder {
  private BalanceSheetActivity target;

  public BalanceSheetActivity_ViewBinding(BalanceSheetActivity target, View source) {
    this.target = target;

    target.mIncomeTabLayout = Utils.findRequiredViewAsType(source, R.id.table_assets, "field 'mIncomeTabLayout'", TableLayout.class);
    target.mExpensesTabLayout = Utils.findRequiredViewAsType(source, R.id.table_liabilities, "field 'mExpensesTabLayout'", TableLayout.class);
    target.mNetWorth = Utils.findRequiredViewAsType(source, R.id.total_liability_and_equity, "field 'mNetWorth'", TextView.class);
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'siteSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    BalanceSheetActivity target = this.target;
    // Unbinding works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that only this call goes on to null them.
    this.target = null;

    target.mIncomeTabLayout = null;
    target.mExpensesTabLayout = null;
    target.mNetWorth = null;
    target.reportTitle = null;
    target.siteSpinner = null;
  }
}
