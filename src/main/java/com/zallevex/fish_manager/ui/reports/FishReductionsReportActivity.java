/*
 * Shows a fish-reduction report for one period, site and remark, and can export it as a PDF. The
 * current selection is held in periodGroup, startDate, endDate, siteId and remarkKey. Menu actions
 * and the date-range dialog change these fields and call refreshReport, which sets the title and
 * then rebuilds both tables from one date range. getPeriodArgs turns the period into the start and
 * end pair used by the tables, the title and the PDF. The PDF path checks storage permissions
 * first and may wait for onRequestPermissionsResult before exportPdf runs.
 */
package com.zallevex.fish_manager.ui.reports;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;

import app.enums.FishReductionType;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * A simple summary report sheet of reduced fish
 */

public class FishReductionsReportActivity extends PasscodeActivity
    implements DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {

  /**
   * Filled by ButterKnife in onCreate; the site selector is the spinner under the toolbar_spinner
   * id.
   */
  @BindView(R.id.toolbar_spinner)
  Spinner siteSpinner;
  @BindView(R.id.remarkSpinner)
  Spinner remarkSpinner;
  @BindView(R.id.report_title)
  TextView reportTitle;
  @BindView(R.id.table_records)
  TableLayout tableLayout;
  /**
   * Holds the per-period detail rows, while tableLayout holds the per-remark summary rows.
   */
  @BindView(R.id.table_records_reductions)
  TableLayout tableLayoutReductions;
  /**
   * A new builder is assigned on every export, so each PDF is built from scratch.
   */
  private FishReductionPdfReport pdfBuilder;

  /**
   * reductionAdapter serves every table and PDF query; siteAdapter is used only to look up the
   * site name in exportPdf.
   */
  FishReductionAdapter reductionAdapter = FishReductionAdapter.getInstance();
  SiteAdapter siteAdapter = SiteAdapter.getInstance();

  /**
   * The selected period key starts as group_by_month and must match a case in getPeriodArgs and
   * buildReportTitle.
   */
  String periodGroup = "group_by_month";
  /**
   * Read only while periodGroup is group_by_custom: each preset in onOptionsItemSelected resets
   * both to null, and onDateRangeSelected fills them.
   */
  String startDate = null;
  String endDate = null;
  /**
   * The value default stands for all sites and DEFAULT for all remarks; with DEFAULT,
   * fillSummaryTable lists every remark and exportPdf prints All.
   */
  String siteId = "default";
  String remarkKey = "DEFAULT";

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    this.finish();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_fish_reduction_report);
    // Binding must follow setContentView, because the annotated views are looked up in the
    // inflated layout; after this call every @BindView field is set.
    ButterKnife.bind(this);


    // Set up theme toolbar
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.empty));
    setSupportActionBar(toolbar);
    // Get a support ActionBar corresponding to this toolbar
    ActionBar ab = getSupportActionBar();
    ab.setDisplayShowHomeEnabled(true);
    ab.setDisplayHomeAsUpEnabled(true);
    ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

    // Init spinners
    SiteSpinnerAdapter siteSpinnerAdapter = new SiteSpinnerAdapter(this, R.layout.spinner_dropdown_item);
    siteSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
    siteSpinner.setAdapter(siteSpinnerAdapter);
    // The remark list is built from FishReductionType.values() in declaration order, and
    // getSelectedRemark relies on that to map a spinner position back to a constant.
    remarkSpinner.setAdapter(new ArrayAdapter(this, R.layout.spinner_dropdown_item, FishReductionType.values()));
    siteSpinner.setOnItemSelectedListener(new FishReductionSiteListener(this));
    remarkSpinner.setOnItemSelectedListener(new ReductionTypeListener(this));

    // Generate report
    refreshReport();
  }

