/*
 * Draws a line chart of expense and income totals over a selectable period, with a readable
 * heading above it. The chosen preset is kept in groupBy. resolveDateRange turns it into start and
 * end dates. buildChartData picks daily, monthly or yearly queries on the two adapters and turns
 * both cursors into chart entries plus x-axis labels. updateChart sets the heading, installs the
 * data and styles the axes. Preset menu choices and the range picker callback redraw through
 * updateChart, and onCreate draws the default six-month view once the views are bound.
 */
package com.zallevex.fish_manager.ui.reports;

import android.app.DatePickerDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import app.util.FormHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LineChartActivity extends PasscodeActivity implements DatePickerDialog.OnDateSetListener,
        DateRangePickerDialogFragment.DateRangeSelectionListener {

    /**
     * Shared adapter instances; every expense and income query for the chart runs through them.
     */
    IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
    ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
    @BindView(R.id.report_title)
    TextView reportTitle;
    @BindView(R.id.line_chart)
    LineChart mChart;
    /**
     * Preset key read by resolveDateRange, buildChartData and buildSubtitle. It starts at six
     * months, which matches the item that onPrepareOptionsMenu marks as checked.
     */
    String groupBy = "group_by_6_months";
    /**
     * Custom range bounds. onDateRangeSelected sets them as formatted dates, and every preset menu
     * choice clears them.
     */
    String startDate = null;
    String endDate = null;
    /**
     * One x-axis label per query row. buildChartData clears and refills this list, and updateChart
     * hands it to the axis formatter, so buildChartData must run first.
     */
    List<String> xLabels = new ArrayList<>();
    /**
     * Each buildChartData call overwrites this with the row count, and updateChart then uses it as
     * the x-axis label count.
     */
    int labelCount = 3;

    final void styleLegend(LineChart chart) {
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setWordWrapEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(14f);
    }


    /**
     * Maps a preset key to a two-element array by passing that preset's own code to
     * FormHelper.getMonthAlignedDateRange. Callers read index 0 as the start and index 1 as the
     * end.
     */
    static String[] resolveDateRange(String filter, String startDate, String endDate) {

        String[] date;

        switch (filter) {
            case "group_by_7_days":
                date = FormHelper.getMonthAlignedDateRange(-1);
                break;
            case "group_by_month":
                date = FormHelper.getMonthAlignedDateRange(1);
                break;
            case "group_by_last_month":
                date = FormHelper.getMonthAlignedDateRange(0);
                break;
            case "group_by_3_months":
                date = FormHelper.getMonthAlignedDateRange(3);
                break;
            case "group_by_6_months":
                date = FormHelper.getMonthAlignedDateRange(6);
                break;
            case "group_by_12_months":
                date = FormHelper.getMonthAlignedDateRange(12);
                break;
            case "group_by_last_year":
                date = FormHelper.getMonthAlignedDateRange(15);
                break;
            case "group_by_last_3_years":
                date = FormHelper.getMonthAlignedDateRange(16);
                break;
            case "group_by_last_6_years":
                date = FormHelper.getMonthAlignedDateRange(17);
                break;
            // Any other key lands here, including "group_by_custom" and "group_by_all", so both
            // the queries and the heading receive null bounds.
            default:
                date = new String[]{null, null};
        }
        return date;
    }

    /**
     * Builds the two chart series from the database for the current preset. As side effects it
     * refills xLabels and labelCount.
     */
    private LineData buildChartData() {
        if (!xLabels.isEmpty()) xLabels.clear();
        List<Entry> incomes;
        Cursor expenses_, incomes_;
        // The preset picks the query granularity. The 3- and 6-year presets query per year, and
        // the current-month, 7-day and last-month presets query per day. Every other key,
        // including custom and all, queries per month.
        String[] date = resolveDateRange(groupBy, startDate, endDate);

        //Get expenses and incomes from database
        if ("group_by_last_3_years".equals(groupBy) || "group_by_last_6_years".equals(groupBy)) {
            expenses_ = expenseAdapter.getExpensesLineChartYearly(date[0], date[1]);
            incomes_ = incomeAdapter.getIncomesLineChartYearly(date[0], date[1]);
        } else if ("group_by_month".equals(groupBy) || "group_by_7_days".equals(groupBy) || "group_by_last_month".equals(groupBy)) {
            expenses_ = expenseAdapter.getExpensesLineChartDaily(date[0], date[1]);
            incomes_ = incomeAdapter.getIncomesLineChartDaily(date[0], date[1]);
        } else {
            expenses_ = expenseAdapter.getExpensesLineChartMonthly(date[0], date[1]);
            incomes_ = incomeAdapter.getIncomesLineChartMonthly(date[0], date[1]);
        }

        List<Entry> expenses = new ArrayList<>();
        incomes = new ArrayList<>();
        // The expense cursor drives the loop: its row count sets both the number of points and
        // labelCount. Each position i is read from both cursors, so the income query must return a
        // row for every expense row, in the same order.
        labelCount = expenses_.getCount();
        for (int i = 0; i < expenses_.getCount(); i++) {
            expenses_.moveToPosition(i);
            incomes_.moveToPosition(i);

            // The label comes from "month_a" and the value from "total", and a null total is
            // plotted as 0. Example: expense rows ("Jan", "120.5") and ("Feb", null) give labels
            // [Jan, Feb] and entries (0, 120.5) and (1, 0).
            String label = expenses_.getString(expenses_.getColumnIndexOrThrow("month_a"));
            String value = expenses_.getString(expenses_.getColumnIndexOrThrow("total"));
            if (value == null) value = "0";
            xLabels.add(label);
            // x is the row index, so each point lines up with its entry in xLabels through the
            // IndexAxisValueFormatter set in updateChart.
            expenses.add(new Entry((float) i, Float.parseFloat(value)));
            value = incomes_.getString(expenses_.getColumnIndexOrThrow("total"));
            if (value == null) value = "0";
            incomes.add(new Entry((float) i, Float.parseFloat(value)));
        }

        // Incomes use the primary theme colour and expenses the accent colour. Both have line
        // width 2 and value text size 14.
        LineDataSet set2 = new LineDataSet(incomes, "Incomes");
        set2.setColors(new int[]{getResources().getColor(R.color.theme_primary)});
        set2.setLineWidth(2f);
        set2.setValueTextSize(14f);

        LineDataSet set1 = new LineDataSet(expenses, "Expenses");
        set1.setColors(new int[]{getResources().getColor(R.color.theme_accent)});
        set1.setLineWidth(2f);
        set1.setValueTextSize(14f);
        FormHelper.closeCursor(expenses_);
        FormHelper.closeCursor(incomes_);

        // The income set is passed first, so it is data set index 0 and is listed first in the
        // legend.
        return new LineData(set2, set1);
    }

    /**
     * Builds the heading: the localised period name is formatted into R.string.title_data,
     * followed on a new line by the resolved range in readable form, in parentheses. Null bounds
     * become empty strings, so the custom key shows "( - )". "group_by_all" leaves the range out
     * entirely, and an unknown key gives an empty string.
     */
    public String buildSubtitle(String startDate, String endDate) {

        String date[] = resolveDateRange(groupBy, startDate, endDate);
        String p1 = date[0];
        String p2 = date[1];
        System.out.println("p1: " + p1 + ", p2: " + p2);
        p1 = p1 == null ? "" : FormHelper.toReadableDate(p1);
        p2 = p2 == null ? "" : FormHelper.toReadableDate(p2);
        String label;

        switch (groupBy) {
            case "group_by_7_days":
                label = getString(R.string.period_7_days);
                label = String.format(getString(R.string.title_data), label) + " \n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_month":
                label = getString(R.string.period_current_month);
                label = String.format(getString(R.string.title_data), label) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_month":
                label = getString(R.string.period_last_month);
                label = String.format(getString(R.string.title_data), label) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_3_months":
                label = getString(R.string.period_3_months);
                label = String.format(getString(R.string.title_data), label) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_6_months":
                label = getString(R.string.period_6_months);
                label = String.format(getString(R.string.title_data), label) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_12_months":
                label = getString(R.string.period_12_months);
                label = String.format(getString(R.string.title_data), label) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_year":
                label = getString(R.string.period_last_year);
                label = String.format(getString(R.string.title_data), label) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_3_years":
                label = getString(R.string.period_last_3_years);
                label = String.format(getString(R.string.title_data), label) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_6_years":
                label = getString(R.string.period_last_6_years);
                label = String.format(getString(R.string.title_data), label) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_custom":
                label = getString(R.string.period_custom_date_range);
                label = String.format(getString(R.string.title_data), label) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_all":
                label = getString(R.string.period_all);
                label = String.format(getString(R.string.title_data), label);
                break;
            default:
                label = "";
                break;
        }

        return label;

    }

    /**
     * Does nothing when the chart view was not bound. Otherwise it hands a ChartRefreshTask to
     * runOnUiThread. Called from onCreate on the main thread, the task runs at once, before
     * updateChart. Any exception thrown there is swallowed.
     */
    void refreshChart() {
        if (mChart == null) return;
        try {
            runOnUiThread(new ChartRefreshTask(this));
        } catch (Exception ignore) {
        }
    }

    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        Calendar theCalendar = Calendar.getInstance();
        theCalendar.setTime(endDate);
        theCalendar.add(Calendar.DAY_OF_MONTH, -1);
        this.startDate = FormHelper.formatDate(startDate);
        this.endDate = FormHelper.formatDate(theCalendar.getTime());

        updateChart();
    }

    /**
     * Saves the chart bitmap to the gallery under "Transactions " plus the current heading. The
     * toast appears only when saving succeeds, and nothing is shown otherwise. The print item that
     * calls this is hidden by onPrepareOptionsMenu.
     */
    public void saveChartImage() {
        boolean saved = mChart.saveToGallery("Transactions " + buildSubtitle(startDate, endDate));
        if (saved) {
            FormHelper.showToast("Saved to Gallery! Check your Gallery for the saved image.");
        }
    }


    /**
     * Redraws everything from groupBy and the stored range. Order matters: buildChartData must run
     * before the axis formatter is built, because it refills xLabels and labelCount. Both bound
     * views must already exist.
     */
    void updateChart() {
        reportTitle.setText(buildSubtitle(startDate, endDate));

        LineData data = buildChartData();

        mChart.getDescription().setEnabled(false);

        mChart.setPinchZoom(false);

        // setExtraOffsets takes left, top, right and bottom, so the right and bottom margins are
        // 40 against 5 on the other two sides.
        mChart.setExtraOffsets(5.0F, 5.0F, 40.0F, 40.0F);
        mChart.setData(data);
        ComponentBase l = mChart.getLegend();
        XAxis xAxis = mChart.getXAxis();
        AxisBase leftAxis = mChart.getAxisLeft();
        l.setTextSize(15.0F);
        l.setEnabled(true);
        l.setYOffset(20.0F);

        //XAxis
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xLabels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelRotationAngle(-45f);
        // Granularity 1 keeps x labels on whole indexes, one per data point.
        xAxis.setGranularity(1f);

        //Left Axis
        leftAxis.setAxisMinimum(0f);

        xAxis.setLabelCount(labelCount);
        AxisBase rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        // Animates the x axis over 1000 ms on every redraw.
        mChart.animateX(1000);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.transactions));

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        //noinspection ConstantConditions
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        refreshChart();
        updateChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_actions_detailed, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar theCalendar = Calendar.getInstance();
        theCalendar.set(year, monthOfYear, dayOfMonth);
        startDate = theCalendar.getTime().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each period choice clears startDate and endDate and then redraws. Custom clears them too,
     * but the redraw comes later, from onDateRangeSelected once a range is picked.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:

                // The Up button closes with RESULT_CANCELED. Its break leads to the super call at
                // the end, and no other case reaches that call.
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.menu_group_reports_by_detailed:
                // The parent item is consumed here without changing the chart.
                return true;
            case R.id.group_by_7_days:
                item.setChecked(true);
                groupBy = "group_by_7_days";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_month:
                item.setChecked(true);
                groupBy = "group_by_month";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_custom:
                item.setChecked(true);
                groupBy = "group_by_custom";
                startDate = null;
                endDate = null;
                // Both bounds are epoch milliseconds passed to the range picker. The second is
                // midnight at the start of tomorrow in the device time zone, taken from Joda's
                // LocalDate.
                long earliestDate = 1577826000000L;
                long startupDate = new org.joda.time.LocalDate().plusDays(1).toDate().getTime();
                DateRangePickerDialogFragment fragment = DateRangePickerDialogFragment.newInstance(earliestDate, startupDate, this);
                fragment.show(getSupportFragmentManager(), "range_dialog");
                return true;
            case R.id.group_by_last_month:
                item.setChecked(true);
                groupBy = "group_by_last_month";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_3_months:
                item.setChecked(true);
                groupBy = "group_by_3_months";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_6_months:
                item.setChecked(true);
                groupBy = "group_by_6_months";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_12_months:
                item.setChecked(true);
                groupBy = "group_by_12_months";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_last_year:
                item.setChecked(true);
                groupBy = "group_by_last_year";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_last_3_years:
                item.setChecked(true);
                groupBy = "group_by_last_3_years";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_last_6_years:
                item.setChecked(true);
                groupBy = "group_by_last_6_years";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.group_by_all:
                item.setChecked(true);
                groupBy = "group_by_all";
                startDate = null;
                endDate = null;
                updateChart();
                return true;
            case R.id.print_pdf:
                saveChartImage();
                return true;
            // Unhandled ids return false, leaving them to other handlers.
            default:
                return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mi = menu.findItem(R.id.group_by_6_months);
        if (mi != null) {
            mi.setChecked(true);
        }
        mi = menu.findItem(R.id.group_by_all);
        if (mi != null) {
            mi.setVisible(false);
        }
        mi = menu.findItem(R.id.print_pdf);
        if (mi != null) {
            mi.setVisible(false);
        }
        mi = menu.findItem(R.id.group_by_custom);
        if (mi != null) {
            mi.setVisible(false);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
