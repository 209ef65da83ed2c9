/*
 * Shows fish-addition quantities and costs for a chosen period and site in a table, and exports
 * the detailed records as a PDF. A menu choice sets selectedGroup; for a custom range the picker
 * callback fills startDate and endDate instead. refreshReport then rebuilds the title and the
 * table, and both resolve their dates through getPeriodDates. Exporting checks storage permissions
 * and may ask for them first. generatePdf then writes the header, the records table and the footer
 * through PdfReportWriter and opens the result.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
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
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Two date callbacks are implemented. Only the range callback redraws the report; onDateSet just
 * stores a start value.
 */
public class FishSheetActivity extends PasscodeActivity implements DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {
    /**
     * Filled by ButterKnife in onCreate. It is the table that populateTable clears and refills on
     * every refresh.
     */
    @BindView(R.id.table_assets) TableLayout mEggsTabLayout;
    FishAdditionAdapter fishAdditionAdapter = FishAdditionAdapter.getInstance();
    @BindView(R.id.report_title)
    TextView reportTitle;
    /**
     * A new writer is made on every export, so each PDF starts from a fresh object.
     */
    private PdfReportWriter reportWriter;
    /**
     * Period key that chooses the date range, the grouping of the query and the title text. Month
     * is the default for the first refresh in onCreate.
     */
    String selectedGroup = "group_by_month";
    /**
     * Custom range bounds as formatted by FormHelper.formatDate. Every preset menu choice resets
     * them to null, and getPeriodDates reads them only for group_by_custom.
     */
    String startDate = null;
    String endDate = null;
    @BindView(R.id.toolbar_spinner)
    Spinner siteSpinner;
    /**
     * Passed to every adapter query. While it is "default", generatePdf skips the site lookup and
     * leaves the site line empty.
     */
    String siteId = "default";