/**
   * Add summary to table
   *
   * @param tableLayout table for summary
   * @param dates range of dates dates[0]= startDate, dates[1]= endDate
   */

  private void fillSummaryTable(TableLayout tableLayout, String[] dates) {
    // Clears earlier rows so that a redraw replaces the table instead of appending to it.
    tableLayout.removeAllViews();
    LayoutInflater inflater = getLayoutInflater();

    // Header
    View _tableHeader = inflater.inflate(R.layout.row_reduced_fish_sheet, tableLayout, false);
    ((TextView) _tableHeader.findViewById(R.id.month)).setText("Remark");
    ((TextView) _tableHeader.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
    ((TextView) _tableHeader.findViewById(R.id.total)).setTextColor(getResources().getColor(R.color.theme_accent));
    ((TextView) _tableHeader.findViewById(R.id.total)).setText("Reduced");
    ((TextView) _tableHeader.findViewById(R.id.total)).setTypeface(Typeface.DEFAULT_BOLD);
    tableLayout.addView(_tableHeader);

    // details and total
    int total = 0;

    // With no specific remark chosen, one row is drawn for each remark type; otherwise only the
    // chosen remark gets a row, and the footer equals that single value.
    if ("DEFAULT".equals(remarkKey)) {

      // Each pass queries one remark over the same dates and site; for example, if two remarks
      // give 3 and 5, the rows show 3 and 5 and the footer shows 8.
      for (FishReductionType remarks : FishReductionType.values()) {
        // Ignore default key
        if (FishReductionType.DEFAULT.name().equals(remarks.name())) continue;

        String remarkName = remarks.toString();
        int totalReduced = reductionAdapter.getReducedFishTotal(dates[0], dates[1], siteId, remarks.name());
        total += totalReduced;

        // Create view then add row
        View _tableRow = inflater.inflate(R.layout.row_reduced_fish_sheet, tableLayout, false);
        ((TextView) _tableRow.findViewById(R.id.month)).setText(remarkName);
        ((TextView) _tableRow.findViewById(R.id.total)).setText(totalReduced + "");
        ((TextView) _tableRow.findViewById(R.id.total)).setTextColor(getResources().getColor(R.color.theme_accent));
        tableLayout.addView(_tableRow);
      }
    } else {
      int totalReduced = reductionAdapter.getReducedFishTotal(dates[0], dates[1], siteId, remarkKey);
      // The display name is parsed back from the stored key, while the query above uses the raw
      // key.
      String remarkName = FormHelper.parseDisposalReason(remarkKey).toString();
      total += totalReduced;

      // Create view then add row
      View _tableRow = inflater.inflate(R.layout.row_reduced_fish_sheet, tableLayout, false);
      ((TextView) _tableRow.findViewById(R.id.month)).setText(remarkName);
      ((TextView) _tableRow.findViewById(R.id.total)).setText(totalReduced + "");
      ((TextView) _tableRow.findViewById(R.id.total)).setTextColor(getResources().getColor(R.color.theme_accent));
      tableLayout.addView(_tableRow);
    }

    // Total
    View _tableRow = inflater.inflate(R.layout.row_reduced_fish_sheet, tableLayout, false);
    ((TextView) _tableRow.findViewById(R.id.total)).setTypeface(Typeface.DEFAULT_BOLD);
    ((TextView) _tableRow.findViewById(R.id.total)).setTextColor(getResources().getColor(R.color.account_red));
    ((TextView) _tableRow.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
    ((TextView) _tableRow.findViewById(R.id.month)).setText("Total");
    ((TextView) _tableRow.findViewById(R.id.total)).setText(total + "");
    // The Total row uses the same layout as the data rows, set in bold and in a different color.
    tableLayout.addView(_tableRow);
  }

  /**
   * Returns the query range as {start, end}. Each preset ignores the two date arguments and takes
   * its range from FormHelper.getMonthAlignedDateRange with its own code. group_by_custom passes
   * the stored dates through, and these are both null until a range is picked. Any other key,
   * group_by_all included, gives {null, null}.
   */
  static String[] getPeriodArgs(String periodGroup, String startDate, String endDate) {

    switch (periodGroup) {
      case "group_by_7_days":
        return FormHelper.getMonthAlignedDateRange(-1);

      case "group_by_last_month":
        return FormHelper.getMonthAlignedDateRange(0);

      case "group_by_month":
        return FormHelper.getMonthAlignedDateRange(1);

      case "group_by_3_months":
        return FormHelper.getMonthAlignedDateRange(3);

      case "group_by_6_months":
        return FormHelper.getMonthAlignedDateRange(6);

      case "group_by_12_months":
        return FormHelper.getMonthAlignedDateRange(12);

      case "group_by_last_year":
        return FormHelper.getMonthAlignedDateRange(15);

      case "group_by_last_3_years":
        return FormHelper.getMonthAlignedDateRange(16);

      case "group_by_last_6_years":
        return FormHelper.getMonthAlignedDateRange(17);

      case "group_by_custom":
        return new String[]{startDate, endDate};

      default:
        return new String[]{null, null};
    }
  }


  /**
   * Add details to table
   *
   * @param mTableLayout table for details
   */

  private void fillDetailTable(TableLayout mTableLayout, String[] dates) {
    // Cleared first so that repeated refreshes do not stack rows.
    mTableLayout.removeAllViews();
    LayoutInflater _inflater = getLayoutInflater();
    Cursor _cursor;
    String periodUnit;


    // Fill data collection cursor
    if (periodGroup.equals("group_by_7_days")
        || periodGroup.equals("group_by_month")
        || periodGroup.equals("group_by_last_month")
        || periodGroup.equals("group_by_custom")) {

      // Short ranges (7 days, this or last month, custom) are listed per day and the 3- and 6-year
      // ranges per year. Everything else, including group_by_all and the 3 to 12 month ranges, is
      // listed per month, and periodUnit labels the first column to match.
      _cursor = reductionAdapter.getDailyFishReductions(dates[0], dates[1], siteId, remarkKey);
      periodUnit = "Day";
    } else if ("group_by_last_3_years".equals(periodGroup)
        || "group_by_last_6_years".equals(periodGroup)) {
      _cursor = reductionAdapter.getFishReductionsYearly(dates[0], dates[1], siteId, remarkKey);
      periodUnit = "Year";
    } else {
      _cursor = reductionAdapter.getFishReductionsMonthly(dates[0], dates[1], siteId, remarkKey);
      periodUnit = "Month";
    }


    // Header
    View _tableHeader = _inflater.inflate(R.layout.row_fish_reduction_sheet, mTableLayout, false);
    ((TextView) _tableHeader.findViewById(R.id.month)).setText(periodUnit);
    ((TextView) _tableHeader.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
    ((TextView) _tableHeader.findViewById(R.id.consumed)).setTextColor(getResources().getColor(R.color.theme_accent));
    ((TextView) _tableHeader.findViewById(R.id.consumed)).setText("Quantity");
    ((TextView) _tableHeader.findViewById(R.id.consumed)).setTypeface(Typeface.DEFAULT_BOLD);
    mTableLayout.addView(_tableHeader);

    // Row series and total
    int total = 0;
    while (_cursor.moveToNext()) {
      // Every grouping query must return columns named month_a and total, even for day or year
      // rows; getColumnIndexOrThrow throws IllegalArgumentException if either is missing.
      String month = _cursor.getString(_cursor.getColumnIndexOrThrow("month_a"));
      int totalForMonth = _cursor.getInt(_cursor.getColumnIndexOrThrow("total"));
      // An empty cursor leaves only the header and a footer of 0.
      total += totalForMonth;

      // Create view then add row
      View _tableRow = _inflater.inflate(R.layout.row_fish_reduction_sheet, mTableLayout, false);
      ((TextView) _tableRow.findViewById(R.id.month)).setText(month);
      ((TextView) _tableRow.findViewById(R.id.consumed)).setText(totalForMonth + "");
      ((TextView) _tableRow.findViewById(R.id.consumed)).setTextColor(getResources().getColor(R.color.theme_accent));
      mTableLayout.addView(_tableRow);
    }
    // Closed once every row has been read, before the footer is built.
    FormHelper.closeCursor(_cursor);

    // Total
    View _tableFooter = _inflater.inflate(R.layout.row_reduced_fish_sheet, mTableLayout, false);
    ((TextView) _tableFooter.findViewById(R.id.total)).setTypeface(Typeface.DEFAULT_BOLD);
    ((TextView) _tableFooter.findViewById(R.id.total)).setTextColor(getResources().getColor(R.color.account_red));
    ((TextView) _tableFooter.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
    ((TextView) _tableFooter.findViewById(R.id.month)).setText("Total");
    ((TextView) _tableFooter.findViewById(R.id.total)).setText(total + "");
    // The footer inflates the summary row layout, so it relies on that layout's month and total
    // ids, not on the detail layout's consumed id.
    mTableLayout.addView(_tableFooter);

  }


  private boolean hasStoragePermissions() {
    // Returns true only when neither write nor read external storage is granted; if either one is
    // granted, the result is false.
    return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
  }

  private void exportPdf() {
    // Header data
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    // When a preference is unset, the header prints a prompt to set it instead of a blank.
    String farmName = prefs.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
    String farmLocation = prefs.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
    String siteName = "All";
    // For a specific site the name is read from the site record; a null cursor falls back to All.
    if (!"default".equals(siteId)) {
      Cursor cursor = siteAdapter.getSite(siteId);
      siteName = cursor != null ? cursor.getString(cursor.getColumnIndexOrThrow("name")) : "All";
      FormHelper.closeCursor(cursor);
    }
    String remarkName = "All";
    if (!"DEFAULT".equals(remarkKey)) {
      remarkName = FormHelper.parseDisposalReason(remarkKey).toString();
    }
    // Built by the same period logic as the on-screen heading, so the PDF and the screen show the
    // same range text.
    String title = buildReportTitle(startDate, endDate);

    // Table headers
    String[] header = null;

    // Dates
    String[] periodArgs = getPeriodArgs(this.periodGroup, startDate, endDate);

    // The summary table is queried with the bounds in periodArgs, and the detail table with
    // queryReductions, which recomputes the same bounds from the same fields.
    pdfBuilder = new FishReductionPdfReport(getApplicationContext());
    pdfBuilder.createDocument();

    // Logo
    pdfBuilder.addLogo();
    // Metadata
    pdfBuilder.setMetadata("Fish Reduction Report", "Fish Reduction Report", "My Fish Manager");
    // Details
    pdfBuilder.addTitle(farmName + "\n" + farmLocation,
        "Fish Reduction\n  Site: " + siteName + "\n Remark: " + remarkName + "\n" + title, FormHelper.getTodayDateTime());

    pdfBuilder.addParagraph("Summary");
    header = new String[]{"Remark", "Total Reduced"};
    // The builder receives the raw bounds together with the site and remark filters and runs its
    // own summary query.
    pdfBuilder.addReductionTable(header, periodArgs[0], periodArgs[1], siteId, remarkKey);

    pdfBuilder.endDocument();

    pdfBuilder.addParagraph("Reductions");
    header = new String[]{"Date", "Pond", "Remark", "Quantity", "Amount", "Notes"};
    // The six headers label the detail rows, whose data comes from the cursor returned by
    // queryReductions.
    pdfBuilder.addCursorTable(header, queryReductions());
    pdfBuilder.addFooter();

    // The report is opened only after the document has been closed.
    pdfBuilder.closeDocument();
    pdfBuilder.openReport(this);
  }

  private Cursor queryReductions() {
    // Recomputes the range from the current fields, so the PDF detail rows use the same bounds as
    // the screen; with group_by_all both bounds are null.
    String[] dates = getPeriodArgs(periodGroup, startDate, endDate);
    String p1 = dates[0];
    String p2 = dates[1];
    return reductionAdapter.getFishReductionByPeriod(p1, p2, siteId, remarkKey);
  }

  final FishReductionType getSelectedRemark() {
    // The spinner position is used directly as an enum index, which holds only while the adapter
    // is built from FishReductionType.values(). A position of -1, meaning no selection, would
    // throw ArrayIndexOutOfBoundsException.
    int selectedRemark = remarkSpinner.getSelectedItemPosition();
    return FishReductionType.values()[selectedRemark];
  }

  private void checkPermissionsAndExport() {
    // The request flow runs only when both storage permissions are denied; if either one is
    // granted, the export goes ahead at once.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

      //We don't have permission so prompt the user
      if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
          && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
        // Shown when the system reports that a rationale is due for both permissions;
        // FishReductionPermissionListener handles the positive button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.permission_necessary));
        builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
        builder.setPositiveButton(android.R.string.yes, new FishReductionPermissionListener(FishReductionsReportActivity.this));
        builder.create().show();
        Log.e("", "permission denied, show dialog");
      } else {
        // Storage permission request code
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
      }
    } else {
      exportPdf();
    }
  }

  /**
   * Get current REPORT_PERIOD using dates
   *
   * @param startDate
   * @param endDate
   * @return String REPORT_PERIOD
   */
  public String buildReportTitle(String startDate, String endDate) {
    // The title shows the resolved range, not the raw arguments, so presets still display their
    // computed bounds while startDate and endDate are null.
    String[] dates = getPeriodArgs(periodGroup, startDate, endDate);
    String p1 = dates[0];
    String p2 = dates[1];
    System.out.println("p1: " + p1 + ", p2: " + p2);

    // Convert first to readable date
    String startDistance = p1 == null ? "" : FormHelper.toReadableDate(p1);
    // A null bound, as with group_by_all or a custom period not yet picked, shows as an empty
    // string.
    String endDistance = p2 == null ? "" : FormHelper.toReadableDate(p2);

    // Info
    switch (this.periodGroup) {
      // Each case fills the title_data format with the period's name and adds the range in
      // parentheses on a new line; for example, group_by_custom gives the formatted name, then the
      // readable start, a dash and the readable end.
      case "group_by_7_days":
        return String.format(getString(R.string.title_data), getString(R.string.period_7_days)) + " \n(" + startDistance + " - " + endDistance + ")";

      case "group_by_last_month":
        return String.format(getString(R.string.title_data), getString(R.string.period_last_month)) + " \n(" + startDistance + " - " + endDistance + ")";

      case "group_by_month":
        return String.format(getString(R.string.title_data), getString(R.string.period_current_month)) + " \n(" + startDistance + " - " + endDistance + ")";

      case "group_by_3_months":
        return String.format(getString(R.string.title_data), getString(R.string.period_3_months)) + " \n(" + startDistance + " - " + endDistance + ")";

      case "group_by_6_months":
        return String.format(getString(R.string.title_data), getString(R.string.period_6_months)) + "\n(" + startDistance + " - " + endDistance + ")";

      case "group_by_12_months":
        return String.format(getString(R.string.title_data), getString(R.string.period_12_months)) + "\n(" + startDistance + " - " + endDistance + ")";

      case "group_by_last_year":
        return String.format(getString(R.string.title_data), getString(R.string.period_last_year)) + "\n(" + startDistance + " - " + endDistance + ")";

      case "group_by_last_3_years":
        return String.format(getString(R.string.title_data), getString(R.string.period_last_3_years)) + "\n(" + startDistance + " - " + endDistance + ")";

      case "group_by_last_6_years":
        return String.format(getString(R.string.title_data), getString(R.string.period_last_6_years)) + "\n(" + startDistance + " - " + endDistance + ")";

      case "group_by_custom":
        return String.format(getString(R.string.title_data), getString(R.string.period_custom_date_range)) + "\n(" + startDistance + " - " + endDistance + ")";

      // Only the name is shown here, because getPeriodArgs always returns null bounds for this
      // key.
      case "group_by_all":
        return String.format(getString(R.string.title_data), getString(R.string.period_all));

    }
    // Any key without a case gives an empty title.
    return "";
  }

  /**
   * Shows a toast first. It then goes through the permission flow only when hasStoragePermissions
   * reports both permissions denied, and in every other case it exports at once.
   */
  public void generateReport() {
    FormHelper.showToast("Generating report ....");
    //Check permissions for Storage Write and Read
    if (hasStoragePermissions() && hasStoragePermissions()) checkPermissionsAndExport();
    else exportPdf();
  }

  @Override
  public void onDateRangeSelected(Date startTime, Date endTime) {

    // The end is moved back one calendar day before formatting, while the start is formatted as
    // given; refreshReport then redraws with this custom range.
    Calendar c = Calendar.getInstance();
    c.setTime(endTime);
    c.add(Calendar.DATE, -1);
    startDate = FormHelper.formatDate(startTime);
    endDate = FormHelper.formatDate(c.getTime());

    refreshReport();
  }

  void refreshTables() {
    String[] dates = getPeriodArgs(periodGroup, startDate, endDate);

    fillSummaryTable(tableLayout, dates);
    fillDetailTable(tableLayoutReductions, dates);
  }

  void refreshReport() {
    reportTitle.setText(buildReportTitle(startDate, endDate));
    refreshTables();
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    Calendar c = Calendar.getInstance();
    c.set(year, month, dayOfMonth);
    // Stores the picked day as Date.toString() text and does not redraw; only onDateRangeSelected
    // calls refreshReport.
    startDate = c.getTime().toString();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflates the detailed report actions; onPrepareOptionsMenu then hides the all-time item.
    getMenuInflater().inflate(R.menu.report_actions_detailed, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Consumed without any action.
      case R.id.menu_group_reports_by_detailed:
        return true;

      case R.id.print_pdf:
        generateReport();
        return true;

      // Each preset checks its item, stores its key, clears the custom dates and redraws; these
      // key strings must match the cases in getPeriodArgs and buildReportTitle.
      case R.id.group_by_7_days:
        item.setChecked(true);
        periodGroup = "group_by_7_days";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_last_month:
        item.setChecked(true);
        periodGroup = "group_by_last_month";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_month:
        item.setChecked(true);
        periodGroup = "group_by_month";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_3_months:
        item.setChecked(true);
        periodGroup = "group_by_3_months";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_6_months:
        item.setChecked(true);
        periodGroup = "group_by_6_months";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_12_months:
        item.setChecked(true);
        periodGroup = "group_by_12_months";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_last_year:
        item.setChecked(true);
        periodGroup = "group_by_last_year";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_last_3_years:
        item.setChecked(true);
        periodGroup = "group_by_last_3_years";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_last_6_years:
        item.setChecked(true);
        periodGroup = "group_by_last_6_years";
        startDate = endDate = null;
        refreshReport();
        return true;

      case R.id.group_by_custom:
        item.setChecked(true);
        periodGroup = "group_by_custom";
        // Custom waits for onDateRangeSelected to redraw. Until a range is picked, the screen keeps
        // the previous tables.
        startDate = endDate = null;
        DateRangePickerDialogFragment fragment = DateRangePickerDialogFragment.newInstance(
            1577826000000L, new org.joda.time.LocalDate().plusDays(1).toDate().getTime(), this);
        fragment.show(getSupportFragmentManager(), "range_dialog");
        return true;

      // Still handled in code, although onPrepareOptionsMenu hides this item.
      case R.id.group_by_all:
        item.setChecked(true);
        periodGroup = "group_by_all";
        startDate = endDate = null;
        refreshReport();
        return true;

      case android.R.id.home:
        // Reports RESULT_CANCELED to the caller and closes the screen.
        setResult(RESULT_CANCELED);
        this.finish();
        return super.onOptionsItemSelected(item);

      default:
        return false;
    }
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);

    // Hide the all-time period option
    menu.findItem(R.id.group_by_all).setVisible(false);
    // Returning true keeps the menu displayed.
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    // Only request code 200, sent by checkPermissionsAndExport, is handled here; other codes go to
    // the superclass.
    if (requestCode == 200) {
      // Empty arrays, as when the request is interrupted, are treated as not granted.
      if (permissions.length > 0 && grantResults.length > 0) {
        // Make sure the request was successful
        boolean allPermissionsGranted = true;
        // A single denied result is enough to block the export.
        for (int result : grantResults) if (result != PackageManager.PERMISSION_GRANTED)
          allPermissionsGranted = false;

        if (allPermissionsGranted) {
          exportPdf();
          return;
        }
      }
      // Any refusal or empty result closes the activity instead of leaving the report on screen.
      this.finish();
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
