/*
 * Shows a table of tasks for a chosen date period and site, and exports the same selection as a
 * PDF report. All methods share periodKey, siteId and the custom startDate and endDate. Menu
 * choices and the range picker change these values. refreshTitleAndTable then recomputes the
 * period through getPeriod, rebuilds the title with buildTitle and refills the table from
 * TaskAdapter. Export starts in startExport, which either writes the PDF at once or first asks for
 * storage permissions. onRequestPermissionsResult then resumes writeReport under request code 200,
 * or closes the screen when access is refused.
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
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import app.model.TaskModel;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements both date callbacks: the range picker feeds onDateRangeSelected, while onDateSet only
 * stores a start date string and triggers no refresh.
 */
public class TasksReportActivity extends PasscodeActivity implements DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {

    private PdfReportGenerator pdfReport;

    @BindView(R.id.toolbar_spinner)
    Spinner siteSpinner;
    /**
     * Adapter instances come from getInstance; taskAdapter serves both the on-screen table and the
     * PDF query.
     */
    TaskAdapter taskAdapter = TaskAdapter.getInstance();
    SiteAdapter siteAdapter = SiteAdapter.getInstance();
    /**
     * Current period key; it starts at three months, so the first refresh in onCreate shows that
     * range. A key that matches no case label in getPeriod and buildTitle yields no date bounds
     * and an empty title.
     */
    String periodKey = "group_by_3_months";
    /**
     * Site filter passed to every task query; the value "default" makes writeReport skip the site
     * lookup and print an empty site name.
     */
    String siteId = "default";
    /**
     * Custom range bounds, read by getPeriod only for group_by_custom; every other menu choice
     * resets them to null.
     */
    String startDate = null;
    String endDate = null;
    @BindView(R.id.report_title)
    TextView reportTitle;
    @BindView(R.id.table_records_reductions)
    TableLayout tableLayoutReductions;

    /**
     * Rebuilds the table from scratch: it clears old rows, adds a bold header, then adds one row
     * per cursor row. The row layout's month, total and consumed views are reused as the Date,
     * Name and Site columns. period is the two-element array from getPeriod, and either bound may
     * be null.
     */
    private void populateTable(TableLayout tableLayout, String[] period) {
        tableLayout.removeAllViews();
        LayoutInflater inflater = getLayoutInflater();
        Cursor c = taskAdapter.getTasks(period[0], period[1], siteId);
        // Header row
        View row = inflater.inflate(R.layout.row_treatments_sheet, tableLayout, false);
        ((TextView) row.findViewById(R.id.month)).setText("Date");
        ((TextView) row.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);

        TextView name_col = row.findViewById(R.id.total);
        TextView site_col = row.findViewById(R.id.consumed);

        // Header labels in the name and site columns take the primary theme colour; the date
        // header is only made bold.
        name_col.setTextColor(getResources().getColor(R.color.theme_primary));
        site_col.setTextColor(getResources().getColor(R.color.theme_primary));

        name_col.setText("Name");
        site_col.setText("Site");

        site_col.setTypeface(Typeface.DEFAULT_BOLD);
        name_col.setTypeface(Typeface.DEFAULT_BOLD);


        tableLayout.addView(row);
        // Rows with a blank name column are skipped, so an empty cursor, or one where every name
        // is blank, leaves just the header.
        while (c.moveToNext()) {
            // The model supplies the name and site, while the raw date string is read straight
            // from the cursor and formatted for display.
            TaskModel record = taskAdapter.buildModelInstance(c);
            String name = c.getString(c.getColumnIndexOrThrow("name"));
            String date = c.getString(c.getColumnIndexOrThrow("date"));
            if (!FormHelper.isBlank(name)) {
                row = inflater.inflate(R.layout.row_treatments_sheet, tableLayout, false);
                ((TextView) row.findViewById(R.id.month)).setText(FormHelper.toReadableDate(date));
                ((TextView) row.findViewById(R.id.total)).setText(record.getName());
                ((TextView) row.findViewById(R.id.consumed)).setText(record.getSite() != null ? record.getSite().getName() : "");
                tableLayout.addView(row);
            }
        }
        // The cursor is closed after the loop has read every row.
        FormHelper.closeCursor(c);
    }


