/*
 * Shows a searchable, filterable list of feed reduction records and exports the same selection as
 * a PDF report. Three pieces of state drive every query: statusFilter, periodFilter with its
 * optional custom dates, and the search query. Menu items, the date range dialog and the search
 * view change that state and then call restartLoader. The loader then builds a ReducedFeedsLoader
 * that fetches a cursor off the main thread, and onLoadFinished swaps it into the recycler
 * adapter. Report export reads the same state but queries synchronously through getFeedsCursor,
 * after a premium check and a storage permission flow whose request code 200 is matched in
 * onRequestPermissionsResult.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.PdfReport;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import app.util.FormHelper;

import java.util.Calendar;
import java.util.Date;

import static app.util.FormHelper.formatDate;
import static app.util.FormHelper.getTodayDateTime;
import static app.util.FormHelper.getMonthAlignedDateRange;
import static app.util.FormHelper.isBlank;
import static app.util.FormHelper.toReadableDate;

public class ReducedFeedsFragment extends Fragment implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener, SearchView.OnCloseListener, DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {
    /**
     * Created in onViewCreated; onLoadFinished and onLoaderReset feed it cursors, and onDestroy
     * detaches the last one.
     */
    public ReducedFeedsRecyclerAdapter adapter;
    @BindView(R.id.feeds_recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    private PdfReport reportBuilder;
    private SearchView searchView;
    /**
     * Current search text, or null when the box is empty, because onQueryTextChange never stores
     * an empty string. While it is non-null it takes the place of the status and period filters,
     * both in the list and in the report.
     */
    private String query;
    /**
     * Reduction type filter; the empty string means every type and matches the All menu item.
     */
    String statusFilter = "";
    /**
     * Period key shared by getPeriodRange, getReportTitle and updateMenuSelection; the list starts
     * on the twelve-month choice.
     */
    String periodFilter = "group_by_12_months";
    /**
     * Custom range bounds, set by onDateRangeSelected (and startDate also by onDateSet), and reset
     * to null whenever any other period item is chosen.
     */
    String startDate = null;
    String endDate = null;
    /**
     * Singleton database adapter used only for the synchronous report query; the loader fetches
     * its own instance in the background.
     */
    ReducedFeedsAdapter feedsAdapter = ReducedFeedsAdapter.getInstance();

    /**
     * Maps a period key to a two-element {start, end} array. Preset keys delegate to
     * getMonthAlignedDateRange with a fixed argument, the custom key returns the given dates
     * unchanged, and group_by_all or any unknown key yields {null, null}.
     */
    static String[] getPeriodRange(String periodFilter, String startDate, String endDate) {
        switch (periodFilter) {
            case "group_by_7_days":
                // Each key passes its own argument here; getReportTitle and updateMenuSelection
                // must list the same keys, or a new period gets no title or menu check.
                return getMonthAlignedDateRange(-1);

            case "group_by_last_month":
                return getMonthAlignedDateRange(0);

            case "group_by_month":
                return getMonthAlignedDateRange(1);

            case "group_by_3_months":
                return getMonthAlignedDateRange(3);

            case "group_by_6_months":
                return getMonthAlignedDateRange(6);

            case "group_by_12_months":
                return getMonthAlignedDateRange(12);

            case "group_by_last_year":
                return getMonthAlignedDateRange(15);

            case "group_by_last_3_years":
                return getMonthAlignedDateRange(16);

            case "group_by_last_6_years":
                return getMonthAlignedDateRange(17);

            case "group_by_custom":
                // Either date may still be null here; getReportTitle renders null as empty text
                // and getFeedsCursor falls back to seven days.
                return new String[] {startDate, endDate};

            default:
                return new String[] {null, null};
        }
    }

    // True when neither storage permission has been granted.
    private boolean hasStoragePermission() {
        // 0 is PackageManager.PERMISSION_GRANTED, so one granted permission is enough to make this
        // false.
        return ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(this.requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0;
    }

    /**
     * Builds and opens the PDF for the current list selection. Farm name and location come from
     * default shared preferences, and the reminder text is printed in their place when either is
     * unset.
     */
    private void exportPdf() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this.requireContext());
        String farmName = pref.getString(getString(R.string.exported_farm_name), "Set farm name under app " + "settings!");
        String farmLocation = pref.getString(getString(R.string.exported_farm_location), "Set farm location under " + "app settings!");


        String query = this.query;
        // Runs first so the period line describes the queried period.
        Cursor feeds = this.getFeedsCursor();
        // With an active search the cursor holds search hits rather than a period, so the heading
        // carries no date range.
        String dateRange = "";
        if (isBlank(query)) dateRange = this.getReportTitle(this.startDate, this.endDate);

        // A new PdfReport is made for each export; content is added between createDocument and
        // close, and openReport is called only after close.
        reportBuilder = new PdfReport(this.requireContext());

        reportBuilder.createDocument();
        reportBuilder.addLogo();
        reportBuilder.setDocumentInfo("Feeds Reduction Records", "Transactions Report", "My Cattle Manager");
        reportBuilder.addTitle(farmName + "\n" + farmLocation, "Feeds Reduction Records\n" + dateRange, getTodayDateTime());
        reportBuilder.addParagraph("Records");
        reportBuilder.addReducedFeedsTable(new String[] { "Date", "Type", "Quantity", "Remark","Notes" }, feeds);
        reportBuilder.addFooter();
        reportBuilder.close();
        reportBuilder.openReport(this.requireActivity());
    }

    private void checkPermissionsAndExport() {
        int result = ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(this.requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        // Takes the permission path only when both storage permissions are missing; if either one
        // is granted the PDF is built at once.
        if (result != PackageManager.PERMISSION_GRANTED && result1 != PackageManager.PERMISSION_GRANTED) {
            // The rationale dialog appears only when the system asks for one for both permissions;
            // otherwise the request goes straight out.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                // Explain to the user why the storage permission is needed.

                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.requireContext());
                // Only a positive button is set, so cancelling the dialog starts no export.
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(getString(R.string.permission_necessary));
                alertBuilder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                alertBuilder.setPositiveButton(android.R.string.yes, new ReducedFeedsStoragePermissionClickListener(this));
                AlertDialog alert = alertBuilder.create();
                alert.show();

                Log.e("", "permission denied, show dialog");
            } else {
                // Request code 200 must match the check in onRequestPermissionsResult, which
                // builds the PDF once the permissions are granted.
                ActivityCompat.requestPermissions(this.requireActivity(), new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            this.exportPdf();
        }
    }

    /**
     * Builds the localized report heading: the title_data format filled with the period name, then
     * the readable start and end on a new line. For example, group_by_custom with both dates set
     * gives the custom-range label followed by "(start - end)". Null bounds become empty strings,
     * group_by_all gets no date line, and an unrecognized key returns an empty title.
     */
    public String getReportTitle(String startDate, String endDate) {
        Context context = this.requireContext();
        String dateTitle = "";
        // Reads the periodFilter field, not a parameter, so the dates passed in only matter for
        // the custom key.
        String[] period = getPeriodRange(periodFilter, startDate, endDate);
        String p1 = period[0];
        String p2 = period[1];
        System.out.println("p1: " + p1 + ", p2: " + p2);
        if (p1 == null) p1 = "";
        else p1 = toReadableDate(p1);
        if (p2 == null) p2 = "";
        else p2 = toReadableDate(p2);

        switch (periodFilter) {
            case "group_by_month":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_current_month));
                dateTitle += " \n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_7_days":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_7_days));
                dateTitle += " \n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_last_month":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_month));
                dateTitle += " \n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_3_months":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_3_months));
                dateTitle += " \n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_6_months":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_6_months));
                dateTitle += "\n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_12_months":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_12_months));
                dateTitle += "\n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_last_year":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_year));
                dateTitle += "\n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_last_3_years":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_3_years));
                dateTitle += "\n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_last_6_years":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_6_years));
                dateTitle += "\n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_custom":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_custom_date_range));
                dateTitle += "\n(" + p1 + " - " + p2 + ")";
                break;

            case "group_by_all":
                dateTitle = String.format(context.getString(R.string.title_data), context.getString(R.string.period_all));
                break;
        }

        return  dateTitle;
    }

    /**
     * Restores the checked items of the status and period menu groups from the fields, so a
     * recreated menu shows the active filters. An empty or unknown status checks All, and an
     * unknown period checks group_by_all.
     */
    void updateMenuSelection(Menu menu) {
        switch (statusFilter) {
            case "CONSUMED":
                menu.findItem(R.id.consumed).setChecked(true);
                break;

            case "EXPIRED":
                menu.findItem(R.id.expired).setChecked(true);
                break;

            case "LOST":
                menu.findItem(R.id.lost).setChecked(true);
                break;

            case "OTHER":
                menu.findItem(R.id.other).setChecked(true);
                break;

            default:
                menu.findItem(R.id.all).setChecked(true);
                break;
        }

        switch (periodFilter) {
            case "group_by_month":
                menu.findItem(R.id.group_by_month).setChecked(true);
                break;

            case "group_by_last_month":
                menu.findItem(R.id.group_by_last_month).setChecked(true);
                break;

            case "group_by_7_days":
                menu.findItem(R.id.group_by_7_days).setChecked(true);
                break;

            case "group_by_3_months":
                menu.findItem(R.id.group_by_3_months).setChecked(true);
                break;

            case "group_by_6_months":
                menu.findItem(R.id.group_by_6_months).setChecked(true);
                break;

            case "group_by_12_months":
                menu.findItem(R.id.group_by_12_months).setChecked(true);
                break;

            case "group_by_last_year":
                menu.findItem(R.id.group_by_last_year).setChecked(true);
                break;

            case "group_by_last_3_years":
                menu.findItem(R.id.group_by_last_3_years).setChecked(true);
                break;

            case "group_by_last_6_years":
                menu.findItem(R.id.group_by_last_6_years).setChecked(true);
                break;

            case "group_by_custom":
                menu.findItem(R.id.group_by_custom).setChecked(true);
                break;

            default:
                menu.findItem(R.id.group_by_all).setChecked(true);
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the old cursor when the loader is reset.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // swapCursor supplies the new rows, and notifyDataSetChanged then redraws every visible
        // row.
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        // Stores the range as formatted strings, with the end moved back one day. Calendar.add
        // rolls over months, so an end on the 1st of a month is stored as the last day of the
        // month before. The reload for a custom range happens here, not in onOptionsItemSelected.
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        cal.add(Calendar.DATE, -1);
        this.startDate = formatDate(startDate);
        this.endDate = formatDate(cal.getTime());
        this.restartLoader();
    }

    /**
     * Synchronous counterpart of the loader query, used by the report. A search query takes
     * precedence; otherwise the type filter and the period bounds select the rows.
     */
    public Cursor getFeedsCursor() {
        if (isBlank(query)) {
            // The switch to group_by_7_days stays in the field, so the report heading built
            // afterwards also describes seven days.
            if ("group_by_custom".equals(periodFilter) && (isBlank(startDate) || isBlank(endDate))) {
                periodFilter = "group_by_7_days";
            }
            String[] period = getPeriodRange(periodFilter, startDate, endDate);
            String p1 = period[0];
            String p2 = period[1];

            return feedsAdapter.fetchAllRecordsByTypeAndPeriod(statusFilter, p1, p2);
        } else {
            // fetchByFilter binds the text as an argument, so O'Neil is searched as typed.
            return feedsAdapter.fetchByFilter(query);
        }
    }

    /**
     * When ads are enabled the report counts as a premium feature, and only the upsell dialog is
     * shown. Otherwise a true hasStoragePermission, meaning both permissions are missing, sends
     * the request through checkPermissionsAndExport; in every other case the PDF is built
     * immediately.
     */
    public void printReport() {
        if (WalletApplication.areAdsEnabled())
            WalletApplication.showPremiumFeatureDialog(this.requireContext());
        else {
            FormHelper.showToast("Generating report ....");
            if (this.hasStoragePermission() && this.hasStoragePermission())
            {
                this.checkPermissionsAndExport();
            } else {
                this.exportPdf();
            }
        }
    }

    public void restartLoader() {
        // Loader id 0 is the only loader; restarting it discards the old query, so onCreateLoader
        // reads the current filters.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    /**
     * Setting the query to null with submit fires onQueryTextChange with empty text, which sets
     * query to null and reloads the unfiltered list. Returning true stops the SearchView from
     * running its own close handling.
     */
    public boolean onClose() {
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the first load before the view exists; onStart restarts it each time the fragment
        // becomes visible.
        restartLoader();
    }

    /**
     * Copies the filters into the loader at creation time. A non-null query selects the
     * five-argument constructor, whose first string is the search filter; otherwise the type and
     * the period bounds are used.
     */
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String[] period = getPeriodRange(FormHelper.resolveCustomPeriod(periodFilter, startDate, endDate), startDate, endDate);
        String p1 = period[0];
        String p2 = period[1];

        if (query != null) {
            return new ReducedFeedsLoader(getActivity(), query, statusFilter, p1, p2);
        }
        return new ReducedFeedsLoader(getActivity(), statusFilter, p1, p2);
    }

    /**
     * Wires the search view to this fragment's listeners and restores the menu checks. If the menu
     * has no search action view, the method returns before updateMenuSelection and the super call.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Object searchService = WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);
        SearchManager searchManager = (SearchManager) searchService;
        searchView = (androidx.appcompat.widget.SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        if (searchView == null) return;
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        updateMenuSelection(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_show_reduced_feeds, container, false);
        // Assigns mRecyclerView and mEmptyTextView through ReducedFeedsFragment_ViewBinding, which
        // throws if either ID is missing from the layout.
        ButterKnife.bind(this, rootView);

        return rootView;
    }

    /**
     * DatePicker months are zero-based, as Calendar.set expects, and the current time of day is
     * kept. Only startDate changes, stored as Date.toString text, and no reload follows.
     */
    public void onDateSet(DatePicker view, int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, day);
        startDate = cal.getTime().toString();
    }

    public void onDestroy() {
        super.onDestroy();
        // The adapter is null if the view was never created, so the cursor is detached only when
        // it exists.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    /**
     * Period items set periodFilter, clear the custom dates and reload; status items change only
     * statusFilter, so the chosen period stays. Every item, handled or not, returns true.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.all:
                menuItem.setChecked(true);
                statusFilter = "";
                restartLoader();
                break;
            case R.id.group_by_all:
                menuItem.setChecked(true);
                periodFilter = "group_by_all";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;
            case R.id.group_by_7_days:
                menuItem.setChecked(true);
                periodFilter = "group_by_7_days";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;
            case R.id.group_by_last_month:
                menuItem.setChecked(true);
                periodFilter = "group_by_last_month";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;
            case R.id.group_by_3_months:
                menuItem.setChecked(true);
                periodFilter = "group_by_3_months";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;
            case R.id.group_by_6_months:
                menuItem.setChecked(true);
                periodFilter = "group_by_6_months";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;
            case R.id.group_by_last_year:
                menuItem.setChecked(true);
                periodFilter = "group_by_last_year";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;

            case R.id.group_by_last_3_years:
                menuItem.setChecked(true);
                periodFilter = "group_by_last_3_years";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;

            case R.id.group_by_last_6_years:
                menuItem.setChecked(true);
                periodFilter = "group_by_last_6_years";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;

            case R.id.group_by_12_months:
                menuItem.setChecked(true);
                periodFilter = "group_by_12_months";
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;
            // Custom range: the dates are cleared but nothing reloads here; onDateRangeSelected
            // reloads once a range is picked.
            case R.id.group_by_custom:
                menuItem.setChecked(true);
                periodFilter = "group_by_custom";
                this.startDate = null;
                this.endDate = null;

                long minDate = 1577826000000L;
                // Upper bound is midnight at the start of tomorrow in the default time zone, so
                // today can be picked.
                long maxDate = new org.joda.time.LocalDate().plusDays(1).toDate().getTime();
                DateRangePickerDialogFragment calendar = DateRangePickerDialogFragment.newInstance(minDate, maxDate, this);
                calendar.show(this.getParentFragmentManager(), "range_dialog");
                break;
            case R.id.group_by_month:
                periodFilter = "group_by_month";
                menuItem.setChecked(true);
                this.startDate = null;
                this.endDate = null;
                this.restartLoader();
                break;

            case R.id.consumed:
                statusFilter = "CONSUMED";
                menuItem.setChecked(true);
                this.restartLoader();
                break;

            case R.id.expired:
                statusFilter = "EXPIRED";
                menuItem.setChecked(true);
                this.restartLoader();
                break;

            case R.id.lost:
                statusFilter = "LOST";
                menuItem.setChecked(true);
                this.restartLoader();
                break;

            case R.id.other:
                statusFilter = "OTHER";
                menuItem.setChecked(true);
                this.restartLoader();
                break;

            case R.id.print_pdf:
                // Goes through printReport so the premium and permission checks run before export.
                printReport();
                break;
            default:
                break;
        }

        return true;
    }

    /**
     * Empty text is normalized to null, and unchanged text returns early. For example, query
     * "carp" with newText "carp" does nothing, while newText "" with query "carp" sets query to
     * null and reloads with the type and period filters.
     */
    public boolean onQueryTextChange(String newText) {
        String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
        if (query == null && newFilter == null) {
            return true;
        }
        if (query != null && query.equals(newFilter)) {
            return true;
        }
        query = newFilter;
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        return true;
    }

    /**
     * Submitting adds nothing, because every change of text already reloads the list.
     */
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    /**
     * Only code 200 from checkPermissionsAndExport is handled here. The PDF is built only if every
     * result is granted; empty result arrays, as on an interrupted request, or any denial finish
     * the host activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 200) {
            if (permissions.length > 0 && grantResults.length > 0) {
                boolean allGranted = true;
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        allGranted = false;
                        break;
                    }
                }
                if (allGranted) {
                    exportPdf();
                    return;
                }
            }
            requireActivity().finish();
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        restartLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the options menu, so onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true);
        // The adapter starts with no cursor until onLoadFinished swaps one in.
        adapter = new ReducedFeedsRecyclerAdapter(null);
        adapter.activity = getActivity();
        mEmptyTextView.setText(R.string.label_no_reduced_feeds);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setEmptyView(mEmptyTextView);
        // A fixed size means changes in the adapter's contents do not resize the RecyclerView
        // itself; up to 20 off-screen rows stay cached.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);
    }

    /**
     * Background cursor loader whose query is fixed at construction, so any change of filter needs
     * a restart. A non-null filter wins over the type and the dates.
     */
    private static final class ReducedFeedsLoader extends DatabaseCursorLoader {
        String type;
        private String filter;
        private String startDate;
        private String endDate;

        public ReducedFeedsLoader(Context context, String type, String startDate, String endDate) {
            super(context);
            this.type = type;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public ReducedFeedsLoader(Context context, String filter, String type, String startDate, String endDate) {
            super(context);
            this.type = type;
            this.filter = filter;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        public Cursor loadInBackground() {
            Cursor cursor;
            // Sets the inherited mDatabaseAdapter to the singleton before querying.
            this.mDatabaseAdapter = ReducedFeedsAdapter.getInstance();
            if (filter != null) {
                cursor = ((ReducedFeedsAdapter) this.mDatabaseAdapter).fetchByFilter(filter);
            } else {
                cursor = ((ReducedFeedsAdapter) this.mDatabaseAdapter).fetchAllRecordsByTypeAndPeriod(type, this.startDate,
                this.endDate);
            }
            // A null cursor is returned without registering an observer.
            if(cursor != null)
            {
                registerContentObserver(cursor);
            }
            return cursor;
        }
    }
}