    /**
     * Rebuilds the table: a bold header row, one row per cursor row, then a bold totals row. The
     * cursor must provide month_a, qty and cost columns, otherwise getColumnIndexOrThrow throws.
     */
    private void populateTable(TableLayout table, String[] dateRange) {
        table.removeAllViews();
        LayoutInflater inflater = this.getLayoutInflater();

        String tableCaption = null;
        Cursor cursor;
        // Short and custom periods are grouped by day, so the first column is labelled Day.
        if (selectedGroup.equals("group_by_7_days") || selectedGroup.equals("group_by_month") || selectedGroup.equals("group_by_last_month") || selectedGroup.equals("group_by_custom")) {
            cursor = fishAdditionAdapter.getDailyFishLineChart(dateRange[0], dateRange[1], siteId);
            tableCaption = "Day";
        } else if("group_by_last_3_years".equals(selectedGroup) || "group_by_last_6_years".equals(selectedGroup)) {
            cursor = fishAdditionAdapter.getFishLineChartYearly(dateRange[0], dateRange[1], siteId);
            tableCaption = "Year";
        } else {
            // Every other key falls back to monthly grouping, including the 3, 6 and 12 month
            // choices, last year, all, and any unknown key.
            cursor = fishAdditionAdapter.getFishLineChart(dateRange[0], dateRange[1], siteId);
            tableCaption = "Month";
        }

        // The header reuses the data row layout, so the columns line up. Its good and bad cells
        // carry the Qty and Cost labels.
        View caption = inflater.inflate(R.layout.row_fish_sheet, table, false);
        ((TextView) caption.findViewById(R.id.month)).setText(tableCaption);
        ((TextView) caption.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
        TextView cellGood = caption.findViewById(R.id.good);
        TextView cellBad = caption.findViewById(R.id.bad);
        cellBad.setTextColor(getResources().getColor(R.color.theme_accent));
        cellGood.setTextColor(getResources().getColor(R.color.theme_primary));
        cellGood.setText("Qty");
        cellBad.setText("Cost");
        cellBad.setTypeface(Typeface.DEFAULT_BOLD);
        cellGood.setTypeface(Typeface.DEFAULT_BOLD);
        table.addView(caption);

        double totalFishCost = 0;
        int totalFishQuantity = 0;
        // Sums run alongside row creation. For example, rows of qty 3 at cost 10.5 and qty 2 at
        // cost 4 give totals of 5 and 14.5. With no rows, the totals row shows 0.
        while (cursor.moveToNext()) {
            String monthA = cursor.getString(cursor.getColumnIndexOrThrow("month_a"));
            int quantity = cursor.getInt(cursor.getColumnIndexOrThrow("qty"));
            double totalFishPrice = cursor.getDouble(cursor.getColumnIndexOrThrow("cost"));
            totalFishQuantity += quantity;
            totalFishCost += totalFishPrice;
            View row = inflater.inflate(R.layout.row_fish_sheet, table, false);
            ((TextView) row.findViewById(R.id.month)).setText(monthA);
            ((TextView) row.findViewById(R.id.good)).setText("" + quantity);
            ((TextView) row.findViewById(R.id.bad)).setText("" + FormHelper.formatCurrency(totalFishPrice));
            ((TextView) row.findViewById(R.id.bad)).setTextColor(getResources().getColor(R.color.theme_accent));
            table.addView(row);
        }

        // Closed once the rows are read. The totals below use only the summed locals.
        FormHelper.closeCursor(cursor);

        // The totals row is appended last, so it always sits under the data rows.
        View row = inflater.inflate(R.layout.row_fish_sheet, table, false);
        TextView totalQuantity = row.findViewById(R.id.good);
        TextView totalCost = row.findViewById(R.id.bad);
        totalQuantity.setTypeface(Typeface.DEFAULT_BOLD);
        totalCost.setTypeface(Typeface.DEFAULT_BOLD);
        ((TextView) row.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);

        ((TextView) row.findViewById(R.id.month)).setText("Total");
        totalQuantity.setText("" + totalFishQuantity);
        totalCost.setText("" + FormHelper.formatCurrency(totalFishCost));
        totalCost.setTextColor(getResources().getColor(R.color.account_red));
        totalQuantity.setTextColor(getResources().getColor(R.color.theme_primary_dark));
        table.addView(row);

    }

    /**
     * Maps a period key to a start/end pair. Preset keys return
     * FormHelper.getMonthAlignedDateRange with a fixed code for each key. The custom key returns
     * the given bounds unchanged, and they may be null.
     */
    static String[] getPeriodDates(String period, String customStart, String customEnd) {
        switch (period) {
            case "group_by_7_days": return FormHelper.getMonthAlignedDateRange(-1);
            case "group_by_month": return FormHelper.getMonthAlignedDateRange(1);
            case "group_by_last_month": return FormHelper.getMonthAlignedDateRange(0);
            case "group_by_3_months": return FormHelper.getMonthAlignedDateRange(3);
            case "group_by_6_months": return FormHelper.getMonthAlignedDateRange(6);
            case "group_by_12_months": return FormHelper.getMonthAlignedDateRange(12);
            case "group_by_last_year": return FormHelper.getMonthAlignedDateRange(15);
            case "group_by_last_3_years": return FormHelper.getMonthAlignedDateRange(16);
            case "group_by_last_6_years": return FormHelper.getMonthAlignedDateRange(17);
            case "group_by_custom":
                return new String[]{customStart, customEnd};
        }
        // group_by_all and unknown keys give both bounds as null.
        return new String[]{null, null};
    }

    // True only when both storage permissions are denied
    private boolean hasStoragePermissions() {
        int permissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        return permissionWrite != PackageManager.PERMISSION_GRANTED && permissionRead != PackageManager.PERMISSION_GRANTED;
    }


    /**
     * The writer calls must keep this order: the file and document are opened before content is
     * added, and the footer is written before the document is closed and openReport runs. Unset
     * farm settings appear in the header as the prompt text.
     */
    private void generatePdf() {
        // When a preference is unset, its prompt text is used as the value and ends up in the PDF
        // header.
        SharedPreferences preferencesReader = PreferenceManager.getDefaultSharedPreferences(FishSheetActivity.this);
        String farmName = preferencesReader.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String farmLocation = preferencesReader.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");

        String siteLocation = "default".equals(siteId)? "" : "";
        // Only a chosen site is looked up, and its name column becomes the site line in the title.
        if(!"default".equals(siteId)) {
            Cursor site = SiteAdapter.getInstance().getSite(siteId);
            if (site != null) {
                siteLocation = site.getString(site.getColumnIndexOrThrow("name"));
            }
            FormHelper.closeCursor(site);
        }

        // The title text is built from the current selection, so the PDF header matches what the
        // screen shows.
        String reportTitleText = buildReportTitle(startDate, endDate);
        reportWriter = new PdfReportWriter(getApplicationContext());
        reportWriter.createFile();
        reportWriter.addLogo();
        reportWriter.setMetadata("Fish Addition Report", "Fish Addition Report", "My Fish Manager");
        reportWriter.addTitle(farmName + "\n" + farmLocation, "Fish Addition Report\nSite: " + siteLocation + "\n" + reportTitleText, FormHelper.getTodayDateTime());
        reportWriter.addParagraph("Records");
        // The records cursor comes from queryFishAdditionSheet. It uses the same resolved range as
        // the on-screen table, but returns individual additions rather than totals.
        reportWriter.createTable(new String[]{"Date", "Fish Type", "Qty", "Cost Per fish", "Total Cost", "Avg Weight", "Notes"}, queryFishAdditionSheet());
        reportWriter.addWebsiteFooter();
        reportWriter.closeDocument();
        reportWriter.openReport(this);
    }

    /**
     * Prompts only when both storage permissions are missing; otherwise it goes straight to
     * generatePdf.
     */
    private void checkPermissionsAndExport() {
        int permissionWrite = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionRead = ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        if (permissionWrite != PackageManager.PERMISSION_GRANTED && permissionRead != PackageManager.PERMISSION_GRANTED) {
            // The explanation dialog appears only when the system asks for a rationale on both
            // permissions. Otherwise the permissions are requested directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_necessary));
                builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                builder.setPositiveButton(android.R.string.yes, new FishSheetPermissionListener(this));
                AlertDialog dialog = builder.create();
                dialog.show();
                Log.e("", "permission denied, show dialog");
            } else {
                // Request code 200 must match the case in onRequestPermissionsResult, which
                // exports on a full grant.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            generatePdf();
        }
    }

    /**
     * Resolves the current period through getPeriodDates and queries the per-record sheet for the
     * current site.
     */
    public Cursor queryFishAdditionSheet() {
        String[] dates = getPeriodDates(selectedGroup, startDate, endDate);
        // These locals shadow the startDate and endDate fields. Inside this method they hold the
        // resolved range, not the raw custom bounds.
        String startDate = dates[0];
        String endDate = dates[1];
        Cursor result = FishAdditionAdapter.getInstance().getFishAdditionSheet(startDate, endDate, siteId);
        return result;
    }

    /**
     * Builds the heading as the localized period name plus the readable date range. It is used for
     * the on-screen title and for the PDF header.
     */
    public String buildReportTitle(String customStart, String customEnd) {
        String dateRangeString = null;
        String [] dates = getPeriodDates(selectedGroup, customStart, customEnd);
        String p1 = dates[0];
        String p2 = dates[1];
        System.out.println("p1: " + p1 + ", p2: " + p2);
        // A null bound becomes an empty string, so a custom choice with no dates yet shows " - "
        // inside the brackets.
        p1 = (p1 == null) ? "" : FormHelper.toReadableDate(p1);
        p2 = (p2 == null) ? "" : FormHelper.toReadableDate(p2);
        switch (selectedGroup) {
            case "group_by_7_days":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_7_days)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_month":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_current_month)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_month":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_last_month)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_3_months":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_3_months)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_6_months":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_6_months)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_12_months":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_12_months)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_year":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_last_year)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_3_years":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_last_3_years)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_6_years":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_last_6_years)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_custom":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_custom_date_range)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            // The all-records title has no date range, since getPeriodDates gives nulls for this
            // key.
            case "group_by_all":
                dateRangeString = String.format(getString(R.string.title_data), getString(R.string.period_all));
                break;
            // Unknown keys give an empty title rather than null.
            default:
                dateRangeString = "";
        }
        return dateRangeString;
    }

    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(endDate);
        // The stored end is one day before the picked end; for example, an end of day N is stored
        // as day N-1.
        c.add(Calendar.DATE, -1);
        this.startDate = FormHelper.formatDate(startDate);
        this.endDate = FormHelper.formatDate(c.getTime());
        refreshReport();
    }

    /**
     * Shows a toast, then exports.
     */
    public void exportReport() {
        FormHelper.showToast("Generating report ....");
        // True whenever at least one storage permission is granted, and then the PDF is made
        // without prompting. When both are missing, checkPermissionsAndExport handles the request.
        if (!hasStoragePermissions() || !hasStoragePermissions()) {
            generatePdf();
        } else {
            checkPermissionsAndExport();
        }

    }

    /**
     * The title is set before the table is rebuilt. Both read the same selectedGroup and custom
     * bounds.
     */
    void refreshReport() {
        reportTitle.setText(buildReportTitle(startDate, endDate));
        refreshTable();

    }

    void refreshTable() {
        populateTable(mEggsTabLayout, getPeriodDates(selectedGroup, startDate, endDate));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_sheet);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.empty));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        SiteSpinnerAdapter siteAdapter = new SiteSpinnerAdapter(this, R.layout.spinner_dropdown_item);
        siteAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        siteSpinner.setAdapter(siteAdapter);
        // The spinner lists sites through SiteSpinnerAdapter. Its selections go to
        // FishSheetSiteListener, which holds this activity.
        siteSpinner.setOnItemSelectedListener(new FishSheetSiteListener(this));

        // The first draw uses the default month period and the "default" site.
        refreshReport();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Use this when you create the action menu
        MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.report_actions_detailed_no_pdf, menu);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        startDate = c.getTime().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.group_by_month:
                item.setChecked(true);
                selectedGroup = "group_by_month";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_last_month:
                item.setChecked(true);
                selectedGroup = "group_by_last_month";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_7_days:
                item.setChecked(true);
                selectedGroup = "group_by_7_days";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_3_months:
                item.setChecked(true);
                selectedGroup = "group_by_3_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_6_months:
                item.setChecked(true);
                selectedGroup = "group_by_6_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_12_months:
                item.setChecked(true);
                selectedGroup = "group_by_12_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_last_year:
                item.setChecked(true);
                selectedGroup = "group_by_last_year";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_last_3_years:
                item.setChecked(true);
                selectedGroup = "group_by_last_3_years";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_last_6_years:
                item.setChecked(true);
                selectedGroup = "group_by_last_6_years";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_all:
                item.setChecked(true);
                selectedGroup = "group_by_all";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            // The custom choice clears the bounds and opens the picker without redrawing. The
            // table updates when onDateRangeSelected fires.
            case R.id.group_by_custom:
                item.setChecked(true);
                selectedGroup = "group_by_custom";
                startDate = null;
                endDate = null;
                long minDate = 1577826000000L;
                // Midnight at the start of tomorrow in the default time zone, in epoch
                // milliseconds. It is passed to the picker together with the fixed minDate value.
                long todayDate = new org.joda.time.LocalDate().plusDays(1).toDate().getTime();
                DateRangePickerDialogFragment dateRangePickerDialogFragment = DateRangePickerDialogFragment.newInstance(minDate, todayDate, this);
                dateRangePickerDialogFragment.show(getSupportFragmentManager(), "range_dialog");
                return true;
            case android.R.id.home:
                // Going up ends the activity with a cancelled result.
                setResult(RESULT_CANCELED);
                finish();
                return super.onOptionsItemSelected(item);
            // Consumed with no change to the report.
            case R.id.menu_group_reports_by_detailed:
                return true;
            case R.id.print_pdf:
                exportReport();
                return  true;
            default:
                // Returning false lets other handlers process items not listed here.
                return false;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The all-records item is hidden on every menu preparation.
        menu.findItem(R.id.group_by_all).setVisible(false);
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Matches the request code sent from checkPermissionsAndExport.
            case 200: {
                boolean permissionGranted = false;
                // The system delivers empty arrays when a request is cancelled, and that counts as
                // not granted. Otherwise every result must be granted.
                if (permissions.length > 0 && grantResults.length > 0) {
                    permissionGranted = true;
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            permissionGranted = false;
                            break;
                        }
                    }
                }
                if (permissionGranted) {
                    generatePdf();
                } else {
                    // Any denial closes the screen rather than staying without an export.
                    finish();
                }
                break;
            }
            default:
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
