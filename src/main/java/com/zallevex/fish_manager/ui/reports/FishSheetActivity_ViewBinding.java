/*
 * Looks up the title, the table and the site spinner by id and assigns them to the activity's
 * fields, and clears those fields on unbind.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class FishSheetActivity_ViewBinding implements Unbinder {
  private FishSheetActivity target;

  public FishSheetActivity_ViewBinding(FishSheetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or of another type, naming the quoted field.
    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.mEggsTabLayout = Utils.findRequiredViewAsType(source, R.id.table_assets, "field 'mEggsTabLayout'", TableLayout.class);
    target.siteSpinner = Utils.findRequiredViewAsType(source, R.id.toolbar_spinner, "field 'siteSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    FishSheetActivity target = this.target;
    // A second unbind throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTitle = null;
    target.mEggsTabLayout = null;
    target.siteSpinner = null;
  }
}