    // True when neither storage permission is granted.
    private boolean hasStoragePermissions() {
        int permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return permission_write != PackageManager.PERMISSION_GRANTED && permission_read != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds and opens the PDF for the current period, site and farm settings. The generator steps
     * run in this order: create the file, add logo and metadata, the title block, a heading, the
     * task table and a watermark. The document is then closed before it is opened for the user.
     */
    private void writeReport() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // Farm name and location come from the default shared preferences; when they are unset,
        // these reminder texts are printed in the report header instead.
        String gName = sharedPref.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String gLocation = sharedPref.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
        String siteName = "";
        // The site name is looked up only for a specific site; a null cursor leaves the name
        // empty, and the cursor is closed either way.
        if (!"default".equals(siteId)) {
            Cursor site = siteAdapter.getSite(siteId);
            if (site != null) {
                siteName = site.getString(site.getColumnIndexOrThrow("name"));
            }
            FormHelper.closeCursor(site);
        }
        // The title reuses the on-screen wording, so the PDF and the screen describe the same
        // period.
        String title = buildTitle(startDate, endDate);
        pdfReport = new PdfReportGenerator(getApplicationContext());

        pdfReport.createFile();
        pdfReport.addLogo();
        pdfReport.setMetadata("Tasks Report", "Tasks Report", "My Crop Manager");

        pdfReport.addTitle(gName + "\n" + gLocation, "Tasks Report\n  Site: " + siteName + "\n" + title, FormHelper.getTodayDateTime());
        pdfReport.addParagraph("Tasks");
        // Six column headers; the rows come from queryTasksByPeriod, which uses a different
        // adapter query than the on-screen table.
        pdfReport.createTable(new String[]{"Date", "Name", "Site","Pond", "Status", "Notes"}, queryTasksByPeriod());

        pdfReport.addWatermark();
        pdfReport.close();
        pdfReport.openReport(this);

    }


    /**
     * Resolves the current period and returns a still-open cursor of tasks in it for the chosen
     * site; closing it is left to the caller.
     */
    private Cursor queryTasksByPeriod() {
        String[] period = getPeriod(periodKey, startDate, endDate);

        String p1 = period[0];
        String p2 = period[1];

        return taskAdapter.getTasksByPeriod(p1, p2, siteId);

    }

    /**
     * Maps a period key to a two-element [start, end] array. Preset keys pass an integer code to
     * FormHelper.getDateRangeForPeriod. group_by_custom returns the given dates unchanged, and
     * these are null until a range is picked. Example: "group_by_all" matches no case and returns
     * {null, null}.
     */
    static String[] getPeriod(String groupBy, String startDate, String endDate) {
        String[] period = new String[]{null, null};
        switch (groupBy) {
            case "group_by_month":
                period = FormHelper.getDateRangeForPeriod(1);
                break;
            case "group_by_last_month":
                period = FormHelper.getDateRangeForPeriod(0);
                break;
            case "group_by_7_days":
                period = FormHelper.getDateRangeForPeriod(-1);
                break;
            case "last_2_days":
                period = FormHelper.getDateRangeForPeriod(-2);
                break;
            case "group_by_3_months":
                period = FormHelper.getDateRangeForPeriod(3);
                break;
            case "group_by_6_months":
                period = FormHelper.getDateRangeForPeriod(6);
                break;
            case "group_by_12_months":
                period = FormHelper.getDateRangeForPeriod(12);
                break;
            case "group_by_last_year":
                period = FormHelper.getDateRangeForPeriod(15);
                break;
            case "group_by_last_3_years":
                period = FormHelper.getDateRangeForPeriod(16);
                break;
            case "group_by_last_6_years":
                period = FormHelper.getDateRangeForPeriod(17);
                break;
            case "group_by_custom":
                period = new String[]{startDate, endDate};
                break;
            case "due_today":
                period = FormHelper.getDateRangeForPeriod(-4);
                break;
            case "due_2_days":
                period = FormHelper.getDateRangeForPeriod(-5);
                break;
            case "due_7_days":
                period = FormHelper.getDateRangeForPeriod(-6);
                break;
            case "due_14_days":
                period = FormHelper.getDateRangeForPeriod(-7);
                break;
            case "due_21_days":
                period = FormHelper.getDateRangeForPeriod(-8);
                break;
            // Any other key has no date bounds
            default:
                break;
        }
        return period;
    }

