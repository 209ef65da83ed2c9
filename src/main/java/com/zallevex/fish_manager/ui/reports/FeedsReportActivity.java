/*
 * Shows a passcode-protected feeds report for a chosen period, site and feed type, and can export
 * the same data as a PDF. On screen it has three tables: per-feed added and reduced totals, then
 * addition rows and reduction rows grouped by day, month or year. The state lives in the fields
 * periodGroup, startDate, endDate, siteId and feedNameId. The options menu and the date range
 * dialog change that state and call refreshReport, which rebuilds the title and all tables from
 * one getPeriodRange result. Export goes through a storage permission check, and request code 200
 * links requestPermissions to onRequestPermissionsResult, which either exports or closes the
 * screen.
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
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import app.util.FeedNameSpinnerAdapter;
import app.util.FormHelper;
import app.util.SiteSpinnerAdapter;

import java.util.Calendar;
import java.util.Date;

/**
 * Serves as the callback target for both a DatePickerDialog (onDateSet) and the
 * DateRangePickerDialogFragment opened from the custom menu item (onDateRangeSelected), so picked
 * dates land directly in this activity's fields.
 */
public class FeedsReportActivity extends PasscodeActivity implements
        DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {
    @BindView(R.id.table_records) TableLayout tableLayout;
    @BindView(R.id.table_records_additions) TableLayout tableLayoutAdditions;
    @BindView(R.id.table_records_reductions) TableLayout tableLayoutReductions;
    @BindView(R.id.report_title)
    TextView reportTitle;
    @BindView(R.id.toolbar_spinner) Spinner siteSpinner;
    @BindView(R.id.feedNameSpinner) Spinner feedNameSpinner;

    /**
     * Replaced by a fresh PdfReport on every export, so no document state carries over from one
     * export to the next.
     */
    private PdfReport pdfBuilder;
    /**
     * The four data adapters come from getInstance and are used on the UI thread by every table
     * fill and by the export.
     */
    ReducedFeedsAdapter reducedFeedsAdapter = ReducedFeedsAdapter.getInstance();
    FeedAdapter feedAdapter = FeedAdapter.getInstance();
    FeedNameAdapter feedNameAdapter = FeedNameAdapter.getInstance();
    SiteAdapter siteAdapter = SiteAdapter.getInstance();

    /**
     * Holds one of the "group_by_..." keys shared by the menu handler, getPeriodRange,
     * buildReportTitle and the table fills; the screen opens on "group_by_month".
     */
    String periodGroup = "group_by_month";
    /**
     * Only the custom period reads startDate and endDate; each preset menu item resets both to
     * null, so a stale custom range never leaks into a preset.
     */
    String startDate = null;
    String endDate = null;
    /**
     * The value "default" means no site or feed type has been chosen: the summary then lists every
     * feed name, and the PDF labels the filter "All".
     */
    String siteId = "default";
    String feedNameId = "default";

    /**
     * Takes the range from the dialog, moves the end back one day before formatting (an end on day
     * N is stored as day N-1), saves both ends as strings, and redraws the report straight away.
     */
    @Override
    public void onDateRangeSelected(final Date startDate, final Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        cal.add(Calendar.DATE, -1);
        this.startDate = FormHelper.formatDate(startDate);
        this.endDate = FormHelper.formatDate(cal.getTime());
        refreshReport();
    }

    // start and end dates of the selected period
    static String[] getPeriodRange(String periodGroup, String startDate, String endDate) {
        String p1 = null, p2 = null;
        // Each preset passes its own code to FormHelper.getMonthAlignedDateRange and keeps the
        // first two entries; any key not listed, including "group_by_all", falls through and
        // leaves both ends null.
        switch (periodGroup) {
            case "group_by_7_days": {
                String[] range = FormHelper.getMonthAlignedDateRange(-1);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_last_month": {
                String[] range = FormHelper.getMonthAlignedDateRange(0);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_month": {
                String[] range = FormHelper.getMonthAlignedDateRange(1);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_3_months": {
                String[] range = FormHelper.getMonthAlignedDateRange(3);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_6_months": {
                String[] range = FormHelper.getMonthAlignedDateRange(6);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_12_months": {
                String[] range = FormHelper.getMonthAlignedDateRange(12);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_last_year": {
                String[] range = FormHelper.getMonthAlignedDateRange(15);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_last_3_years": {
                String[] range = FormHelper.getMonthAlignedDateRange(16);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            case "group_by_last_6_years": {
                String[] range = FormHelper.getMonthAlignedDateRange(17);
                p1 = range[0];
                p2 = range[1];
                break;
            }
            // Custom returns the caller's dates unchanged, so before a range is picked both ends
            // are null.
            case "group_by_custom": {
                p1 = startDate;
                p2 = endDate;
                break;
            }
        }
        // Always returns a two-element array, even when both ends are null; callers index [0] and
        // [1] without checking.
        return new String[]{p1, p2};
    }

    /**
     * Clears the table and redraws it: first a bold header row, then one row per feed type showing
     * its added and reduced totals for the period and site. Both totals for a row are looked up
     * with the same range, site and feed uid.
     */
    private void fillSummaryTable(TableLayout tableView, String[] periodRange) {
        tableView.removeAllViews();

        LayoutInflater layoutInflater = getLayoutInflater();
        // The summary header reuses the month, total and consumed cells of the row layout as the
        // Type, Added and Reduced columns.
        View columns = layoutInflater.inflate(R.layout.row_feeds_sheet_summary, tableView, false);
        ((TextView) columns.findViewById(R.id.month)).setText("Type");
        ((TextView) columns.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
        TextView whenPurchases = columns.findViewById(R.id.total);
        TextView whenReductions = columns.findViewById(R.id.consumed);
        whenReductions.setTextColor(getResources().getColor(R.color.theme_accent));
        whenPurchases.setTextColor(getResources().getColor(R.color.theme_primary));
        whenPurchases.setText("Added");
        whenReductions.setText("Reduced");
        whenReductions.setTypeface(Typeface.DEFAULT_BOLD);
        whenPurchases.setTypeface(Typeface.DEFAULT_BOLD);
        tableView.addView(columns);

        Cursor records;
        // When a feed type is selected, only that one row is built, from the cursor returned by
        // getFeedName.
        if (!"default".equals(feedNameId)) {
            Cursor fn = feedNameAdapter.getFeedName(feedNameId);
            String feedTypename = fn.getString(fn.getColumnIndexOrThrow("name"));
            String nameId = fn.getString(fn.getColumnIndexOrThrow("uid"));
            float total = feedAdapter.getFeedTotal(periodRange[0], periodRange[1],siteId, nameId);
            float totalred = reducedFeedsAdapter.getReducedFeedTotal(periodRange[0], periodRange[1],siteId, nameId);
            columns = layoutInflater.inflate(R.layout.row_feeds_sheet_summary, tableView, false);
            ((TextView) columns.findViewById(R.id.month)).setText(feedTypename);
            ((TextView) columns.findViewById(R.id.total)).setText(FormHelper.floatToString(total));
            ((TextView) columns.findViewById(R.id.consumed)).setText(FormHelper.floatToString(totalred));

            ((TextView) columns.findViewById(R.id.consumed)).setTextColor(getResources().getColor(R.color.theme_accent));
            tableView.addView(columns);
            // Whichever cursor was opened is kept in records so that the single close at the end
            // covers both branches.
            records = fn;
        } else {
            // lets generate the summary
            Cursor feedNameCursor = feedNameAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
            // Feed names come sorted case-insensitively by name, so the summary rows follow that
            // order.
            while (feedNameCursor.moveToNext()) {
                String feedTypename = feedNameCursor.getString(feedNameCursor.getColumnIndexOrThrow("name"));
                String nameId = feedNameCursor.getString(feedNameCursor.getColumnIndexOrThrow("uid"));
                float total = feedAdapter.getFeedTotal(periodRange[0], periodRange[1],siteId, nameId);
                float totalred = reducedFeedsAdapter.getReducedFeedTotal(periodRange[0], periodRange[1],siteId, nameId);
                columns = layoutInflater.inflate(R.layout.row_feeds_sheet_summary, tableView, false);
                ((TextView) columns.findViewById(R.id.month)).setText(feedTypename);
                ((TextView) columns.findViewById(R.id.total)).setText(FormHelper.floatToString(total));
                ((TextView) columns.findViewById(R.id.consumed)).setText(FormHelper.floatToString(totalred));

                ((TextView) columns.findViewById(R.id.consumed)).setTextColor(getResources().getColor(R.color.theme_accent));
                tableView.addView(columns);
            }
            records = feedNameCursor;
        }

        // Closing here, after the last row, releases the cursor the rows were read from.
        FormHelper.closeCursor(records);
    }

    /**
     * Redraws the additions table. The period key picks the query granularity, and the header's
     * first column label (Day, Year or Month) is picked by the same rules, so the header always
     * matches the grouping in the rows.
     */
    private void fillAdditionsTable(TableLayout tableView, String[] periodRange) {
        tableView.removeAllViews();

        LayoutInflater layoutInflater = getLayoutInflater();
        View columns;
        Cursor purchasesCursor;
        // Daily grouping applies to 7 days, current month, last month and custom ranges; yearly
        // grouping applies to the 3- and 6-year spans; every other key uses getFeedAdditions.
        if ("group_by_7_days".equals(periodGroup) || "group_by_month".equals(periodGroup)
        || "group_by_last_month".equals(periodGroup) || "group_by_custom".equals(periodGroup)) {
            purchasesCursor =feedAdapter.getDailyFeedAdditions(periodRange[0], periodRange[1], feedNameId, siteId);
        } else if ("group_by_last_3_years".equals(periodGroup)
                || "group_by_last_6_years".equals(periodGroup)) {
            purchasesCursor =feedAdapter.getFeedAdditionsYearly(periodRange[0], periodRange[1], feedNameId, siteId);
        } else {
        purchasesCursor =feedAdapter.getFeedAdditions(periodRange[0], periodRange[1], feedNameId, siteId);
        }
        // The header uses the same row layout as the data rows, so the columns line up; the total
        // and consumed cells here hold the Type and Quantity labels.
        columns = layoutInflater.inflate(R.layout.row_feeds_sheet, tableView, false);
        String monthName = "Month";
        if ("group_by_7_days".equals(periodGroup) || "group_by_month".equals(periodGroup)
                || "group_by_last_month".equals(periodGroup) || "group_by_custom".equals(periodGroup)) {
            monthName = "Day";
        } else if ("group_by_last_3_years".equals(periodGroup)
                || "group_by_last_6_years".equals(periodGroup)) {
            monthName = "Year";
        }
        ((TextView) columns.findViewById(R.id.month)).setText(monthName);
        ((TextView) columns.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
        TextView whenPurchases = columns.findViewById(R.id.total);
        TextView whenReductions = columns.findViewById(R.id.consumed);
        whenReductions.setTextColor(getResources().getColor(R.color.theme_primary ));
        whenPurchases.setTextColor(getResources().getColor(R.color.theme_primary));
        whenPurchases.setText("Type");
        whenReductions.setText("Quantity");
        whenReductions.setTypeface(Typeface.DEFAULT_BOLD);
        whenPurchases.setTypeface(Typeface.DEFAULT_BOLD);
        tableView.addView(columns);

        Cursor records = purchasesCursor;
        while (records.moveToNext()) {
            // This local variable hides the feedNameId field inside the loop; it is the feed of
            // the current row, not the filter.
            String feedNameId = records.getString(records.getColumnIndexOrThrow("feed_name_id"));
            // Rows without a feed name id are skipped, because there would be no name to look up
            // for them.
            if (FormHelper.isBlank(feedNameId)) {
                continue;
            }
            String mn = records.getString(records.getColumnIndexOrThrow("month_a"));
            float quantity = records.getFloat(records.getColumnIndexOrThrow("total_added"));
            String name = "";
            // Each row runs its own lookup to turn the id into a display name; if the cursor is
            // null, the name stays empty.
            Cursor feedName = feedNameAdapter.getFeedName(feedNameId);
            if (feedName != null) {
                name = feedName.getString(feedName.getColumnIndexOrThrow("name"));
            }
            FormHelper.closeCursor(feedName);


            final View row = layoutInflater.inflate(R.layout.row_feeds_sheet, tableView, false);
            ((TextView) row.findViewById(R.id.month)).setText(mn);
            ((TextView) row.findViewById(R.id.total)).setText(name);
            ((TextView) row.findViewById(R.id.consumed)).setText(FormHelper.floatToString(quantity));
            tableView.addView(row);
        }
        // Closes the grouped additions cursor once every row has been added.
        FormHelper.closeCursor(records);
    }

    /**
     * Mirrors fillAdditionsTable, but uses the reduction queries and the accent colour for
     * quantities, so reductions stand out from additions.
     */
    private void fillReductionsTable(TableLayout tableView, String[] periodRange) {
        tableView.removeAllViews();

        LayoutInflater layoutInflater = getLayoutInflater();
        View columns;
        Cursor reducedCursor;
        if ("group_by_7_days".equals(periodGroup) || "group_by_month".equals(periodGroup)
                || "group_by_last_month".equals(periodGroup) || "group_by_custom".equals(periodGroup)) {
            reducedCursor = reducedFeedsAdapter.getDailyFeedReductions(periodRange[0],periodRange[1], feedNameId, siteId);
        } else if ("group_by_last_3_years".equals(periodGroup)
        || "group_by_last_6_years".equals(periodGroup)) {
            reducedCursor = reducedFeedsAdapter.getFeedReductionsYearly(periodRange[0], periodRange[1], feedNameId, siteId);
        } else {
            reducedCursor = reducedFeedsAdapter.getFeedReductions(periodRange[0], periodRange[1], feedNameId, siteId);
        }
        columns = layoutInflater.inflate(R.layout.row_feeds_sheet, tableView, false);
        String monthName = "Month";
        if ("group_by_7_days".equals(periodGroup) || "group_by_month".equals(periodGroup)
                || "group_by_last_month".equals(periodGroup) || "group_by_custom".equals(periodGroup)) {
            monthName = "Day";
        } else if ("group_by_last_3_years".equals(periodGroup)
                || "group_by_last_6_years".equals(periodGroup)) {
            monthName = "Year";
        }
        ((TextView) columns.findViewById(R.id.month)).setText(monthName);
        ((TextView) columns.findViewById(R.id.month)).setTypeface(Typeface.DEFAULT_BOLD);
        TextView whenPurchases = columns.findViewById(R.id.total);
        TextView whenReductions = columns.findViewById(R.id.consumed);
        whenReductions.setTextColor(getResources().getColor(R.color.theme_accent ));
        whenPurchases.setTextColor(getResources().getColor(R.color.theme_primary));
        whenPurchases.setText("Type");
        whenReductions.setText("Quantity");
        whenReductions.setTypeface(Typeface.DEFAULT_BOLD);
        whenPurchases.setTypeface(Typeface.DEFAULT_BOLD);
        tableView.addView(columns);

        Cursor records = reducedCursor;
        while (records.moveToNext()) {
            String feedNameId = records.getString(records.getColumnIndexOrThrow("feed_name_id"));
            if (FormHelper.isBlank(feedNameId)) {
                continue;
            }
            String mn = records.getString(records.getColumnIndexOrThrow("month_a"));
            // The reduction queries return their quantity in a "total" column, while the addition
            // queries use "total_added".
            float quantity = records.getFloat(records.getColumnIndexOrThrow("total"));

            String name = "";
            Cursor feedName = feedNameAdapter.getFeedName(feedNameId);
            if (feedName != null) {
                name = feedName.getString(feedName.getColumnIndexOrThrow("name"));
            }
            FormHelper.closeCursor(feedName);

            final View row = layoutInflater.inflate(R.layout.row_feeds_sheet, tableView, false);
            ((TextView) row.findViewById(R.id.month)).setText(mn);
            ((TextView) row.findViewById(R.id.total)).setText(name);
            ((TextView) row.findViewById(R.id.consumed)).setText(FormHelper.floatToString(quantity));
            ((TextView) row.findViewById(R.id.consumed)).setTextColor(getResources().getColor(R.color.theme_accent));
            tableView.addView(row);
        }
        // Closes the grouped reductions cursor once the loop has run out of rows.
        FormHelper.closeCursor(records);
    }

    /**
     * Returns true unless both permissions are denied; for example, write granted and read denied
     * gives true.
     */
    private boolean hasStoragePermissions() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return !(result != PackageManager.PERMISSION_GRANTED && result2 != PackageManager.PERMISSION_GRANTED) ;

    }

    /**
     * Builds and shows the PDF. The calls on pdfBuilder run in document order: create, logo,
     * metadata, title, then each section, then footer and close before openReport.
     */
    private void exportPdf() {
        // Farm name and location come from the default shared preferences; if they are unset, the
        // fallback text asks the user to fill them in under settings.
        final SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(FeedsReportActivity.this);
        final String farmName = sharedPrefs.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        final String farmLocation = sharedPrefs.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
        String feedType = "All";
        // Turns the selected feed id into its name for the PDF heading; otherwise the heading
        // stays "All".
        if (!"default".equals(feedNameId)) {
            Cursor ft = feedNameAdapter.getFeedName(feedNameId);
            if (ft != null) {
                feedType = ft.getString(ft.getColumnIndexOrThrow("name"));
            }
            FormHelper.closeCursor(ft);
        }
        String siteName = "All";
        // Turns the selected site id the same way; if the site cursor is null, the label stays
        // "All".
        if (!"default".equals(siteId)) {
            Cursor s = siteAdapter.getSite(siteId);
            if (s != null) {
                siteName = s.getString(s.getColumnIndexOrThrow("name"));
            }
            FormHelper.closeCursor(s);
        }
        // Title and range are built from the same fields as the screen, so the PDF covers the
        // period being shown.
        final String prdtitle = buildReportTitle(startDate, endDate);
        String[] periodRange = getPeriodRange(periodGroup, startDate, endDate);

        // Uses the application context to build the document, and the activity only when the
        // finished report is opened.
        pdfBuilder = new PdfReport(getApplicationContext());
        pdfBuilder.createDocument();
        pdfBuilder.addLogo();
        pdfBuilder.setDocumentInfo( "Feeds Report", "Feeds Report", "My Poultry Manager");
        pdfBuilder.addTitle(farmName + "\n" + farmLocation, "Feeds Report\n Feed Type: " + feedType + "\n Site: " + siteName + "\n" + prdtitle, FormHelper.getTodayDateTime());
        // summary
        String[] cells = new String[]{"Type", "Total Added","Total Reduced" };
        pdfBuilder.addParagraph("Summary");
        // The summary section is built by PdfReport from the filter values, not copied from the
        // on-screen table.
        pdfBuilder.addFeedSummaryTable(cells, periodRange[0], periodRange[1], this.feedNameId, this.siteId);
        pdfBuilder.endDocument();

        pdfBuilder.addParagraph("Additions");
        cells = new String[]{"Date", "Type", "Quantity", "Price", "Notes"};
        // The PDF lists the raw addition records for the period (date, type, quantity, price,
        // notes) rather than the grouped rows shown on screen.
        pdfBuilder.addConsumptionTable(cells, getAdditionsCursor());
        pdfBuilder.endDocument();

        pdfBuilder.addParagraph("Reductions");
        cells = new String[]{"Date", "Type", "Quantity", "Remark", "Notes"};
        // The reductions section also gets raw records, with remarks in place of prices.
        pdfBuilder.addReducedFeedsTable(cells, getReductionsCursor());

        pdfBuilder.addFooter();
        pdfBuilder.close();
        pdfBuilder.openReport(this);
    }

    /**
     * Builds the additions cursor from the current period, feed and site filters; the caller
     * receives it open.
     */
    private Cursor getAdditionsCursor() {
        Cursor records;
        String[] periodRange = getPeriodRange(periodGroup, startDate, endDate);
        records = feedAdapter.getFeedsByPeriod(periodRange[0], periodRange[1], feedNameId, siteId);
        return records;
    }

    /**
     * Same as getAdditionsCursor, but for the reduction records.
     */
    private Cursor getReductionsCursor() {
        Cursor records;
        String[] periodRange = getPeriodRange(periodGroup, startDate, endDate);
        records = reducedFeedsAdapter.getReducedFeedsByPeriod(periodRange[0], periodRange[1], feedNameId, siteId);

        return records;
    }

    /**
     * Exports at once when at least one storage permission is held. Otherwise it shows a rationale
     * dialog or asks the system for both permissions.
     */
    private void exportWithPermissionCheck() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED && result2 != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only when the system says both permissions need one;
            // its positive button is handled by FeedsPermissionListener.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_necessary));
                builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                builder.setPositiveButton(android.R.string.yes, new FeedsPermissionListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                Log.e("", "permission denied, show dialog");
            } else {
                // Request code 200 is the value onRequestPermissionsResult checks for before
                // exporting.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            // Permission is already held, so there is no dialog and the PDF is built directly.
            exportPdf();
        }
    }

    /**
     * The range comes from the given dates, but the label and format come from the periodGroup
     * field, so callers must set periodGroup first.
     */
    public String buildReportTitle(String queryStartDate, String queryEndDate) {

        String[] periodRange = getPeriodRange(periodGroup, queryStartDate, queryEndDate);
        String p1 = periodRange[0];
        String p2 = periodRange[1];
        // Writes both range ends to standard output on every title build.
        System.out.println("p1: "+p1 + ", p2: "+p2);
        // A null end becomes an empty string instead of passing null to toReadableDate; a custom
        // period with no dates yet shows as "( - )".
        p1 = p1 == null ? "" : FormHelper.toReadableDate(p1);
        p2 = p2 == null ? "" : FormHelper.toReadableDate(p2);
        switch (periodGroup) {
            case "group_by_month":
                // The preset branches differ only in the period label and in the spacing before
                // the newline; each one appends the readable range in brackets.
                String currentMonth = String.format(getString(R.string.title_data), getString(R.string.period_current_month)) + " \n(" + p1 + " - " + p2 + ")";
                return currentMonth;

            case "group_by_7_days":
                String last7Days = String.format(getString(R.string.title_data), getString(R.string.period_7_days)) + " \n(" + p1 + " - " + p2 + ")";
                return last7Days;

            case "group_by_last_month":
                String last30Days = String.format(getString(R.string.title_data), getString(R.string.period_last_month)) + " \n(" + p1 + " - " + p2 + ")";
                return last30Days;

            case "group_by_3_months":
                String last3Months = String.format(getString(R.string.title_data), getString(R.string.period_3_months)) + " \n(" + p1 + " - " + p2 + ")";
                return last3Months;

            case "group_by_6_months":
                String last6Months = String.format(getString(R.string.title_data), getString(R.string.period_6_months)) + "\n(" + p1 + " - " + p2 + ")";
                return last6Months;

            case "group_by_12_months":
                String last12Months = String.format(getString(R.string.title_data), getString(R.string.period_12_months)) + "\n(" + p1 + " - " + p2 + ")";
                return last12Months;

            case "group_by_last_year":
                String lastYear2 = String.format(getString(R.string.title_data), getString(R.string.period_last_year)) + "\n(" + p1 + " - " + p2 + ")";
                return lastYear2;

            case "group_by_last_3_years":
                String last3Year2 = String.format(getString(R.string.title_data), getString(R.string.period_last_3_years)) + "\n(" + p1 + " - " + p2 + ")";
                return last3Year2;

            case "group_by_last_6_years":
                String last6Years = String.format(getString(R.string.title_data), getString(R.string.period_last_6_years)) + "\n(" + p1 + " - " + p2 + ")";
                return last6Years;

            case "group_by_custom":
                String customTitle = String.format(getString(R.string.title_data), getString(R.string.period_custom_date_range)) + "\n(" + p1 + " - " + p2 + ")";
                return customTitle;

            // The all-time title has no range, because getPeriodRange gives no dates for this key.
            case "group_by_all":
                return String.format(getString(R.string.title_data), getString(R.string.period_all));

            // An unknown key gives an empty title instead of throwing an error.
            default:
                return "";
        }
    }

    /**
     * Entry point for the print menu item. It shows a toast and then exports directly or goes
     * through the permission flow.
     */
    public void generateReport() {
        FormHelper.showToast("Generating report ....");
        if (hasStoragePermissions() || hasStoragePermissions()) {
            exportPdf();
        } else {
            exportWithPermissionCheck();
        }
    }

    /**
     * Works out the range once and passes it to all three tables, so the summary and the detail
     * tables always cover the same dates.
     */
    void refreshTables() {
        String[] periodRange = getPeriodRange(periodGroup, startDate, endDate);
        fillSummaryTable(tableLayout, periodRange);
        fillAdditionsTable(tableLayoutAdditions, periodRange);
        fillReductionsTable(tableLayoutReductions, periodRange);
    }

    /**
     * Sets the title before redrawing the tables; it is called from onCreate, from each preset
     * menu item and after a custom range is picked.
     */
    void refreshReport() {
        reportTitle.setText(buildReportTitle(startDate, endDate));
        refreshTables();
    }

    /**
     * Calls finish after the default back handling, so the screen closes even when the parent
     * class would not close it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * The screen starts with the current month and no site or feed filter, and shows the report
     * before the user changes anything.
     */
    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_report);
        // The views are bound after setContentView; binding earlier would leave the annotated
        // fields null.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.empty));
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        // spinners
        final SiteSpinnerAdapter adapter = new SiteSpinnerAdapter(this, R.layout.spinner_dropdown_item);
        // Both spinners use the same item layout for the closed view and the dropdown.
        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        siteSpinner.setAdapter(adapter);

        FeedNameSpinnerAdapter feedNameAdapter = new FeedNameSpinnerAdapter(this, R.layout.spinner_dropdown_item);
        feedNameAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
        feedNameSpinner.setAdapter(feedNameAdapter);

        // The listeners get this activity, so spinner changes can reach its filter fields.
        siteSpinner.setOnItemSelectedListener(new FeedsSiteListener(this));
        feedNameSpinner.setOnItemSelectedListener(new FeedNameListener(this));

        // The first draw happens here; without it, the tables would stay empty until the user
        // picks a period.
        refreshReport();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores only a start date, as the text form of Date, and triggers no redraw; the custom
     * report reads its dates from onDateRangeSelected.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendarStartDate = Calendar.getInstance();
        calendarStartDate.set(year, monthOfYear, dayOfMonth);
        startDate = calendarStartDate.getTime().toString();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.report_actions_detailed, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Calling the parent first keeps its menu preparation; the method always returns true so the
     * menu is shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // hide the all-time period option
        menu.findItem(R.id.group_by_all).setVisible(false);
        return true;
    }

    /**
     * Each period item ticks itself, stores its key, clears any custom dates and redraws; the
     * custom item instead opens the range dialog, and print starts the export.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The preset cases are identical apart from the key, which must match a case in
            // getPeriodRange and buildReportTitle, or the title comes out empty.
            case R.id.group_by_7_days:
                item.setChecked(true);
                periodGroup = "group_by_7_days";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_all:
                item.setChecked(true);
                periodGroup = "group_by_all";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
        case R.id.group_by_month:
                item.setChecked(true);
                periodGroup = "group_by_month";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;

        case R.id.group_by_last_month:
            item.setChecked(true);
            periodGroup = "group_by_last_month";
            startDate = null;
            endDate = null;
            refreshReport();
            return true;

            case R.id.group_by_3_months:
                item.setChecked(true);
                periodGroup = "group_by_3_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_6_months:
                item.setChecked(true);
                periodGroup = "group_by_6_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
            case R.id.group_by_12_months:
                item.setChecked(true);
                periodGroup = "group_by_12_months";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
        case R.id.group_by_last_year:
                item.setChecked(true);
                periodGroup = "group_by_last_year";
                startDate = null;
                endDate = null;
                refreshReport();
                return true;
        case R.id.group_by_last_3_years:
            item.setChecked(true);
            periodGroup = "group_by_last_3_years";
            startDate = null;
            endDate = null;
            refreshReport();
        return true;
        case R.id.group_by_last_6_years:
            item.setChecked(true);
            periodGroup = "group_by_last_6_years";
            startDate = null;
            endDate = null;
            refreshReport();
            return true;
            // Custom clears the dates but does not redraw. The tables keep showing the previous
            // period until onDateRangeSelected supplies both dates.
            case R.id.group_by_custom:
                item.setChecked(true);
                periodGroup = "group_by_custom";
                startDate = null;
                endDate = null;
                // earliest selectable date: 1 Jan 2020, 00:00 at UTC+3
                DateRangePickerDialogFragment.newInstance(1577826000000L, new org.joda.time.LocalDate().plusDays(1).toDate().getTime(), this)
                        .show(getSupportFragmentManager(), "range_dialog");
                return true;
            // This item is consumed and does nothing else.
            case R.id.menu_group_reports_by_detailed:
                return true;
            // Starts the PDF export, including the permission handling.
            case R.id.print_pdf:
                generateReport();
                return true;
            // Up navigation returns RESULT_CANCELED to the caller and finishes before the parent
            // class sees the item.
            case android.R.id.home:
                setResult(RESULT_CANCELED);
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return false;
        }
    }

    /**
     * Handles only request code 200; other codes go to the parent class.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            // Exports only when every returned result is granted; empty permission or result
            // arrays leave this false.
            boolean allgranted = false;
            if (permissions.length > 0 && grantResults.length > 0) {
                for (int grantResult : grantResults) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        allgranted = true;
                    } else {
                        allgranted = false;
                        break;
                    }
                }
            }

            if (allgranted) {
                exportPdf();
            } else {
                // If permission is denied, the whole report screen closes rather than staying open
                // without export.
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

}
