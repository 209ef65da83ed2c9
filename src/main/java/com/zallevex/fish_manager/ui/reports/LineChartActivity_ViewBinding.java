/*
 * Butter Knife binding that, on construction, finds the report title and line chart views by id in
 * the source view and assigns them to the activity's fields; unbind later clears them.
 */
package com.zallevex.fish_manager.ui.reports;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;
import com.github.mikephil.charting.charts.LineChart;

public class LineChartActivity_ViewBinding implements Unbinder {
  private LineChartActivity target;

  public LineChartActivity_ViewBinding(LineChartActivity target, View source) {
    this.target = target;

    target.reportTitle = Utils.findRequiredViewAsType(source, R.id.report_title, "field 'reportTitle'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", LineChart.class);
  }

  @Override
  public void unbind() {
    LineChartActivity target = this.target;
    // Only one unbind is allowed: the first call nulls target, so any later call finds null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reportTitle = null;
    target.mChart = null;
  }
}