    /**
     * Checks the two storage permissions and acts only when neither is granted. The system prompt
     * is shown when either rationale flag is false. When a rationale is wanted for both, a dialog
     * explains the need first, and its button is handled by PermissionRequestListener. If either
     * permission is granted, the report is written directly.
     */
    private void requestStoragePermissions() {
        int permission_write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permission_read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (permission_write != PackageManager.PERMISSION_GRANTED && permission_read != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Request code 200 must match the case in onRequestPermissionsResult, which writes
                // the report on success.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            } else {
                // permission denied, show dialog
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(getString(R.string.permission_necessary));
                alertBuilder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                alertBuilder.setPositiveButton(android.R.string.yes, new PermissionRequestListener(this));
                AlertDialog alert = alertBuilder.create();
                alert.show();
                Log.e("", "permission denied, show dialog");
            }
        } else { //permission granted
            writeReport();
        }
    }


    /**
     * Formats the period label for the current periodKey; the dates come in as parameters, but the
     * key is read from the field. Null bounds become empty strings, so a custom range with no
     * dates shows "( - )". group_by_all and due_today omit the date range. Keys with no case here,
     * such as last_2_days, give an empty title.
     */
    public String buildTitle(String startDate, String endDate) {
        String title;

        String[] period = getPeriod(periodKey, startDate, endDate);
        String p1 = period[0];
        String p2 = period[1];
        System.out.println("p1: " + p1 + ", p2: " + p2);
        p1 = p1 == null ? "" : FormHelper.toReadableDate(p1);
        p2 = p2 == null ? "" : FormHelper.toReadableDate(p2);
        switch (periodKey) {

            case "group_by_month":
                title = String.format(getString(R.string.title_data), getString(R.string.period_current_month)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_7_days":
                title = String.format(getString(R.string.title_data), getString(R.string.period_7_days)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_month":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_month)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_3_months":
                title = String.format(getString(R.string.title_data), getString(R.string.period_3_months)) + " \n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_6_months":
                title = String.format(getString(R.string.title_data), getString(R.string.period_6_months)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_12_months":
                title = String.format(getString(R.string.title_data), getString(R.string.period_12_months)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_year":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_year)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_3_years":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_3_years)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_last_6_years":
                title = String.format(getString(R.string.title_data), getString(R.string.period_last_6_years)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_custom":
                title = String.format(getString(R.string.title_data), getString(R.string.period_custom_date_range)) + "\n(" + p1 + " - " + p2 + ")";
                break;
            case "group_by_all":
                title = String.format(getString(R.string.title_data), getString(R.string.period_all));
                break;
            case "due_today":
                title = String.format(getString(R.string.title_data), getString(R.string.due_today));
                break;
            case "due_2_days":
                title = String.format(getString(R.string.title_data), getString(R.string.due_2_days)) + "\n (" + p1 + " - " + p2 + ")";
                break;
            case "due_7_days":
                title = String.format(getString(R.string.title_data), getString(R.string.due_7_days)) + "\n (" + p1 + " - " + p2 + ")";
                break;
            case "due_14_days":
                title = String.format(getString(R.string.title_data), getString(R.string.due_14_days)) + "\n (" + p1 + " - " + p2 + ")";
                break;
            case "due_21_days":
                title = String.format(getString(R.string.title_data), getString(R.string.due_21_days)) + "\n (" + p1 + " - " + p2 + ")";
                break;
            default:
                title = "";
                break;
        }

        return title;
    }

    /**
     * Entry point from the print menu: shows a toast, then asks for permissions when neither
     * storage permission is granted, otherwise writes the report straight away.
     */
    public void startExport() {
        FormHelper.showToast("Generating report ....");
        if (hasStoragePermissions() && hasStoragePermissions()) {
            requestStoragePermissions();
        } else { //permission granted
            writeReport();
        }
    }

    /**
     * Stores the picked range as formatted strings, moving the end back one day first; for
     * example, an end on the 10th is stored as the 9th. Then redraws the title and table with
     * these bounds.
     */
    @Override
    public void onDateRangeSelected(Date start, Date end) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(end);
        calendar.add(Calendar.DATE, -1);
        startDate = FormHelper.formatDate(start);
        endDate = FormHelper.formatDate(calendar.getTime());
        refreshTitleAndTable();
    }

    /**
     * Recomputes the period on every call, so preset ranges follow the current date rather than
     * the date the key was picked.
     */
    void refreshTable() {
        String[] period = getPeriod(periodKey, startDate, endDate);
        populateTable(tableLayoutReductions, period);
    }

    /**
     * Title first, then table; both read the same periodKey and custom dates.
     */
    void refreshTitleAndTable() {
        reportTitle.setText(buildTitle(startDate, endDate));
        refreshTable();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasks_report);
        // Binding must happen before siteSpinner, reportTitle and the table are used below and in
        // the first refresh.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.empty));
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        // The up arrow arrives as android.R.id.home in onOptionsItemSelected.
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        SiteSpinnerAdapter siteSpinnerAdapter = new SiteSpinnerAdapter(this, R.layout.spinner_dropdown_item);
        siteSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

        siteSpinner.setAdapter(siteSpinnerAdapter);
        siteSpinner.setOnItemSelectedListener(new SiteSpinnerListener(this));

        // The first draw uses the field defaults: the three-month period and the "default" site.
        refreshTitleAndTable();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.report_actions_detailed_with_plan, menu);

        // The upcoming and past items get bold titles, in accent and primary colour respectively;
        // one StyleSpan instance is applied to both strings.
        MenuItem upcoming = menu.findItem(R.id.upcoming);
        SpannableString s = new SpannableString(getString(R.string.upcoming));
        s.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_accent)), 0, s.length(), 0);

        StyleSpan boldStyleSpan = new StyleSpan(Typeface.BOLD);
        s.setSpan(boldStyleSpan, 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        upcoming.setTitle(s);

        MenuItem past = menu.findItem(R.id.past);
        SpannableString s1 = new SpannableString(getString(R.string.past));
        s1.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.theme_primary)), 0, s1.length(), 0);
        s1.setSpan(boldStyleSpan, 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        past.setTitle(s1);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

        // The month is zero-based as DatePicker delivers it, which matches Calendar.set, and the
        // time of day stays at the current time. Only the start date is stored, as Date.toString
        // text, and nothing is refreshed here.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, dayOfMonth);
        startDate = calendar.getTime().toString();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Each period item checks itself, stores its key, clears the custom dates and redraws. The
        // custom item instead opens the range picker and waits for onDateRangeSelected.
        switch (id) {
            // Up navigation finishes the screen with RESULT_CANCELED.
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return super.onOptionsItemSelected(item);
            case R.id.print_pdf:
                startExport();
                return true;

            // The submenu parent is consumed without changing the period.
            case R.id.menu_group_reports_by_detailed:
                return true;

            case R.id.group_by_all:
                item.setChecked(true);
                periodKey = "group_by_all";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_last_month:
                item.setChecked(true);
                periodKey = "group_by_last_month";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_month:
                item.setChecked(true);
                periodKey = "group_by_month";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_3_months:
                item.setChecked(true);
                periodKey = "group_by_3_months";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_6_months:
                item.setChecked(true);
                periodKey = "group_by_6_months";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_12_months:
                item.setChecked(true);
                periodKey = "group_by_12_months";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_last_year:
                item.setChecked(true);
                periodKey = "group_by_last_year";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_last_3_years:
                item.setChecked(true);
                periodKey = "group_by_last_3_years";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_last_6_years:
                item.setChecked(true);
                periodKey = "group_by_last_6_years";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.group_by_7_days:
                item.setChecked(true);
                periodKey = "group_by_7_days";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;

            case R.id.group_by_custom:
                item.setChecked(true);
                periodKey = "group_by_custom";
                startDate = null;
                endDate = null;
                // Passes a fixed millisecond value and tomorrow's date in milliseconds, from Joda
                // LocalDate, to the picker, with this activity as the listener for the chosen
                // range.
                DateRangePickerDialogFragment.newInstance(1577826000000L, new org.joda.time.LocalDate().plusDays(1).toDate().getTime(), this)
                        .show(getSupportFragmentManager(), "range_dialog");

                return true;
            case R.id.due_today:
                item.setChecked(true);
                periodKey = "due_today";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.due_2_days:
                item.setChecked(true);
                periodKey = "due_2_days";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.due_7_days:
                item.setChecked(true);
                periodKey = "due_7_days";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.due_14_days:
                item.setChecked(true);
                periodKey = "due_14_days";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;
            case R.id.due_21_days:
                item.setChecked(true);
                periodKey = "due_21_days";
                startDate = null;
                endDate = null;
                refreshTitleAndTable();
                return true;

            default:

        }
        // Unhandled items, including those reaching the empty default, return false.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 200: {
                boolean response = true;
                // Counts as granted only when results arrive and every entry is
                // PERMISSION_GRANTED; empty arrays, as when the request is interrupted, count as a
                // refusal.
                if (permissions.length > 0 && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                            response = false;
                            break;
                        }
                    }
                } else {
                    response = false;
                }

                if (response) {
                    // The user allowed the use of external storage
                    writeReport();
                    return;
                }
                finish(); // The user has not allowed the use of external storage
                break;
            }
            default:
                // Other request codes are left to the superclass.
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
