/*
 * Sums a site's income and expenses over a chosen period, shows the two totals as a pie chart with
 * income, expense and net figures, and can export the period's income and expense rows to a PDF.
 * The shared state is groupBy, startDate, endDate and siteUid. The period menu and the date-range
 * callback change this state and then call refreshReport, which rewrites the title and recomputes
 * the totals. getPeriodDates turns that state into the start and end bounds that every query and
 * the title use. PDF export checks storage permission first, and a refused request finishes the
 * screen.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import app.enums.ExpenseType;
import app.enums.IncomeType;
import app.util.DecimalValueFormatter;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements both the single-date and the date-range callbacks; only the range callback refreshes
 * the report.
 */
public class TransactionsReportActivity extends PasscodeActivity implements DatePickerDialog.OnDateSetListener,
        DateRangePickerDialogFragment.DateRangeSelectionListener {
    @BindView(R.id.total_assets)
    TextView mTotalAssets;

    @BindView(R.id.total_liabilities)
    TextView mTotalLiabilities;

    @BindView(R.id.net_worth)
    TextView mNetWorth;

    @BindView(R.id.toolbar_spinner)
    Spinner siteSpinner;

    @BindView(R.id.btn_balance_sheet)
    Button mBalanceSheetButton;

    @BindView(R.id.btn_line_chart)
    Button mLineChartButton;

    @BindView(R.id.report_title)
    TextView reportTitle;

    @BindView(R.id.pie_chart)
    PieChart mChart;


    /**
     * Period key read by getPeriodDates and getPeriodTitle, starting at the current-month case. A
     * key that neither switch knows gives null bounds and an empty title.
     */
    String groupBy = "group_by_month";
    /**
     * Custom range bounds, read only for group_by_custom. Every period menu item resets both to
     * null, and onDateRangeSelected fills them.
     */
    String startDate = null, endDate = null;
    /**
     * Site filter for every query. The value "default" also makes exportPdf skip the site lookup,
     * so the PDF's Site line stays blank.
     */
    String siteUid = "default";
    /**
     * Shared adapter instances used by updateTotals for the per-type sums.
     */
    IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
    ExpenseAdapter expenseAdapter = ExpenseAdapter.getInstance();
    /**
     * Replaced by a fresh generator on each export.
     */
    private ReportPdfGenerator reportWriter;

    /**
     * Both branches post to the UI thread, so this may be called from any thread. Null data, or
     * data whose values sum to 0, takes the refresh path instead of the setup path.
     */
    private void updateChart(PieData data, PieChart chart) {
        // For example, a period with 0 income and 0 expenses still yields data from buildPieData,
        // but its sum is 0, so the refresh runnable is posted instead of two empty slices.
        if (data == null || data.getYValueSum() == 0) {
            runOnUiThread(new PieChartRefreshRunnable(this, chart));
            return;
        }
        this.runOnUiThread(new PieChartSetupRunnable(this, chart, data));
    }

    /**
     * Sets the chart's fixed look: larger center text, no text drawn on slices, and an enabled,
     * word-wrapped legend with circle markers and 14-point text, so slice names appear only in the
     * legend.
     */
    final void configureChart(final PieChart chart) {
        chart.setCenterTextSize(18f);
        chart.setDrawSliceText(false);

        // configure the legend
        Legend legend = chart.getLegend();
        legend.setEnabled(true);
        legend.setWordWrapEnabled(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setTextSize(14f);

    }

    /**
     * Maps a period key to {start, end}. Each preset key asks FormHelper.getDateRangeForPeriod
     * with its own code and ignores the passed dates. group_by_custom returns startDate and
     * endDate unchanged, and any other key, group_by_all included, gives {null, null}. The method
     * is static and reads no activity state, so the title, the totals and both PDF cursors share
     * one mapping.
     */
    static String[] getPeriodDates(String groupBy, String startDate, String endDate) {
        String p1 = null;
        String p2 = null;
        switch (groupBy) {
            case "group_by_month":
                String[] dates = FormHelper.getDateRangeForPeriod(1);
                p1 = dates[0];
                p2 = dates[1];
                break;
            case "group_by_7_days":
                String[] d_dates = FormHelper.getDateRangeForPeriod(-1);
                p1 = d_dates[0];
                p2 = d_dates[1];
                break;
            case "group_by_last_month":
                String[] d_last_month = FormHelper.getDateRangeForPeriod(0);
                p1 = d_last_month[0];
                p2 = d_last_month[1];
                break;
            case "group_by_3_months":
                String[] d_3_months = FormHelper.getDateRangeForPeriod(3);
                p1 = d_3_months[0];
                p2 = d_3_months[1];
                break;
            case "group_by_6_months":
                String[] d_6_months = FormHelper.getDateRangeForPeriod(6);
                p1 = d_6_months[0];
                p2 = d_6_months[1];
                break;
            case "group_by_12_months":
                String[] d_12_months = FormHelper.getDateRangeForPeriod(12);
                p1 = d_12_months[0];
                p2 = d_12_months[1];
                break;
            case "group_by_last_year":
                String[] d_last_year = FormHelper.getDateRangeForPeriod(15);
                p1 = d_last_year[0];
                p2 = d_last_year[1];
                break;
            case "group_by_last_3_years":
                String[] d_last_3_years = FormHelper.getDateRangeForPeriod(16);
                p1 = d_last_3_years[0];
                p2 = d_last_3_years[1];
                break;
            case "group_by_last_6_years":
                String[] d_last_6_years = FormHelper.getDateRangeForPeriod(17);
                p1 = d_last_6_years[0];
                p2 = d_last_6_years[1];
                break;
            // Right after the custom menu item, both bounds are null until the range dialog
            // reports back, so callers can get {null, null} here too.
            case "group_by_custom":
                p1 = startDate;
                p2 = endDate;
                break;
            default:
                p1 = null;
                p2 = null;
                break;
        }

        return new String[]{p1, p2};
    }

    /**
     * Builds exactly two slices, income first and expense second, and the color lists follow the
     * same order: income in theme_primary, expense in account_gold, both values in white. Totals
     * are narrowed to float, so 1500.0 and 900.0 become slices of 1500f and 900f, with values
     * shown through DecimalValueFormatter.
     */
    private PieData buildPieData(double totalAssets, double totalLiabilities) {
        // create pie data set
        PieDataSet dataSet = new PieDataSet(null, "");
        List<Integer> colors = new ArrayList<Integer>();
        List<Integer> valueColors = new ArrayList<Integer>();

        dataSet.addEntry(new PieEntry((float) totalAssets, getResources().getString(R.string.income)));
        dataSet.addEntry(new PieEntry((float) totalLiabilities, getResources().getString(R.string.Expense)));

        colors.add(getResources().getColor(R.color.theme_primary));
        colors.add(getResources().getColor(R.color.account_gold));

        valueColors.add(getResources().getColor(R.color.bpWhite));
        valueColors.add(getResources().getColor(R.color.bpWhite));

        dataSet.setColors(colors);
        dataSet.setSliceSpace(2f);
        dataSet.setValueTextSize(14f);
        dataSet.setValueTextColors(valueColors);
        dataSet.setValueFormatter(new DecimalValueFormatter());

        return new PieData(dataSet);
    }

    // true when neither storage permission has been granted
    private boolean hasStoragePermissions() {
        // Both checks must fail to return true: with write granted and read denied, the result is
        // false.
        return ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Gathers header data, then calls the generator in a fixed order that decides the PDF layout:
     * generate, addLogo, setDocumentInfo, addTitle, the income table, newPage, the expense table,
     * addFooter and close, with openReport only after close.
     */
    private void exportPdf() {
        String siteName = "";
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The defaults are reminder texts, so a farm name or location never set in settings prints
        // that reminder in the header.
        String farmName = preferences.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String farmLocation = preferences.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
        // Only a real site uid is looked up. A null cursor leaves siteName empty, and closeCursor
        // runs in both cases.
        if (!"default".equals(siteUid)) {
            Cursor cursor = SiteAdapter.getInstance().getSite(siteUid);
            if (cursor != null)
                siteName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
            FormHelper.closeCursor(cursor);
        }
        // The title and both cursors read the same groupBy, dates and site, so the header
        // describes the rows below it.
        String title = getPeriodTitle(startDate, endDate);
        reportWriter = new ReportPdfGenerator(getApplicationContext());
        reportWriter.generate();
        reportWriter.addLogo();
        reportWriter.setDocumentInfo("Transactions Report", "Transactions Report",
                "My Fish Manager");
        reportWriter.addTitle(farmName + "\n" + farmLocation,
                "Transactions Report" + "\n" +
                        "Site: " + siteName + "\n" +
                        title, FormHelper.getTodayDateTime());
        reportWriter.addParagraph("Income");
        reportWriter.createIncomeTable(new String[]{"Date", "Source", "Amount", "Notes"}, getIncomeCursor());
        reportWriter.newPage();
        reportWriter.addParagraph("Expenses");
        reportWriter.createExpenseTable(new String[]{"Date", "Name", "Amount", "Notes"}, getExpenseCursor());
        reportWriter.addFooter();
        reportWriter.close();
        reportWriter.openReport(this);
    }

    /**
     * Placeholder data: a single light-grey slice under the no-data label. The value 1 just has to
     * be above 0 so the slice fills the whole circle.
     */
    final PieData buildEmptyChartData() {
        PieDataSet dataSet = new PieDataSet(null, getResources().getString(R.string.label_chart_no_data));

        // add one value so the chart is drawn even when there is no data
        dataSet.addEntry(new PieEntry(1, 0));

        // apply the colors to the chart
        dataSet.setColor(Color.LTGRAY);

        // hide values
        dataSet.setDrawValues(false);

        return new PieData(dataSet);
    }

    /**
     * Recomputes the period from current state on each call. Null bounds, as for group_by_all, are
     * passed to the query unchanged.
     */
    private Cursor getExpenseCursor() {
        String p1, p2;
        String[] dates = getPeriodDates(groupBy, startDate, endDate);
        p1 = dates[0];
        p2 = dates[1];
        return ExpenseAdapter.getInstance().fetchExpensesByPeriodPdf(p1, p2, siteUid);
    }

    /**
     * Requests storage access only when both permissions are missing; if either is held, it
     * exports at once. When the system wants a rationale for both, a cancelable dialog explains
     * the need and its yes button is handled by StoragePermissionClickListener. Otherwise the
     * system prompt is shown directly.
     */
    private void checkStoragePermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission
                        .READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_necessary));
                builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                builder.setPositiveButton(android.R.string.yes, new StoragePermissionClickListener(this));

                AlertDialog dialog = builder.create();
                dialog.show();

                Log.e("", "permission denied, show dialog");
            } else {
                // Code 200 is the case onRequestPermissionsResult handles, which resumes the
                // export on a full grant.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                                .READ_EXTERNAL_STORAGE},
                        200);
            }

        } else {
            exportPdf();
        }
    }

    /**
     * Mirrors getExpenseCursor for income rows, with the same period and site.
     */
    public Cursor getIncomeCursor() {
        String p1, p2;
        String[] dates = getPeriodDates(groupBy, startDate, endDate);
        p1 = dates[0];
        p2 = dates[1];
        return IncomeAdapter.getInstance().fetchIncomeByPeriodPdf(p1, p2, siteUid);
    }

    /**
     * Builds the heading from groupBy: title_data is formatted with the period's name, and for the
     * other known keys except group_by_all the readable bounds follow in parentheses on a new
     * line. fromDate and toDate matter only for group_by_custom, because getPeriodDates ignores
     * them for presets.
     */
    public String getPeriodTitle(String fromDate, String toDate) {
        String p1, p2;
        String[] dates = getPeriodDates(groupBy, fromDate, toDate);
        p1 = dates[0];
        p2 = dates[1];
        System.out.println("p1: " + p1 + ", p2: " + p2);
        // Null bounds become empty strings, so a custom range with no dates yet ends in "( - )".
        if (p1 == null) {
            p1 = "";
        } else {
            p1 = FormHelper.toReadableDate(p1);
        }
        if (p2 == null) {
            p2 = "";
        } else {
            p2 = FormHelper.toReadableDate(p2);
        }
        switch (groupBy) {
            // All-time has no bounds to show, so only the period name is used.
            case "group_by_all":
                String title = String.format(getString(R.string.title_data), getString(R.string.period_all));
                return title;
            case "group_by_month":
                title = String.format(getString(R.string.title_data), getString(R.string.period_current_month));
                title += " " + "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_7_days":
                title = String.format(getString(R.string.title_data), getString(R.string.period_7_days));
                title += " " + "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_last_month":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_month));
                title += " " + "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_3_months":
                title = String.format(getString(R.string.title_data), getString(R.string.period_3_months));
                title += " " + "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_6_months":
                title = String.format(getString(R.string.title_data), getString(R.string.period_6_months));
                title += "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_12_months":
                title = String.format(getString(R.string.title_data), getString(R.string.period_12_months));
                title += "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_last_year":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_year));
                title += "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_last_3_years":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_3_years));
                title += "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_last_6_years":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_6_years));
                title += "\n(" + p1 + " - " + p2 + ")";
                return title;
            case "group_by_custom":
                title = String.format(getString(R.string.title_data), getString(R.string.period_custom_date_range));
                title += "\n(" + p1 + " - " + p2 + ")";
                return title;
            // An unknown key gives an empty title.
            default:
                return "";
        }
    }

    /**
     * Called by updateTotals; updateChart then picks the setup or refresh path on the UI thread.
     */
    void showPieChart(double totalIncome, double totalExpenses) {
        updateChart(buildPieData(totalIncome, totalExpenses), mChart);
    }

    /**
     * On API 21 an AppCompatButton gets its support tint. Every other case goes through ViewCompat.
     * The text is forced to white either way.
     */
    public void setButtonTint(Button button, ColorStateList tint) {
        if (Build.VERSION.SDK_INT == 21 && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(tint);
        } else {
            ViewCompat.setBackgroundTintList(button, tint);
        }

        button.setTextColor(ContextCompat.getColor(this, android.R.color.white));
    }

    /**
     * Only endDay is shifted: it is moved back one day before formatting, so an endDay on the 11th
     * is stored as the 10th, while startDay is stored as given. groupBy is already group_by_custom
     * from the menu, so refreshReport picks these bounds up.
     */
    @Override
    public void onDateRangeSelected(Date startDay, Date endDay) {
        //actual days chosen
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDay);
        cal.add(Calendar.DATE, -1);//subtract one day
        startDate = FormHelper.formatDate(startDay);
        endDate = FormHelper.formatDate(cal.getTime());

        refreshReport();
    }

    /**
     * Does nothing if the chart view is not bound; otherwise posts ChartUpdateRunnable to the UI
     * thread.
     */
    void refreshChart() {
        if (mChart == null) return;
        try {
            this.runOnUiThread(new ChartUpdateRunnable(this));
        } catch (Exception e) {
        }
    }

    /**
     * After FormHelper.showToast, exports at once unless neither storage permission is held. In
     * that case checkStoragePermissions runs the request flow first.
     */
    public void generateReport() {
        FormHelper.showToast("Generating report ....");
        if (!hasStoragePermissions() || !hasStoragePermissions()) {
            exportPdf();
        } else {
            checkStoragePermissions();
        }
    }

    /**
     * Each total is a sum of per-type queries over the same period and site: four expense types
     * and three income types. Net worth is income minus expenses, so 1500 income and 900 expenses
     * show 600, and a loss shows a negative amount.
     */
    void updateTotals() {
        String p1;
        String p2;
        String[] dates = getPeriodDates(groupBy, startDate, endDate);
        p1 = dates[0];
        p2 = dates[1];
        double totalExpenses = expenseAdapter.getExpenseTotalByType(p1, p2, siteUid, ExpenseType.CATEGORY.name()) +
                expenseAdapter.getExpenseTotalByType(p1, p2, siteUid, ExpenseType.OTHER.name()) +
                expenseAdapter.getExpenseTotalByType(p1, p2, siteUid, ExpenseType.FEEDS.name()) +
                expenseAdapter.getExpenseTotalByType(p1, p2, siteUid, ExpenseType.FISH.name());

        double totalIncome = incomeAdapter.getIncomeTotalByType(p1, p2, siteUid, IncomeType.CATEGORY.name()) +
                incomeAdapter.getIncomeTotalByType(p1, p2, siteUid, IncomeType.OTHER.name()) +
                incomeAdapter.getIncomeTotalByType(p1, p2, siteUid, IncomeType.FISH.name());
        showPieChart(totalIncome, totalExpenses);

        FormHelper.setAmountText(mTotalAssets, totalIncome);
        FormHelper.setAmountText(mTotalLiabilities, totalExpenses);
        FormHelper.setAmountText(mNetWorth, totalIncome - totalExpenses);
    }

    /**
     * Called from onCreate, the period menu items and onDateRangeSelected. The title is set first,
     * then totals and chart are recomputed from the same state.
     */
    void refreshReport() {
        reportTitle.setText(getPeriodTitle(startDate, endDate));
        updateTotals();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_transactions_report);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.empty));
        setSupportActionBar(toolbar);

        // Non-null here because setSupportActionBar was just given a toolbar.
        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        // A single empty state set matches every state, so the button gets one gold tint whatever
        // its state.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        ContextCompat.getColor(this, R.color.account_gold)
                }
        );

        setButtonTint(mBalanceSheetButton, colorStateList);

        // Same one-state pattern, red for the line chart button.
        colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{}
                },
                new int[]{
                        ContextCompat.getColor(this, R.color.account_red)
                }
        );

        setButtonTint(mLineChartButton, colorStateList);

        SiteSpinnerAdapter adapter = new SiteSpinnerAdapter(this, R.layout.spinner_dropdown_item);
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        siteSpinner.setAdapter(adapter);

        siteSpinner.setOnItemSelectedListener(new TransactionsSiteListener(this));
        mBalanceSheetButton.setOnClickListener(new OpenBalanceSheetListener(this));
        mLineChartButton.setOnClickListener(new OpenLineChartListener(this));

        // First render uses the field defaults: current month and site uid "default".
        refreshChart();
        refreshReport();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_actions_detailed_no_pdf, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets only startDate from the picked day and does not refresh the report.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, monthOfYear, dayOfMonth);
        startDate = cal.getTime().toString();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each period item checks itself, stores its key in groupBy, clears both custom bounds so old
     * dates do not carry into a preset, and refreshes. Handled ids return true; unknown ids return
     * false so other handlers can try.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        final int id = item.getItemId();
        switch (id) {
            // Up navigation sets RESULT_CANCELED and finishes before the default handling runs.
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                return super.onOptionsItemSelected(item);

            // Consumed with no action.
            case R.id.menu_group_reports_by_detailed:
                return true;

            // Export goes through generateReport so storage permission is checked first.
            case R.id.print_pdf:
                generateReport();
                return true;

            case R.id.group_by_month:
                item.setChecked(true);
                groupBy = "group_by_month";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_7_days:
                item.setChecked(true);
                groupBy = "group_by_7_days";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_last_month:
                item.setChecked(true);
                groupBy = "group_by_last_month";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_3_months:
                item.setChecked(true);
                groupBy = "group_by_3_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_6_months:
                item.setChecked(true);
                groupBy = "group_by_6_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_12_months:
                item.setChecked(true);
                groupBy = "group_by_12_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_last_year:
                item.setChecked(true);
                groupBy = "group_by_last_year";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_last_3_years:
                item.setChecked(true);
                groupBy = "group_by_last_3_years";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_last_6_years:
                item.setChecked(true);
                groupBy = "group_by_last_6_years";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            case R.id.group_by_all:
                item.setChecked(true);
                groupBy = "group_by_all";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

            // Unlike the presets, this does not refresh yet: it opens the range picker with this
            // activity as listener, and onDateRangeSelected refreshes once bounds exist. The
            // second argument is tomorrow's date in epoch milliseconds via joda LocalDate.
            case R.id.group_by_custom:
                item.setChecked(true);
                groupBy = "group_by_custom";
                startDate = null;
                endDate = null;
                DateRangePickerDialogFragment.newInstance(1577826000000L,
                        new org.joda.time.LocalDate().plusDays(1).toDate().getTime(), TransactionsReportActivity.this)
                        .show(getSupportFragmentManager(), "range_dialog");
                return true;
            default:
                return false;
        }
    }

    /**
     * Handles only code 200, the code both request paths use. The export runs when every returned
     * result is granted. An empty result, as on a cancelled request, or any denial finishes the
     * screen; for example, {GRANTED, DENIED} clears allGranted and reaches finish. Other codes go
     * to super.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults) {
        switch (requestCode) {
            case 200: {
                if (permissions.length > 0 && grantResults.length > 0) {
                    boolean allGranted = true;
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            allGranted = false;
                            break;
                        }
                    }
                    if (allGranted) {
                        exportPdf();
                        // Leaves the switch so a full grant never reaches finish below.
                        break;
                    }
                }
                finish();
            }
            break;
            default: {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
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
