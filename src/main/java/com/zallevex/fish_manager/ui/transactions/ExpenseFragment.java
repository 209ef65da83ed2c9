/*
 * Shows expense records in a list, filtered either by expense type and a reporting period or by
 * free-text search, and exports the same rows to a PDF. Menu choices and the search box change the
 * fields expenseType, periodGroup, startDate, endDate and searchQuery, then restart loader 0.
 * onCreateLoader turns those fields into an ExpenseLoader, and the cursor it queries in the
 * background reaches the recycler adapter through onLoadFinished. A non-null search query takes
 * precedence over type and period. The print item checks storage permission, asks for it when
 * needed, and calls writeReport, which queries through fetchRecords on the calling thread and
 * builds the PDF.
 */
package com.zallevex.fish_manager.ui.transactions;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.ReportPdfGenerator;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import app.util.FormHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements the loader callbacks, the search view listeners and both date listeners, so every
 * callback that changes the filter state arrives at the fragment itself.
 */
public class ExpenseFragment extends Fragment implements DrawerCallback,
        LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener,
        DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {

    /**
     * Created without a cursor in onViewCreated; each loaded cursor reaches it through swapCursor.
     */
    public ExpenseRecyclerAdapter adapter;
    /**
     * Filled by ButterKnife.bind in onCreateView, through ExpenseFragment_ViewBinding, together
     * with mEmptyTextView.
     */
    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    TextView mEmptyTextView;

     /**
      * An empty string means all types; the menu also sets FEEDS, FISH, CATEGORY and OTHER.
      */
     String expenseType = "";
     /**
      * Period key. It must match a case label in getPeriodDates and getPeriodTitle, or the query
      * gets null dates and the heading is empty.
      */
     String periodGroup = "group_by_12_months";
     /**
      * Used only for the custom range: every other period item resets both to null, and
      * getPeriodDates ignores them for other keys.
      */
     String startDate = null;
     String endDate = null;

    /**
     * Replaced on each writeReport call.
     */
    private ReportPdfGenerator pdfReport;

    /**
     * Set in onCreateOptionsMenu and read by onClose.
     */
    private SearchView searchView;
    // Search State
    private String searchQuery;

    /**
     * Shared instance used by fetchRecords for queries that run on the calling thread.
     */
    ExpenseAdapter expenseAdapter = com.zallevex.fish_manager.db.adapter.ExpenseAdapter.getInstance();

    /**
     * Returns {start, end} for a period key. Preset keys take their range from
     * FormHelper.getDateRangeForPeriod, with a fixed code per key. group_by_custom passes the
     * given dates through, and any other key, group_by_all included, leaves both null. It is
     * static, so it depends only on its arguments and not on the fragment's fields.
     */
    static String[] getPeriodDates(String periodGroup, String startDate, String endDate){
        // Returned unchanged when no case matches.
        String[] dates = {null, null};
        switch (periodGroup) {
            case "group_by_7_days":
                dates = FormHelper.getDateRangeForPeriod(-1);
                break;
            case "group_by_month":
                dates = FormHelper.getDateRangeForPeriod(1);
                break;
            case "group_by_custom":
                dates = new String[]{startDate, endDate};
                break;
            case "group_by_last_month":
                dates = FormHelper.getDateRangeForPeriod(0);
                break;
            case "group_by_3_months":
                dates = FormHelper.getDateRangeForPeriod(3);
                break;
            case "group_by_6_months":
                dates = FormHelper.getDateRangeForPeriod(6);
                break;
            case "group_by_12_months":
                dates = FormHelper.getDateRangeForPeriod(12);
                break;
            case "group_by_last_year":
                dates = FormHelper.getDateRangeForPeriod(15);
                break;
            case "group_by_last_3_years":
                dates = FormHelper.getDateRangeForPeriod(16);
                break;
            case "group_by_last_6_years":
                dates = FormHelper.getDateRangeForPeriod(17);
                break;
        }
        return dates;
    }

    // true when neither storage permission has been granted
    private boolean hasStoragePermission() {

        // Returns true only when both checks fail, so a grant of either permission alone lets the
        // report be written directly.
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                ;
    }

    /**
     * Reads the farm name and location from the default shared preferences and queries the rows.
     * It then writes the title, a four-column table and a footer, closes the document and opens it
     * from the activity. Everything runs on the calling thread.
     */
    private void writeReport() {

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // When a setting is unset, the fallback prompt text is printed in the title instead.
        String farmName = sharedPref.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String farmLocation = sharedPref.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");

        String PERIOD = "";
        // Uses the same search-or-period rule as the on-screen list, so the PDF shows the rows
        // being displayed. It runs first so the heading describes the queried period.
        Cursor data = fetchRecords();

        // While a search is active the period line stays empty, because the rows come from the
        // text filter rather than from a period.
        if (FormHelper.isBlank(searchQuery)) {
            PERIOD = getPeriodTitle(startDate, endDate);
        }


        pdfReport = new ReportPdfGenerator(requireContext());
        pdfReport.includeNet = true;
        pdfReport.generate();
        pdfReport.addLogo();

        pdfReport.setDocumentInfo("Expense Records", "Transactions Report", "My Cattle Manager");

        String TITLE = farmName + "\n" + farmLocation;
        // For example "Expense Records\n" followed by the period heading, or just "Expense
        // Records\n" during a search.
        String PERIOD_TITLE = "Expense Records" +
                "\n"  + PERIOD;
        pdfReport.addTitle(TITLE,PERIOD_TITLE, FormHelper.getTodayDateTime());

        pdfReport.addParagraph("Records");

        // The four headings are passed to createExpenseTable together with the cursor, in this
        // order.
        String[] COLUMN_TITLES = new String[4];

        COLUMN_TITLES [0]= "Date";
        COLUMN_TITLES [1]= "Name";
        COLUMN_TITLES [2]= "Amount";
        COLUMN_TITLES [3]= "Notes";



        pdfReport.createExpenseTable(COLUMN_TITLES, data);

        pdfReport.addFooter();

        pdfReport.close();

        pdfReport.openReport(requireActivity());
    }

    /**
     * Chooses between a rationale dialog, a system request and writing the report at once. The
     * dialog appears only when both permissions call for a rationale, and its positive button is
     * handled by ExpensePermissionDialogListener.
     */
    private void ensureStoragePermission() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            //When permission is not granted by user, show them message why this permission is needed.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)
            ) {
                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                builder.setCancelable(true);
                builder.setTitle(getString(R.string.permission_necessary));
                builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                builder.setPositiveButton(android.R.string.yes, new ExpensePermissionDialogListener(this));
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                Log.e("", "permission denied, show dialog");
            } else {
                // Uses request code MULTIPLE_PERMISSIONS, which is the case handled in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                        , MULTIPLE_PERMISSIONS);
            }


        } else {
            writeReport();
        }
    }

    /**
     * Builds the period heading: R.string.title_data filled with the period's label, then a new
     * line holding the readable start and end. The parameters are overwritten by the result of
     * getPeriodDates, so they matter only for group_by_custom. The three nested switches act as
     * one, each default falling into the next. group_by_all gets no range appended, and an unknown
     * key returns an empty string.
     */
    public String getPeriodTitle(String startDate, String endDate) {
        Context context = requireContext();
        String PERIOD ="";
            String startDateStr = "";
            String endDateStr = "";

        String[] dates = getPeriodDates(periodGroup, startDate, endDate);
        startDate = dates[0];
        endDate = dates[1];


            // Null dates leave the text empty, so a custom key with no dates yields "( - )".
            if (startDate != null) {
                startDateStr = FormHelper.toReadableDate(startDate);
            }
            if (endDate != null) {
                endDateStr = FormHelper.toReadableDate(endDate);
            }
        switch (periodGroup) {
            case "group_by_7_days":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_7_days));
                PERIOD += " \n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_month":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_current_month));
                PERIOD += " \n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_custom":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_custom_date_range));
                PERIOD += "\n(" + startDateStr + " - " + endDateStr + ")";
                break;
            // Falls through into the next group of keys; the default in the second switch works
            // the same way.
            default:
        switch (periodGroup) {
            case "group_by_last_month":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_month));
                PERIOD += " \n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_3_months":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_3_months));
                PERIOD += " \n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_6_months":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_6_months));
                PERIOD += "\n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_12_months":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_12_months));
                PERIOD += "\n(" + startDateStr + " - " + endDateStr + ")";
                break;
            default:
        switch (periodGroup) {
            case "group_by_last_year":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_year));
                PERIOD += "\n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_last_3_years":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_3_years));
                PERIOD += "\n(" + startDateStr + " - " + endDateStr + ")";
                break;
            case "group_by_last_6_years":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_6_years));
                PERIOD += "\n(" + startDateStr + " - " + endDateStr + ")";
                break;
            // The only key with no range appended, because getPeriodDates returns null dates for
            // it.
            case "group_by_all":
                PERIOD = String.format(context.getString(R.string.title_data), context.getString(R.string.period_all));
                break;
        }
        }
        }
        return PERIOD;
    }

    /**
     * Marks the checked items for the current type and period. Each switch maps the field to an
     * index into an id array kept in the same order. For example, expenseType "FISH" gives 1, so
     * R.id.fish_expense is checked. Unmatched values fall back to the last entry: all_types at
     * index 4, or group_by_all at index 10.
     */
    void updateMenuChecks(Menu popup) {
        int expenseTypeChecked = 4;
        switch (expenseType) {
            case "FEEDS":
                expenseTypeChecked = 0;
                break;
            case "FISH":
                expenseTypeChecked = 1;
                break;
            case "CATEGORY":
                expenseTypeChecked = 2;
                break;
            case "OTHER":
                expenseTypeChecked = 3;
                break;
        }
        int[] expenseTypes = new int[]{
                R.id.feeds, R.id.fish_expense,
                R.id.category_expense,
                R.id.other_expense,
                R.id.all_types
        };
        // The array order must stay in step with the indexes in the switch above.
        popup.findItem(expenseTypes[expenseTypeChecked]).setChecked(true);


        // The -1 is always overwritten, because the default branch assigns 10.
        int periodChecked = -1;
        switch (periodGroup) {
            case "group_by_7_days":
                periodChecked = 0;
                break;
            case "group_by_last_month":
                periodChecked = 1;
                break;
            case "group_by_month":
                periodChecked = 2;
                break;
            case "group_by_3_months":
                periodChecked = 3;
                break;
            case "group_by_6_months":
                periodChecked = 4;
                break;
            case "group_by_12_months":
                periodChecked = 5;
                break;
            case "group_by_last_year":
                periodChecked = 6;
                break;
            case "group_by_last_3_years":
                periodChecked = 7;
                break;
            case "group_by_last_6_years":
                periodChecked = 8;
                break;
            case "group_by_custom":
                periodChecked = 9;
                break;
            default:
                periodChecked = 10;
        }
        int[] periodGroupIds = new int[]{
                R.id.group_by_7_days,
                R.id.group_by_last_month,
                R.id.group_by_month,
                R.id.group_by_3_months, R.id.group_by_6_months, R.id.group_by_12_months,
                R.id.group_by_last_year, R.id.group_by_last_3_years, R.id.group_by_last_6_years,
                R.id.group_by_custom,
                R.id.group_by_all
        };
        popup.findItem(periodGroupIds[periodChecked]).setChecked(true);
    }


    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the reference to the cursor the loader is releasing.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {

        // notifyDataSetChanged rebinds every row after the swap.
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Called by the range picker. It stores the start and the day before the picker's end, both
     * formatted by FormHelper.formatDate, then reloads. periodGroup was already set to
     * group_by_custom when the picker opened.
     */
    @Override
    public void onDateRangeSelected(@NonNull Date startDate, @NonNull Date endDate) {

        Calendar ec = Calendar.getInstance();
        ec.setTime(endDate);
        // Calendar.add rolls across months, so an end on the 1st becomes the last day of the
        // previous month.
        ec.add(Calendar.DATE, -1);
        this.startDate = FormHelper.formatDate(startDate);
        this.endDate = FormHelper.formatDate(ec.getTime());
        reloadLoader();
    }
    /**
     * Runs the same selection as the loader, but synchronously, for the report. Without a search
     * it queries by type and period; with a search it queries by text alone. The local startDate
     * and endDate shadow the fields.
     */
    public Cursor fetchRecords() {
        if (FormHelper.isBlank(searchQuery)) {
            // A custom period missing either date switches the field itself to group_by_7_days.
            // The change persists, so later loads and the menu check use seven days as well.
            if ("group_by_custom".equals(periodGroup) &&
                    (FormHelper.isBlank(startDate) || FormHelper.isBlank(endDate))) {
                periodGroup = "group_by_7_days";
            }

            String[] dates = getPeriodDates(periodGroup, startDate, endDate);
            String startDate = dates[0];
            String endDate = dates[1];

            return expenseAdapter.fetchAllRecordsByTypeAndPeriod(expenseType, startDate, endDate);
        } else {
            // The text is bound as a query argument, so it goes as typed.
            final String FILTER = searchQuery;
            return expenseAdapter.fetchByFilter(FILTER);
        }
    }
    /**
     * Shows a toast, then writes the report at once when either storage permission is granted;
     * otherwise it goes through ensureStoragePermission.
     */
    public void printReport() {
        FormHelper.showToast("Generating report ....");
        if (hasStoragePermission()) {
            if (hasStoragePermission()) {
                ensureStoragePermission();
            } else {
                writeReport();
            }
        } else {
            writeReport();
        }
    }
    /**
     * Restarting loader 0 discards the old loader, so onCreateLoader reads the current fields.
     * Every type or period change reloads through here.
     */
    public void reloadLoader() {
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }
    @Override
    public boolean onClose() {
        // Clearing the text runs onQueryTextChange, which resets searchQuery to null and restarts
        // the loader. Returning true overrides SearchView's default close behaviour.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The first load starts before the view exists; onStart restarts it again.
        super.onCreate(savedInstanceState);

        // Initialize the loader
        reloadLoader();
    }

    /**
     * Resolves the dates with FormHelper.resolveCustomPeriod and getPeriodDates. A non-null
     * searchQuery selects the filter constructor, whose loader then ignores type and dates.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        String[] dates = getPeriodDates(FormHelper.resolveCustomPeriod(periodGroup, startDate, endDate), startDate, endDate);
        String startDate = dates[0];
        String endDate = dates[1];

        @NonNull ExpenseLoader loader;
        // searchQuery is null whenever the box is empty, because onQueryTextChange stores null for
        // empty text.
        if (searchQuery != null) {
            loader = new ExpenseLoader(getActivity(), searchQuery, expenseType, startDate, endDate);
        } else {
            loader = new ExpenseLoader(getActivity(), expenseType, startDate, endDate);
        }
        return loader;
    }

    /**
     * Connects the menu's search view to the activity's searchable configuration and routes text
     * and close events here. Without an action view it returns before marking the checked items
     * and before calling super.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SearchManager searchManager = (SearchManager) WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        if (searchView == null) {
            return;
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        updateMenuChecks(menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_income, container, false);
        // Fills mRecyclerView and mEmptyTextView from the inflated view.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, dayOfMonth);
        startDate = calendar.getTime().toString();
    }

    /**
     * The null check covers a fragment destroyed before onViewCreated created the adapter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release the cursor
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    /**
     * Type items change expenseType and keep the period. Period items set periodGroup and clear
     * the custom dates. Both kinds reload. The custom item opens the range picker instead, and
     * print_pdf starts the report. Every id, unhandled ones included, returns true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.feeds:
                item.setChecked(true);
                expenseType = "FEEDS";
                reloadLoader();
                return true;
            case R.id.fish_expense:
                item.setChecked(true);
                expenseType = "FISH";
                reloadLoader();
                return true;
            case R.id.category_expense:
                item.setChecked(true);
                expenseType = "CATEGORY";
                reloadLoader();
                return true;
            case R.id.other_expense:
                item.setChecked(true);
                expenseType = "OTHER";
                reloadLoader();
                return true;
            case R.id.all_types:
                item.setChecked(true);
                expenseType = "";
                reloadLoader();
                return true;
            case R.id.group_by_7_days:
                item.setChecked(true);

                periodGroup = "group_by_7_days";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            case R.id.group_by_month:
                item.setChecked(true);

                periodGroup = "group_by_month";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_month:
                item.setChecked(true);

                periodGroup = "group_by_last_month";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;


            case R.id.group_by_3_months:
                item.setChecked(true);

                periodGroup = "group_by_3_months";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;


            case R.id.group_by_6_months:
                item.setChecked(true);

                periodGroup = "group_by_6_months";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;


            case R.id.group_by_12_months:
                item.setChecked(true);

                periodGroup = "group_by_12_months";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_year:
                item.setChecked(true);

                periodGroup = "group_by_last_year";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_3_years:
                item.setChecked(true);

                periodGroup = "group_by_last_3_years";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_6_years:
                item.setChecked(true);

                periodGroup = "group_by_last_6_years";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            case R.id.group_by_all:
                item.setChecked(true);

                periodGroup = "group_by_all";
                startDate = null;
                endDate = null;
                reloadLoader();
                return true;

            // Dates are cleared before the picker opens. The list reloads only once onDateRangeSelected
            // receives a range.
            case R.id.group_by_custom:
                item.setChecked(true);
                periodGroup = "group_by_custom";
                startDate = null;
                endDate = null;
                // Bounds are in epoch milliseconds, and the upper bound is tomorrow from
                // Joda-Time's LocalDate, so today can be picked. The chosen range comes back
                // through onDateRangeSelected.
                DateRangePickerDialogFragment picker = DateRangePickerDialogFragment
                        .newInstance(1577826000000L,//min date
                                new org.joda.time.LocalDate().plusDays(1).toDate().getTime(),//max date
                                this);
                // Shown with the parent fragment manager under the tag range_dialog.
                picker.show(getParentFragmentManager(), "range_dialog");
                return true;

            case R.id.print_pdf:
                printReport();
                return true;


        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Called when the action bar search text has changed.  Update
        // the search filter, and restart the loader to do a new query
        // with this filter.
        String newFilter = !TextUtils.isEmpty(newText) ? newText : null;

        // Don't do anything if the filter hasn't actually changed.
        // Prevents restarting the loader when restoring state.
        if (searchQuery == null && newFilter == null) {
            return true;
        }
        if (searchQuery != null && searchQuery.equals(newFilter)) {
            return true;
        }
        // Empty text maps to null, so clearing the box returns the list to the type-and-period
        // query.
        searchQuery = newFilter;

        // Same restart as reloadLoader; the new loader picks up the updated searchQuery.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Don't care about this.
        return true;
    }

    /**
     * Handles only the MULTIPLE_PERMISSIONS code. A full grant writes the report, while any denial
     * or empty result arrays, as with an interrupted request, finish the host activity. Other
     * codes go to super.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MULTIPLE_PERMISSIONS:
                if (permissions.length > 0 && grantResults.length > 0) {

                    boolean allPermissionsGranted = true;
                    // A single denied entry makes the whole request count as denied.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            allPermissionsGranted = false;
                            break;
                        }
                    }

                    if (allPermissionsGranted) {
                        writeReport();

                    } else {
                        // Permission Denied
                        requireActivity().finish();

                    }
                } else {
                    // Permission Denied
                    requireActivity().finish();

                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    // Storage permission request code

    static final int MULTIPLE_PERMISSIONS = 200;

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so returning from another screen shows current
        // data.
        reloadLoader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Enables the options menu, so onCreateOptionsMenu and onOptionsItemSelected are called
        // for this fragment.
        setHasOptionsMenu(true);
        // Setup cursor adapter
        adapter = new ExpenseRecyclerAdapter(null);
        adapter.activity = getActivity();

        mEmptyTextView.setText(R.string.label_no_expenses);
        // Setup the adapter
        this.mRecyclerView.setAdapter(adapter);

        this.mRecyclerView.setLayoutManager(
                new LinearLayoutManager(this.getActivity()));

        // The empty view shows R.string.label_no_expenses whenever the adapter has no rows.
        this.mRecyclerView.setEmptyView(mEmptyTextView);
        this.mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views before recycling them.
        this.mRecyclerView.setItemViewCacheSize(20);
    }



    /**
     * Static, so it holds no reference to the fragment. All query inputs are captured at
     * construction, so later field changes take effect only through a loader restart.
     */
    private static final class ExpenseLoader extends DatabaseCursorLoader {
        private String filter;
        String expenseType;
        private String startDate;
        private String endDate;

        /**
         * Leaves filter null, so loadInBackground runs the type-and-period query.
         */
        public ExpenseLoader(Context context, String expenseType, String startDate, String endDate) {
            super(context);
            this.expenseType = expenseType;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * A non-null filter makes loadInBackground ignore the type and the dates.
         */
        public ExpenseLoader(Context context, String filter, String expenseType, String startDate, String endDate) {
            super(context);
            this.expenseType = expenseType;
            this.filter = filter;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * This method needs to be implemented to actually source the cursor as requested
         * Make sure to also use registerContentObserver!
         *
         * @return Cursor to set.
         */
        @Override
        public Cursor loadInBackground() {
            // Sets the inherited mDatabaseAdapter field, which the casts below rely on.
            mDatabaseAdapter = com.zallevex.fish_manager.db.adapter.ExpenseAdapter.getInstance();

            @Nullable Cursor cursor;
            if (filter != null) {
                // The text is bound as a query argument, so it goes as typed.
                cursor = ((ExpenseAdapter) mDatabaseAdapter).fetchByFilter(filter);
            } else {
                cursor = ((ExpenseAdapter) mDatabaseAdapter).fetchAllRecordsByTypeAndPeriod(expenseType, startDate, endDate);
            }
            // A null cursor is returned without registration.
            if (cursor != null) {
                registerContentObserver(cursor);
            }

            return cursor;
        }


    }


}
