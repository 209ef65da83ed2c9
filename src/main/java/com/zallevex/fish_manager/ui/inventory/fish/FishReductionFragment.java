/*
 * Shows a searchable list of fish reduction records filtered by reduction type and reporting
 * period, and exports the same rows to a PDF report. The filter state lives in plain fields
 * (reductionType, periodType, startDate, endDate, query) that menu items, the date range dialog
 * and the search view change before calling restartLoader. restartLoader makes LoaderManager call
 * onCreateLoader, which copies the current state into a FishReductionLoader; the loaded cursor is
 * handed to recyclerAdapter in onLoadFinished. Export runs loadCursor on the calling thread with
 * the same filter rules, so the PDF rows follow whatever filter is active on screen.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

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
import app.util.FormHelper;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.FishReductionPdfReport;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

public class FishReductionFragment extends Fragment implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener, DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {

    /**
     * Holds the most recently built report; a new instance replaces it on every export.
     */
    private FishReductionPdfReport pdfReport;
    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    /**
     * Null until onViewCreated creates it with no cursor.
     */
    public FishReductionRecyclerAdapter recyclerAdapter;
    /**
     * An empty string selects all types: the "all" menu item sets it back to "" and
     * updateMenuChecks maps it to R.id.all.
     */
    String reductionType = "";
    /**
     * Default period; every period menu item overwrites this, and loadCursor may switch an
     * incomplete custom period to "group_by_7_days".
     */
    String periodType = "group_by_12_months";
    /**
     * Set only by the range picker callbacks and reset to null by every period menu item, so they
     * matter only for "group_by_custom".
     */
    String startDate = null;
    String endDate = null;

    /**
     * Maps a period key to a {start, end} pair; custom returns the passed dates unchanged, and any
     * unmatched key, including "group_by_all", falls through to {null, null}, which callers pass
     * straight to the database adapter.
     */
    static String[] getPeriodRange(String periodType, String startDate, String endDate) {
        switch (periodType) {
            case "group_by_last_3_years":
                return FormHelper.getMonthAlignedDateRange(16); // last 3 years
            case "group_by_custom":
                return new String[]{startDate, endDate};
            case "group_by_last_month":
                return FormHelper.getMonthAlignedDateRange(0); // last month
            case "group_by_month":
                return FormHelper.getMonthAlignedDateRange(1);  // current month
            case "group_by_6_months":
                return FormHelper.getMonthAlignedDateRange(6);
            case "group_by_3_months":
                return FormHelper.getMonthAlignedDateRange(3);
            case "group_by_12_months":
                return FormHelper.getMonthAlignedDateRange(12);
            case "group_by_last_year":
                return FormHelper.getMonthAlignedDateRange(15);
            case "group_by_last_6_years":
                return FormHelper.getMonthAlignedDateRange(17);
            case "group_by_7_days":
                return FormHelper.getMonthAlignedDateRange(-1);
        }
        return new String[]{null, null};
    }

    /**
     * Returns true only when neither WRITE_EXTERNAL_STORAGE nor READ_EXTERNAL_STORAGE is granted;
     * if either one is granted the result is false.
     */
    private boolean hasStoragePermission() {
        return !(ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Builds and opens the PDF in a fixed sequence: create the document, add logo, metadata,
     * title, records table and footer, close it, then open it with the activity.
     */
    private void generatePdfReport() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // The fallback texts are printed in the title when the farm name or location has not been
        // saved in preferences.
        final String farmName = preferences.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        final String farmLocation = preferences.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
        Cursor cursor = loadCursor();
        String reportTitle = "";
        // With a search active the rows come from the text filter rather than the period, so the
        // period title is left empty.
        if (FormHelper.isBlank(query)) {
            reportTitle = getReportTitle(startDate, endDate);
        }
        pdfReport = new FishReductionPdfReport(requireContext());
        pdfReport.createDocument();
        pdfReport.addLogo();
        pdfReport.setMetadata("Fish Reduction Records", "Fish Reduction Records", "My Fish Manager");
        pdfReport.addTitle(farmName + "\n" + farmLocation, "Fish Reduction Records" + "\n" + reportTitle, FormHelper.getTodayDateTime());
        pdfReport.addParagraph("Records");
        pdfReport.addCursorTable(new String[]{"Date", "Pond", "Remark", "Quantity", "Amount", "Notes"}, cursor);
        pdfReport.addFooter();
        pdfReport.closeDocument();
        pdfReport.openReport(requireActivity());
    }

    /**
     * Asks for permission only when both storage permissions are missing; if either is already
     * granted the report is generated straight away.
     */
    private void checkPermissionsAndExport() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

            // The rationale dialog appears only when the system recommends a rationale for both
            // permissions; in every other case the permission prompt is shown directly.
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {

                AlertDialog.Builder diabox = new AlertDialog.Builder(requireContext());
                diabox.setCancelable(true);
                diabox.setTitle(getString(R.string.permission_necessary));
                diabox.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                diabox.setPositiveButton(android.R.string.yes, new FishReductionStoragePermissionListener(this));
                diabox.create().show();
                Log.e("", "permission denied, show dialog");
            } else {
                // Request code 200 is the value onRequestPermissionsResult checks before
                // generating the report.
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        200);
            }
        } else {
            generatePdfReport();
        }
    }

    /**
     * Uses the periodType field but the dates passed in, and appends the readable date range after
     * a line break. For example, with "group_by_custom" the result is title_data filled with the
     * custom range label, followed by "(start - end)". "group_by_all" gets no range, and an
     * unknown key returns an empty string.
     */
    public String getReportTitle(String startDate, String endDate) {
        final Context context = requireContext();
        final String[] range = getPeriodRange(periodType, startDate, endDate);
        String p1 = range[0];
        String p2 = range[1];
        System.out.println("p1: " + p1 + ", p2: " + p2);
        // A null bound becomes an empty string, so a range with missing dates still produces a
        // title, shown as " - ".
        String r1 = p1 != null ? FormHelper.toReadableDate(p1) : "";
        String r2 = p2 != null ? FormHelper.toReadableDate(p2) : "";
        switch (periodType) {
            case "group_by_7_days":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_7_days)) + " \n(" + r1 + " - " + r2 + ")";
            case "group_by_last_month":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_month)) + " \n(" + r1 + " - " + r2 + ")";
            case "group_by_month":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_current_month)) + " \n(" + r1 + " - " + r2 + ")";
            case "group_by_3_months":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_3_months)) + " \n(" + r1 + " - " + r2 + ")";
            case "group_by_6_months":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_6_months)) + "\n(" + r1 + " - " + r2 + ")";
            case "group_by_12_months":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_12_months)) + "\n(" + r1 + " - " + r2 + ")";
            case "group_by_last_year":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_year)) + "\n(" + r1 + " - " + r2 + ")";
            case "group_by_last_3_years":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_3_years)) + "\n(" + r1 + " - " + r2 + ")";
            case "group_by_last_6_years":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_6_years)) + "\n(" + r1 + " - " + r2 + ")";
            case "group_by_custom":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_custom_date_range)) + "\n(" + r1 + " - " + r2 + ")";
            case "group_by_all":
                return String.format(context.getString(R.string.title_data), context.getString(R.string.period_all));
            default:
                return "";
        }
    }

    /**
     * Ticks one reduction-type item and one period item so the menu matches the current fields,
     * using two steps: the string becomes an index, and the index becomes a menu id.
     */
    void updateMenuChecks(Menu menu) {
        int rt = -1;
        switch (reductionType) {
            case "CONSUMED":
                rt = 0;
                break;
            case "DEATH":
                rt = 1;
                break;
            case "SOLD":
                rt = 2;
                break;
            case "LOST":
                rt = 3;
                break;
            case "OTHER":
                rt = 4;
                break;
        }
        // Any index not matched above, including -1 for the empty type, falls back to R.id.all.
        int item = switch (rt) {
            case 0 -> R.id.consumed;
            case 1 -> R.id.death;
            case 2 -> R.id.sold;
            case 3 -> R.id.lost;
            case 4 -> R.id.other;
            default -> R.id.all;
        };

        // The menu must contain every id used here, because setChecked is called on the findItem
        // result without a null check.
        MenuItem itemCheck = menu.findItem(item);
        itemCheck.setChecked(true);

        int pt = -1;
        switch (periodType) {
            case "group_by_7_days":
                pt = 0;
                break;
            case "group_by_last_month":
                pt = 1;
                break;
            case "group_by_month":
                pt = 2;
                break;
            case "group_by_3_months":
                pt = 3;
                break;
            case "group_by_6_months":
                pt = 4;
                break;
            case "group_by_12_months":
                pt = 5;
                break;
            case "group_by_last_year":
                pt = 6;
                break;
            case "group_by_last_3_years":
                pt = 7;
                break;
            case "group_by_last_6_years":
                pt = 8;
                break;
            case "group_by_custom":
                pt = 9;
                break;
        }
        // A periodType of "group_by_all" is not in the switch above, so it reaches the default and
        // ticks R.id.group_by_all.
        item = switch (pt) {
            case 0 -> R.id.group_by_7_days;
            case 1 -> R.id.group_by_last_month;
            case 2 -> R.id.group_by_month;
            case 3 -> R.id.group_by_3_months;
            case 4 -> R.id.group_by_6_months;
            case 5 -> R.id.group_by_12_months;
            case 6 -> R.id.group_by_last_year;
            case 7 -> R.id.group_by_last_3_years;
            case 8 -> R.id.group_by_last_6_years;
            case 9 -> R.id.group_by_custom;
            default -> R.id.group_by_all;
        };

        itemCheck = menu.findItem(item);
        itemCheck.setChecked(true);

    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Detaches the old cursor when the loader is reset, so the adapter no longer reads from
        // it.
        recyclerAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        // The cursor is swapped in first and the list is refreshed afterwards, so the redraw reads
        // the new rows.
        recyclerAdapter.swapCursor(data);
        recyclerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDateRangeSelected(Date startDate, Date endDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(endDate);
        // Moves the end back one day before storing it; for example, a picked end of Mar 11 is
        // stored as Mar 10.
        cal.add(Calendar.DATE, -1);
        this.startDate = FormHelper.formatDate(startDate);
        this.endDate = FormHelper.formatDate(cal.getTime());

        restartLoader();
    }

    /**
     * Shared adapter instance used by loadCursor on the calling thread; the loader fetches its own
     * instance when it runs in the background.
     */
    FishReductionAdapter databaseAdapter = FishReductionAdapter.getInstance();
    private SearchView searchView;
    private String query;

    /**
     * Returns the rows for export using the same rules as the loader, and runs synchronously on
     * the caller's thread.
     */
    public Cursor loadCursor() {
        Cursor cursor;
        if (FormHelper.isBlank(query)) {
            // A custom period missing either date is changed to the last 7 days. This updates the
            // field itself, so later reloads and the menu checks also use the 7-day period.
            if (Objects.equals("group_by_custom", periodType)) {
                if (FormHelper.isBlank(startDate) || FormHelper.isBlank(endDate)) {
                    periodType = "group_by_7_days";
                }
            }

            String[] range = getPeriodRange(periodType, startDate, endDate);
            String start = range[0];
            String end = range[1];

            cursor = databaseAdapter.fetchAllRecordsByTypeAndPeriod(reductionType, start, end);
        } else {
            // The same filter as the loader's, so the PDF and the on-screen list match for the
            // same search text; fetchByFilter doubles single quotes itself.
            cursor = databaseAdapter.fetchByFilter(query);
        }
        return cursor;
    }

    /**
     * Export stops at the premium dialog whenever areAdsEnabled returns true.
     */
    public void exportReport() {

        // If premium check passes, check for storage permission
        if (WalletApplication.areAdsEnabled()) {
            WalletApplication.showPremiumFeatureDialog(requireContext());
        } else {
            FormHelper.showToast("Generating report ....");
            // Goes through the permission flow only when hasStoragePermission reports both storage
            // permissions missing; in every other path the report is generated directly.
            if (hasStoragePermission()) {
                if (hasStoragePermission()) {
                    checkPermissionsAndExport();
                } else {
                    generatePdfReport();
                }
            } else {
                generatePdfReport();
            }
        }
    }

    public void restartLoader() {
        // Always uses loader id 0; restarting drops the previous loader, so onCreateLoader reads
        // the fields as they are now.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public boolean onClose() {
        // Clears the text with submit set to true, so onQueryTextChange sets query back to null
        // and reloads the filtered-by-period list.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        // Returning true tells SearchView the close has been handled, so it skips its own default
        // clearing and collapsing.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The loader is also restarted in onStart, so the list is reloaded each time the fragment
        // becomes visible again.
        restartLoader();
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Unlike loadCursor, this does not change periodType; the custom period is resolved only
        // to compute this range.
        final String[] range = getPeriodRange(FormHelper.resolveCustomPeriod(periodType, startDate, endDate), startDate, endDate);
        String start = range[0];
        String end = range[1];
        // A non-null query selects the filter constructor; that loader searches by text and does
        // not use the type or dates.
        if (query != null) {
            return new FishReductionLoader(getActivity(), this.query, reductionType, start, end);
        } else {
            return new FishReductionLoader(getActivity(), reductionType, start, end);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The search service is looked up through the application context, but the searchable info
        // comes from this fragment's activity.
        SearchManager searchManager = (SearchManager) WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        // If the layout has no action view for the search item, the method returns early and skips
        // both updateMenuChecks and the call to super.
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
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_reduced_eggs, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker gives a zero-based month, which is the same convention Calendar.set uses, so
        // the value is passed through unchanged.
        Calendar c = Calendar.getInstance();
        c.set(year, month, dayOfMonth);
        // Stores the day as Date.toString text, not through FormHelper.formatDate, and does not
        // reload the list.
        startDate = c.getTime().toString();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is created in onViewCreated, so it may not exist yet if the fragment is
        // destroyed before a view was made.
        if (null != recyclerAdapter) {
            recyclerAdapter.swapCursor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();

        // Reduction-type items change only reductionType and leave the period and its dates
        // unchanged.
        if (itemId == R.id.consumed) {
            item.setChecked(true);
            reductionType = "CONSUMED";
            restartLoader();

            return true;
        } else if (itemId == R.id.death) {
            item.setChecked(true);
            reductionType = "DEATH";
            restartLoader();

            return true;
        } else if (itemId == R.id.sold) {
            item.setChecked(true);
            reductionType = "SOLD";
            restartLoader();

            return true;
        } else if (itemId == R.id.lost) {
            item.setChecked(true);
            reductionType = "LOST";
            restartLoader();

            return true;
        } else if (itemId == R.id.other) {
            item.setChecked(true);
            reductionType = "OTHER";
            restartLoader();

            return true;
        } else if (itemId == R.id.all) {
            item.setChecked(true);
            reductionType = "";
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_7_days) {
            item.setChecked(true);
            periodType = "group_by_7_days";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_last_month) {
            item.setChecked(true);
            periodType = "group_by_last_month";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_month) {
            item.setChecked(true);
            periodType = "group_by_month";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_3_months) {
            item.setChecked(true);
            periodType = "group_by_3_months";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_6_months) {
            item.setChecked(true);
            periodType = "group_by_6_months";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_12_months) {
            item.setChecked(true);
            periodType = "group_by_12_months";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_last_year) {
            item.setChecked(true);
            periodType = "group_by_last_year";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_last_3_years) {
            item.setChecked(true);
            periodType = "group_by_last_3_years";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_last_6_years) {
            item.setChecked(true);
            periodType = "group_by_last_6_years";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_all) {
            item.setChecked(true);
            periodType = "group_by_all";
            startDate = null;
            endDate = null;
            restartLoader();

            return true;
        } else if (itemId == R.id.group_by_custom) {
            item.setChecked(true);
            periodType = "group_by_custom";
            startDate = null;
            endDate = null;

            long startTime = 1577826000000L; // Jan 01, 2020
            // The picker's upper bound is the start of tomorrow, so today can be selected.
            long endTime = new org.joda.time.LocalDate().plusDays(1).toDate().getTime();
            DateRangePickerDialogFragment dialog = DateRangePickerDialogFragment.newInstance(startTime, endTime, this);
            dialog.show(getParentFragmentManager(), "range_dialog");


            return true;
        } else if (itemId == R.id.print_pdf) {
            exportReport();
            return true;
        }

        // Any item not handled above is also reported as consumed.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // An empty search string is stored as null, so clearing the text returns the list to the
        // period-based query.
        String newFilter = !TextUtils.isEmpty(newText) ? newText : null;

        // Don't do anything if the filter hasn't actually changed.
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

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 200:
                // An empty array means the request was interrupted, and the host activity is
                // finished just as it is when a permission is denied.
                if (permissions.length > 0 && grantResults.length > 0) {
                    boolean result = true;

                    // Every requested permission must be granted; a single denial stops the report
                    // and finishes the activity.
                    for (int grantResult : grantResults) {
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {
                            result = false;
                            break;
                        }
                    }

                    if (result) {
                        generatePdfReport();
                    } else {
                        requireActivity().finish();
                    }
                } else {
                    requireActivity().finish();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restart the loader and ensure it has the latest query
        restartLoader();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without this the fragment would receive no menu callbacks, so the filter items and
        // search would never be set up.
        setHasOptionsMenu(true);

        // Starts with no cursor; rows arrive through onLoadFinished.
        recyclerAdapter = new FishReductionRecyclerAdapter(null);
        recyclerAdapter.activity = getActivity();

        mEmptyTextView.setText(R.string.label_no_fish_reduced);

        // Attach cursor adapter to the RecyclerView
        mRecyclerView.setAdapter(recyclerAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // EmptyRecyclerView shows this text view in place of the list when there are no rows.
        mRecyclerView.setEmptyView(mEmptyTextView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(20);

    }

    /**
     * Static class that copies the filter values at creation time and keeps no reference to the
     * fragment, so later changes to the fragment's fields take effect only after restartLoader.
     */
    private static final class FishReductionLoader extends DatabaseCursorLoader {
        private String filterQuery;
        String reductionType;
        private String endDate;
        private String startDate;

        public FishReductionLoader(Context context, String type, String startDate, String endDate) {
            super(context);
            reductionType = type;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        /**
         * Constructor for a search; when filterQuery is non-null it takes priority in
         * loadInBackground over the type and dates.
         */
        public FishReductionLoader(Context context, String filterQuery, String type, String startDate, String endDate) {
            super(context);
            reductionType = type;
            this.filterQuery = filterQuery;
            this.startDate = startDate;
            this.endDate = endDate;
        }

        @Override
        public Cursor loadInBackground() {
            // Fetches the shared adapter instance when the load runs, and casts it because the
            // inherited field is typed generally.
            mDatabaseAdapter = FishReductionAdapter.getInstance();
            Cursor cursor = null;
            if (filterQuery != null) {
                cursor = ((FishReductionAdapter) mDatabaseAdapter).fetchByFilter(filterQuery);
            } else {
                cursor = ((FishReductionAdapter) mDatabaseAdapter).fetchAllRecordsByTypeAndPeriod(reductionType, startDate, endDate);
            }

            // Only a non-null cursor is passed to registerContentObserver from
            // DatabaseCursorLoader.
            if (cursor != null) {
                registerContentObserver(cursor);
            }

            return cursor;
        }
    }
}
