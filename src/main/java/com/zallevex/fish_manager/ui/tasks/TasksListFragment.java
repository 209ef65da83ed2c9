/*
 * Lists task records, filtered by plan status and a named or custom date period or by search text,
 * with per-row actions and a PDF export. Each filter change writes a field and restarts loader 0.
 * onCreateLoader copies those fields into a TasksLoader that queries TaskAdapter in the
 * background, and onLoadFinished hands the cursor to RecyclerAdapter. The adapter re-reads each
 * row's task by uid to fill its card, and the card's menu routes edit, duplicate, mark-done and
 * delete back to the adapter. The export reruns the query synchronously through loadTasks after a
 * storage permission check.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.PdfReportGenerator;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import app.adapter.CursorRecyclerAdapter;
import app.enums.PlanStatus;
import app.model.TaskModel;
import core.base.app.sync.SyncStatus;
import app.util.FormHelper;

import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import org.joda.time.LocalDate;

/**
 * The fragment is its own loader callback, search listener, date listener and range listener, so
 * all filter input ends in the fields below followed by a loader restart.
 */
public class TasksListFragment
        extends Fragment
        implements DrawerCallback,
        LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener,
        DatePickerDialog.OnDateSetListener,
        DateRangePickerDialogFragment.DateRangeSelectionListener {


    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    @BindView(R.id.item_recycler_view)
    EmptyRecyclerView mRecyclerView;
    /**
     * Uid of the row most recently bound by bindCursor; it changes on every bind, so it names the
     * last row drawn rather than one the user picked.
     */
    String selectedUid;
    RecyclerAdapter adapter;
    TaskAdapter taskAdapter = TaskAdapter.getInstance();
    /**
     * An empty string means all statuses; otherwise it holds a PlanStatus name, which
     * updateMenuChecks and the fetch use as given.
     */
    private String planFilter = "";
    /**
     * Null or blank means no search; a non-blank value makes both the loader and loadTasks use the
     * text search and ignore status and period.
     */
    private String searchQuery;
    private SearchView searchView;
    /**
     * getPeriodDates, buildTitle, updateMenuChecks and onOptionsItemSelected all switch on these
     * same key strings, so a new period needs a case in each of them.
     */
    String periodFilter = "group_by_all";
    /**
     * Bounds used only by the custom period, formatted by FormHelper.formatDate; every other
     * period menu choice resets both to null.
     */
    String rangeStart = null;
    String rangeEnd = null;
    private PdfReportGenerator reportBuilder;

    /**
     * Turns a period key into a start and end pair. Each named key passes its own code to
     * FormHelper.getDateRangeForPeriod, group_by_custom returns the stored bounds as they are
     * (possibly null), and any other key, group_by_all included, yields two nulls.
     */
    static String[] getPeriodDates(String periodFilter, String rangeStart, String rangeEnd) {
        switch (periodFilter) {
            case "due_today":
                return FormHelper.getDateRangeForPeriod(-4);
            case "due_2_days":
                return FormHelper.getDateRangeForPeriod(-5);
            case "due_7_days":
                return FormHelper.getDateRangeForPeriod(-6);
            case "due_14_days":
                return FormHelper.getDateRangeForPeriod(-7);
            case "due_21_days":
                return FormHelper.getDateRangeForPeriod(-8);
            case "group_by_7_days":
                return FormHelper.getDateRangeForPeriod(-1);
            case "group_by_last_month":
                return FormHelper.getDateRangeForPeriod(0);
            case "group_by_month":
                return FormHelper.getDateRangeForPeriod(1);
            case "group_by_3_months":
                return FormHelper.getDateRangeForPeriod(3);
            case "group_by_6_months":
                return FormHelper.getDateRangeForPeriod(6);
            case "group_by_12_months":
                return FormHelper.getDateRangeForPeriod(12);
            case "group_by_last_year":
                return FormHelper.getDateRangeForPeriod(15);
            case "group_by_last_3_years":
                return FormHelper.getDateRangeForPeriod(16);
            case "group_by_last_6_years":
                return FormHelper.getDateRangeForPeriod(17);
            case "group_by_custom":
                return new String[]{rangeStart, rangeEnd};
            default:
                return new String[]{null, null};
        }
    }

    public static TasksListFragment newInstance() {
        return new TasksListFragment();
    }

    /**
     * checkSelfPermission returns PERMISSION_GRANTED, which is 0, for a granted permission, so
     * this is true only when neither storage permission is granted.
     */
    private boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(requireContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0 && ContextCompat.checkSelfPermission(requireContext(), "android.permission.READ_EXTERNAL_STORAGE") != 0;
    }

    /**
     * Builds and opens the PDF export on the calling thread. The farm name and location are read
     * from preferences under keys taken from string resources, with a reminder text as the default
     * when unset.
     */
    private void buildReport() {
        String farmName;
        String farmLocation;
        String title = "";
        farmName = getString(R.string.exported_farm_name);
        farmLocation = getString(R.string.exported_farm_location);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        farmName = preferences.getString(farmName, "Set farm name under app settings!");
        farmLocation = preferences.getString(farmLocation, "Set farm location under app settings!");
        // The rows come from loadTasks, so the export matches the current search or the current
        // status and period filters. It runs first so the title describes the queried period.
        Cursor tasks = loadTasks();
        // A search export gets no period line in its title, since the search query ignores the
        // period.
        if (FormHelper.isBlank(searchQuery)) {
            title = this.buildTitle(rangeStart, rangeEnd);
        }

        reportBuilder = new PdfReportGenerator(requireContext());

        // All report content is added between createFile and close, and the document is
        // shown only after it is closed.
        reportBuilder.createFile();
        reportBuilder.addLogo();
        reportBuilder.setMetadata("Tasks Records", "Tasks Records", "My Fish Manager");
        reportBuilder.addTitle(
                farmName + "\n" + farmLocation,
                "Tasks Records\n" + title,
                FormHelper.getTodayDateTime()
        );
        reportBuilder.addParagraph("Records");
        reportBuilder.createTable(
                new String[]{"Date", "Name", "Site", "Pond", "Status", "Notes"},
                tasks
        );
        reportBuilder.addWatermark();
        reportBuilder.close();
        reportBuilder.openReport(this.requireActivity());
    }

    /**
     * The return button from toolbar has been clicked
     */
    private void closeScreen() {
        // When the activity was started with ACTION_INSERT_OR_EDIT, it finishes with RESULT_OK so
        // its caller gets a result; otherwise only this fragment's back stack entry is popped.
        String action = requireActivity().getIntent().getAction();
        if (action != null && action.equals(Intent.ACTION_INSERT_OR_EDIT)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Builds the report at once if either storage permission is granted. Otherwise it asks the
     * system for both under request code 200, unless the rationale check is true for both, in
     * which case it shows an explanation dialog whose positive button goes to
     * StoragePermissionClickListener.
     */
    private void requestReportPermissions() {
        int StoragePermission = ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        );
        int ReadExternalStoragePermission = ContextCompat.checkSelfPermission(
                requireContext(),
                android.Manifest.permission.READ_EXTERNAL_STORAGE
        );
        if (StoragePermission == PackageManager.PERMISSION_GRANTED || ReadExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
            this.buildReport();

        } else {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) || !ActivityCompat.shouldShowRequestPermissionRationale(
                    requireActivity(),
                    android.Manifest.permission.READ_EXTERNAL_STORAGE
            )) {
                // The answer arrives in onRequestPermissionsResult, which matches on this same
                // code 200.
                ActivityCompat.requestPermissions(
                        requireActivity(),
                        new String[]{
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                        },
                        200
                );
            } else {
                AlertDialog.Builder alert;
                alert = new AlertDialog.Builder(requireContext());
                alert.setCancelable(true);
                alert.setTitle(getString(R.string.permission_necessary));
                alert.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                alert.setPositiveButton(
                        android.R.string.yes,
                        new StoragePermissionClickListener(this)
                );
                alert.create().show();
                Log.e("", "permission denied, show dialog");
            }
        }
    }

    /**
     * Builds the report title from periodFilter using the title_data pattern and the period's
     * label. Every known key except due_today and group_by_all appends the readable start and end,
     * and an unknown key gives an empty title.
     */
    public String buildTitle(String rangeStart, String rangeEnd) {
        Context context = requireContext();
        String title;

        String[] dates = getPeriodDates(periodFilter, rangeStart, rangeEnd);

        String start = dates[0];
        String end = dates[1];

        // A null bound, as from group_by_all or an unset custom range, prints as an empty string
        // instead of being passed to toReadableDate.
        String safeStart = start == null ? "" : FormHelper.toReadableDate(start);
        String safeEnd = end == null ? "" : FormHelper.toReadableDate(end);
        switch (periodFilter) {
            case "due_today":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.due_today));
                break;
            case "due_2_days":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.due_2_days))
                        + "\n (" + safeStart + " - " + safeEnd + ")";
                break;
            case "due_7_days":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.due_7_days))
                        + "\n (" + safeStart + " - " + safeEnd + ")";
                break;
            case "due_14_days":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.due_14_days))
                        + "\n (" + safeStart + " - " + safeEnd + ")";
                break;
            case "due_21_days":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.due_21_days))
                        + "\n (" + safeStart + " - " + safeEnd + ")";
                break;

            case "group_by_7_days":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_7_days)) + " \n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_last_month":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_month)) + " \n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_month":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_current_month)) + " \n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_3_months":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_3_months)) + " \n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_6_months":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_6_months)) + "\n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_12_months":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_12_months)) + "\n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_last_year":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_year)) + "\n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_last_3_years":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_3_years)) + "\n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_last_6_years":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_last_6_years)) + "\n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_custom":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_custom_date_range)) + "\n(" + safeStart + " - " + safeEnd + ")";
                break;
            case "group_by_all":
                title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_all));
                break;
            default:
                title = "";
        }


        return title;
    }

    /**
     * Copies the current filter fields onto a freshly inflated menu so the checked items match the
     * stored state. An unmatched status checks all_statuses and an unmatched period checks
     * group_by_all.
     */
    void updateMenuChecks(Menu menu) {

        switch (this.planFilter) {
            case "DONE":
                menu.findItem(R.id.done).setChecked(true);
                break;

            case "PLANNED":
                menu.findItem(R.id.planned).setChecked(true);
                break;

            default:
                menu.findItem(R.id.all_statuses).setChecked(true);
                break;

        }

        switch (this.periodFilter) {
            case "due_today":
                menu.findItem(R.id.due_today).setChecked(true);
                break;
            case "due_2_days":
                menu.findItem(R.id.due_2_days).setChecked(true);
                break;
            case "due_7_days":
                menu.findItem(R.id.due_7_days).setChecked(true);
                break;
            case "due_14_days":
                menu.findItem(R.id.due_14_days).setChecked(true);
                break;
            case "due_21_days":
                menu.findItem(R.id.due_21_days).setChecked(true);
                break;

            case "group_by_7_days":
                menu.findItem(R.id.group_by_7_days).setChecked(true);
                break;

            case "group_by_last_month":
                menu.findItem(R.id.group_by_last_month).setChecked(true);
                break;

            case "group_by_month":
                menu.findItem(R.id.group_by_month).setChecked(true);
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

        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is about to invalidate.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        adapter.swapCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDateRangeSelected(@NonNull Date start, @NonNull Date end) {
        // The end is moved back one day before it is stored, so rangeEnd is the day before the end
        // passed in; an end on day 10 is stored as day 9. The reload happens here because choosing
        // the custom menu item only cleared the range.
        Calendar cal = Calendar.getInstance();
        cal.setTime(end);
        cal.add(Calendar.DAY_OF_MONTH, -1);
        this.rangeStart = FormHelper.formatDate(start);
        this.rangeEnd = FormHelper.formatDate(cal.getTime());

        reloadLoader();
    }

    /**
     * Runs the same query as the loader, but synchronously, for the report. With no search, an
     * incomplete custom range first switches periodFilter itself to group_by_7_days, and that
     * change stays in place for later titles, menu checks and loads.
     */
    public Cursor loadTasks() {
        Cursor cursor;
        if (FormHelper.isBlank(searchQuery)) {
            if ("group_by_custom".equals(periodFilter) && (FormHelper.isBlank(rangeStart) || FormHelper.isBlank(rangeEnd))) {
                periodFilter = "group_by_7_days";
            }
            String[] dates = getPeriodDates(periodFilter, rangeStart, rangeEnd);

            String periodStart = dates[0];
            String periodEnd = dates[1];
            cursor = taskAdapter.fetchAllRecordsByPlanAndPeriod(planFilter, periodStart, periodEnd);

        } else {
            // The text is bound as a query argument, so it goes as typed.
            cursor = taskAdapter.fetchByFilter(searchQuery);
        }
        return cursor;
    }

    /**
     * After the toast, the report is built at once when hasStoragePermissions is false, which is
     * when at least one storage permission is granted; otherwise requestReportPermissions decides
     * what to do.
     */
    public void printPdf() {
        FormHelper.showToast("Generating report ....");
        if ((!hasStoragePermissions() || !hasStoragePermissions())) {
            this.buildReport();
        } else {
            this.requestReportPermissions();
        }

    }

    /**
     * Restarting loader 0 discards any running load and calls onCreateLoader again, which reads
     * the filter fields as they are now; filter changes and lifecycle reloads all go through here.
     */
    public void reloadLoader() {
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen leaves the list as it was; any other result reloads it.
        if (resultCode == Activity.RESULT_CANCELED) return;
        reloadLoader();
    }

    @Override
    public boolean onClose() {
        // Returning true tells the SearchView that the close was handled, so it skips its own
        // clear and collapse. Clearing a non-empty query with submit set also passes through
        // onQueryTextChange, which resets searchQuery.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first load is started before the view exists; onStart and onResume restart it again.
        reloadLoader();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String periodStart;
        String periodEnd;

        // The period key first goes through FormHelper.resolveCustomPeriod with the stored range,
        // and getPeriodDates then turns the result into bounds.
        String[] dates = getPeriodDates(FormHelper.resolveCustomPeriod(periodFilter, rangeStart, rangeEnd), rangeStart, rangeEnd);

        periodStart = dates[0];
        periodEnd = dates[1];

        // A non-null query picks the five-argument constructor, whose first string is the search
        // text and second the plan. An empty search box never reaches here as a query, because
        // onQueryTextChange turns it into null.
        if (searchQuery != null) {
            return new TasksLoader(getActivity(), searchQuery, planFilter, periodStart, periodEnd);
        }

        return new TasksLoader(getActivity(), planFilter, periodStart, periodEnd);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.tasks_menu, menu);

        // The search service comes from the application context, while the searchable info is
        // looked up for this activity's component.
        SearchManager searchManager =
                (SearchManager) WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        // Without an action view for the search item, the method returns before the menu checks
        // and the coloured Upcoming and Past titles are applied.
        if (searchView == null) {
            return;
        }

        searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        updateMenuChecks(menu);

        MenuItem item;
        item = menu.findItem(R.id.upcoming);
        // Both headings are shown bold in a theme colour; the same StyleSpan object is set on two
        // separate strings.
        SpannableString str = new SpannableString(getString(R.string.upcoming));
        str.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.theme_accent)),
                0, str.length(), 0);
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        str.setSpan(boldSpan, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(str);


        item = menu.findItem(R.id.past);
        SpannableString str5 = new SpannableString(getString(R.string.past));
        str5.setSpan(
                new ForegroundColorSpan(
                        ContextCompat.getColor(requireContext(), R.color.theme_primary)),
                0, str5.length(), 0);
        str5.setSpan(boldSpan, 0, str5.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        item.setTitle(str5);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife fills mEmptyTextView and mRecyclerView from this root, so they can be used
        // only after this bind.
        View rootView = inflater.inflate(R.layout.fragment_tasks_list, container, false);
        ButterKnife.bind(this, rootView);

        mRecyclerView.setEmptyView(mEmptyTextView);

        LinearLayoutManager layoutManager;
        int orientation = getResources().getConfiguration().orientation;
        // Landscape shows two columns. GridLayoutManager extends LinearLayoutManager, so one
        // variable can hold either.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

            layoutManager = new GridLayoutManager(getActivity(), 2);
        } else {
            // In portrait
            layoutManager = new LinearLayoutManager(getActivity());
        }

        mRecyclerView.setLayoutManager(layoutManager);


        return rootView;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        rangeStart = cal.getTime().toString();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The adapter exists only after onViewCreated, so a destroy before that point has no
        // cursor to release.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Every path returns true, including ids not listed here, so no menu item is passed on to
        // other handlers after this fragment.
        switch (item.getItemId()) {

            case R.id.print_pdf:
                printPdf();
                return true;

            case android.R.id.home:
                closeScreen();
                return true;

            case R.id.menu_group_status:
                // The status submenu's parent item resets the status filter without reloading;
                // only the child status items below reload.
                planFilter = "";
                return true;

            case R.id.all_statuses:
                item.setChecked(true);
                planFilter = "";
                reloadLoader();
                return true;

            case R.id.done:
                item.setChecked(true);
                planFilter = PlanStatus.DONE.name();
                reloadLoader();
                return true;

            case R.id.planned:
                item.setChecked(true);
                planFilter = PlanStatus.PLANNED.name();
                reloadLoader();
                return true;

            // Each fixed period clears the custom range so that a later switch to custom starts
            // unset, then reloads.
            case R.id.due_today:
                item.setChecked(true);
                periodFilter = "due_today";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.due_2_days:
                item.setChecked(true);
                periodFilter = "due_2_days";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.due_7_days:
                item.setChecked(true);
                periodFilter = "due_7_days";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.due_14_days:
                item.setChecked(true);
                periodFilter = "due_14_days";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.due_21_days:
                item.setChecked(true);
                periodFilter = "due_21_days";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_7_days:
                item.setChecked(true);
                periodFilter = "group_by_7_days";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_month:
                item.setChecked(true);
                periodFilter = "group_by_last_month";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_month:
                item.setChecked(true);
                periodFilter = "group_by_month";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_3_months:
                item.setChecked(true);
                periodFilter = "group_by_3_months";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_6_months:
                item.setChecked(true);
                periodFilter = "group_by_6_months";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_12_months:
                item.setChecked(true);
                periodFilter = "group_by_12_months";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_year:
                item.setChecked(true);
                periodFilter = "group_by_last_year";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_3_years:
                item.setChecked(true);
                periodFilter = "group_by_last_3_years";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            case R.id.group_by_last_6_years:
                item.setChecked(true);
                periodFilter = "group_by_last_6_years";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;

            // Custom does not reload here. The range stays cleared until the picker's selection
            // reaches onDateRangeSelected, which stores it and reloads. The picker is bounded by a
            // fixed epoch-millisecond lower limit and the start of tomorrow.
            case R.id.group_by_custom:
                item.setChecked(true);
                periodFilter = "group_by_custom";
                rangeStart = null;
                rangeEnd = null;
                DateRangePickerDialogFragment.newInstance(
                                1577826000000L,
                                new LocalDate().plusDays(1).toDate().getTime(),
                                this)
                        .show(
                                getParentFragmentManager(),
                                "range_dialog"
                        );
                return true;


            case R.id.group_by_all:
                item.setChecked(true);
                periodFilter = "group_by_all";
                rangeStart = null;
                rangeEnd = null;
                reloadLoader();
                return true;


        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Update the search filter and reload the list.
        // Don't do anything if the filter hasn't actually changed.
        if (TextUtils.isEmpty(newText)) {
            // Empty text becomes null, so an empty box and no search compare equal in the checks
            // below.
            newText = null;
        }
        if (searchQuery == null && newText == null) {
            return true;
        }
        if (searchQuery != null && searchQuery.equals(newText)) {
            return true;
        }
        searchQuery = newText;
        // This is the same restart as reloadLoader; onCreateLoader then picks the search loader
        // because the query is non-null.
        LoaderManager.getInstance(this).restartLoader(0, null, this);

        return true;
    }

    /**
     * Returning true keeps the SearchView from launching its own search; results already follow
     * each text change.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Don't care about this.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only request code 200 from requestReportPermissions is handled here. Every result must
        // be granted and both arrays must be non-empty, since empty arrays mean the request was
        // interrupted.
        if (requestCode == 200) {
            boolean permissionsGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                int result = grantResults[i];
                if (result != PackageManager.PERMISSION_GRANTED) {
                    //denied
                    permissionsGranted = false;


                }
            }
            if (permissions.length == 0 || grantResults.length == 0) {
                permissionsGranted = false;
            }

            // On success the report is built; any denial or interruption finishes the hosting
            // activity, not just this fragment.
            if (permissionsGranted)

            {
                buildReport();

            } else {
                //denied
                requireActivity().finish();
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * onStart and onResume both restart the loader, so returning to the screen reloads with the
     * current filters even when no data change was reported.
     */
    @Override
    public void onResume() {
        super.onResume();
        reloadLoader();
    }

    @Override
    public void onStart() {
        super.onStart();
        reloadLoader();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be an AppCompatActivity with a support action bar; its home button reaches
        // closeScreen through onOptionsItemSelected.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.tasks);
        actionBar.setDisplayHomeAsUpEnabled(true);

        setHasOptionsMenu(true);


        // The adapter starts without a cursor; onLoadFinished supplies one when the first load
        // ends.
        adapter = new RecyclerAdapter(null);

        mRecyclerView.setAdapter(adapter);
    }


    /**
     * A new loader is built on each restart from a copy of the filter values. Being static, it
     * keeps no reference to the fragment during its background work.
     */
    private final static class TasksLoader extends DatabaseCursorLoader {
        String plan;
        private String periodStart;
        private String periodEnd;
        private String filter;


        public TasksLoader(Context context, String plan, String periodStart, String periodEnd) {
            super(context);
            this.plan = plan;
            this.periodStart = periodStart;
            this.periodEnd = periodEnd;
        }

        public TasksLoader(Context context, String filter, String plan, String periodStart, String periodEnd) {
            super(context);
            this.plan = plan;
            this.filter = filter;
            this.periodStart = periodStart;
            this.periodEnd = periodEnd;
        }

        /**
         * Runs in the background. A non-blank filter searches by text alone; otherwise status and
         * period apply, and null period bounds are passed through as they are.
         */
        @Override
        public Cursor loadInBackground() {

            TaskAdapter dbAdapter = TaskAdapter.getInstance();
            mDatabaseAdapter = dbAdapter;

            Cursor cursor;

            if (!FormHelper.isBlank(this.filter)) {
                cursor = dbAdapter.fetchByFilter(
                        filter
                );
            } else {
                cursor = dbAdapter.fetchAllRecordsByPlanAndPeriod(plan, periodStart, periodEnd);
            }
            /* Register ContentObserver to be notified when the cursor's data changes*/
            if (cursor != null) registerContentObserver(cursor);

            return cursor;
        }
    }

    /**
     * As an inner class it reads the fragment's taskAdapter and writes selectedUid directly.
     */
    class RecyclerAdapter
            extends CursorRecyclerAdapter<RecyclerAdapter.ItemViewHolder> {
        final Calendar calendar = Calendar.getInstance();
        final TasksListFragment fragment = TasksListFragment.this;

        public RecyclerAdapter(Cursor c) {
            super(c);
        }

        /**
         * Fills one card. The list cursor supplies only the uid; the full task is fetched again by
         * that uid and built into a TaskModel. A row with no task cursor is hidden with GONE but
         * still holds its position.
         */
        @Override
        public void bindCursor(final ItemViewHolder holder, final Cursor cursor) {

            String itemUId =
                    cursor.getString(cursor.getColumnIndexOrThrow("uid"));

            selectedUid = itemUId;

            Cursor planCursor = taskAdapter.getTask(itemUId);

            if (planCursor != null) {

                TaskModel task = taskAdapter.buildModelInstance(planCursor);
                holder.itemView.setVisibility(View.VISIBLE);
                holder.name.setText(task.getName());
                // A missing pond or site sets an empty string, so a recycled card never keeps the
                // previous row's text.
                String pondName = "";
                if (task.getPond() != null) {
                    holder.pond.setText(task.getPond().getName());
                } else {
                    holder.pond.setText(pondName);
                }

                String siteName = "";
                if (task.getSite() != null) {
                    holder.site.setText(task.getSite().getName());
                } else {
                    holder.site.setText(siteName);
                }

                // Status, date and notes come from the task's plan status, date and notes.
                holder.planStatus = task.getPlanStatus();
                holder.date.setText(FormHelper.toReadableDate(task.getDate()));
                holder.notes.setText(task.getNotes());
                // The popup actions pass back this numeric id, and each of them converts it to a
                // uid again.
                holder.taskId = taskAdapter.getID(itemUId);

                holder.plan.setText(
                        FormHelper.parseTaskStatus(task.getPlanStatus()).toString()
                );

                // Only PLANNED gets the accent colour and future icon; every other status, unknown
                // ones included, is drawn as done.
                if (PlanStatus.PLANNED.name().equals(task.getPlanStatus())) {
                    holder.plan.setTextColor(TasksListFragment.this.getResources().getColor(R.color.theme_accent));
                    holder.time.setBackgroundResource(R.drawable.ic_future);
                } else {
                    holder.plan.setTextColor(TasksListFragment.this.getResources().getColor(R.color.theme_primary));
                    holder.time.setBackgroundResource(R.drawable.ic_fdone);
                }


                holder.itemView.setOnClickListener(new EditTaskClickListener(this, itemUId));
                // The task cursor is closed once the model is built; nothing after this reads it.
                FormHelper.closeCursor(planCursor);
            } else {
                holder.itemView.setVisibility(View.GONE);
            }
        }

        /**
         * Only a task whose sync_status is NOT_SYNCED may be deleted; any other status shows a
         * toast and no dialog. If the task cannot be found, nothing happens.
         */
        public void confirmDelete(long id) {
            String uid = taskAdapter.getUID(id);
            Cursor planCursor = taskAdapter.getTask(uid);
            if (planCursor != null) {
                String syncStatus =
                        planCursor.getString(planCursor.getColumnIndexOrThrow("sync_status"));
                if (syncStatus.equals(SyncStatus.NOT_SYNCED.name())) {
                    showDeleteDialog(uid);
                } else {
                    FormHelper.showToast(
                            WalletApplication.getContext().getString(R.string.deleted_not_allowed)
                    );
                }
                FormHelper.closeCursor(planCursor);
            }
        }

        /**
         * The cursor only confirms that the task exists. The editor receives the uid and a flag
         * saying whether to create a copy.
         */
        public void openTaskEditor(long id, boolean duplicated) {
            String uid = taskAdapter.getUID(id);
            Cursor planCursor = taskAdapter.getTask(uid);
            if (planCursor != null) {
                Intent calendarIntent = new Intent(getActivity(), CreateTaskActivity.class);
                calendarIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                calendarIntent.putExtra("taskUid", uid);
                calendarIntent.putExtra("duplicated", duplicated);
                startActivity(calendarIntent);
                FormHelper.closeCursor(planCursor);
            }
        }

        public void markAsDone(long id) {
            String uid = taskAdapter.getUID(id);
            Cursor planCursor = taskAdapter.getTask(uid);
            if (planCursor != null) {
                TaskModel task = taskAdapter.buildModelInstance(planCursor);
                showMarkAsDoneDialog(task);
                FormHelper.closeCursor(planCursor);
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cardview_task, parent, false);

            return new ItemViewHolder(itemView);
        }

        /**
         * Builds the mark-as-done dialog in code from a date field prefilled from the task and a
         * three-line notes field. Save hands both fields and the task to UpdateTaskClickListener,
         * and Cancel goes to CancelDialogClickListener.
         */
        private void showMarkAsDoneDialog(
                final TaskModel task) {
            Context context = TasksListFragment.this.getContext();
            AlertDialog.Builder alert = new AlertDialog.Builder(context);


            //add some widgets
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);


            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // These margins are raw pixel values, not dp.
            lp.setMargins(30, 30, 30, 30);

            final EditText date = new EditText(context);
            final EditText notes = new EditText(context);
            date.setLayoutParams(lp);
            // Not focusable, so no keyboard opens for it; the attached click listener is the way
            // to change the date.
            date.setFocusable(false);
            date.setHint("Date ... *");
            date.setText(task.getDate());
            notes.setLayoutParams(lp);
            notes.setHint("Notes ...");
            notes.setText(task.getNotes());
            notes.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            notes.setMinLines(3);

            TaskDateSetListener dateSetListener = new TaskDateSetListener(this, date);
            date.setOnClickListener(
                    new TaskDateClickListener(this, context, dateSetListener)
            );

            layout.addView(date);
            layout.addView(notes);

            alert.setView(layout);
            alert.setTitle(context.getString(R.string.menu_mark_as_done));
            alert.setCancelable(true);
            alert.setPositiveButton(
                    R.string.save,
                    new UpdateTaskClickListener(this, date, notes, task)
            );

            alert.setNegativeButton(
                    R.string.cancel_add,
                    new CancelDialogClickListener(this)
            );

            AlertDialog alertDialog = alert.create();
            alertDialog.setOnShowListener(new PrimaryButtonsOnShowListener(this, context));
            alertDialog.show();
        }

        /**
         * Confirms deletion of the given uid; confirmDelete calls it only after the sync check has
         * passed.
         */
        private void showDeleteDialog(String uid) {
            Context context = TasksListFragment.this.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(context.getString(R.string.title_delete_task));
            builder.setMessage(context.getString(R.string.message_delete_task));
            builder.setCancelable(true);
            builder.setPositiveButton(
                    R.string.delete,
                    new DeleteTaskClickListener(this, uid)
            );
            builder.setNegativeButton(
                    R.string.cancel_add,
                    new CancelTaskClickListener(this)
            );

            AlertDialog alertDialog = builder.create();
            alertDialog.setOnShowListener(new AccentButtonsOnShowListener(this, context));
            alertDialog.show();
        }

        /**
         * Holds one card's views plus the status and numeric id from the last bindCursor. It
         * implements the popup listener, so choices from the card's menu land in onMenuItemClick.
         */
        class ItemViewHolder
                extends RecyclerView.ViewHolder
                implements PopupMenu.OnMenuItemClickListener {

            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.site)
            TextView site;
            @BindView(R.id.plan)
            TextView plan;
            @BindView(R.id.time)
            ImageButton time;
            @BindView(R.id.pond)
            TextView pond;
            @BindView(R.id.date)
            TextView date;
            @BindView(R.id.notes)
            TextView notes;
            @BindView(R.id.options_menu)
            ImageView optionsMenu;

            String planStatus;
            long taskId;
            final RecyclerAdapter adapter = RecyclerAdapter.this;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);

                Objects.requireNonNull(optionsMenu).setOnClickListener(new TaskMenuClickListener(this, RecyclerAdapter.this));

            }

            /**
             * Maps each context item to an adapter action on the taskId from the last bind; edit
             * and duplicate share openTaskEditor and differ only in the duplicate flag. An unknown
             * item returns false, so it stays unhandled.
             */
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.context_menu_edit_income) {
                    RecyclerAdapter.this.openTaskEditor(taskId, false);
                    return true;
                } else if (itemId == R.id.context_menu_duplicate) {
                    RecyclerAdapter.this.openTaskEditor(taskId, true);
                    return true;
                } else if (itemId == R.id.context_menu_mark_as_done) {
                    RecyclerAdapter.this.markAsDone(taskId);
                    return true;
                } else if (itemId == R.id.context_menu_delete) {
                    RecyclerAdapter.this.confirmDelete(taskId);
                    return true;
                } else {
                    return false;
                }
            }

        }
    }
}
