/*
 * Shows fish-addition records in a list, narrowed either by a chosen period or by search text, and
 * can export the same records as a PDF report. The fields groupBy, fromDate, toDate and query hold
 * that selection. The menu, the date-range dialog and the search box change them and then restart
 * loader 0. onCreateLoader turns them into a FishRecordsLoader, and onLoadFinished hands the
 * result to the adapter. The PDF export does not use the loader's cursor; it runs its own query
 * through getRecordsCursor, after the storage-permission check.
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
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import app.util.FormHelper;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.PdfReportWriter;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import java.util.Calendar;
import java.util.Date;

public class FishFragment extends Fragment implements
  DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener, SearchView.OnCloseListener,
  DatePickerDialog.OnDateSetListener, DateRangePickerDialogFragment.DateRangeSelectionListener {
  /**
   * Filled by ButterKnife in onCreateView; onViewCreated registers mEmptyTextView as its empty
   * view.
   */
  @BindView(R.id.recycler_view) EmptyRecyclerView mRecyclerView;

  @BindView(R.id.empty_view) TextView mEmptyTextView;
  /**
   * A period key, matched as a literal string in getPeriodRange, getReportTitle,
   * checkGroupMenuItem and onOptionsItemSelected. Each menu choice clears fromDate and toDate.
   */
  String groupBy = "group_by_12_months";
  /**
   * fromDate and toDate are read only for "group_by_custom"; onDateRangeSelected sets them as
   * FormHelper.formatDate strings.
   */
  String fromDate = null;
  String toDate = null;
  /**
   * Null whenever the search box is empty, because onQueryTextChange maps empty text to null; null
   * selects period-based loading.
   */
  private String query;
  /**
   * The shared instance, used for the synchronous query behind the PDF report.
   */
  FishAdditionAdapter fishAdditionAdapter;
  public FishRecyclerAdapter adapter;
  private SearchView searchView;
  private PdfReportWriter pdfReport;
  public FishFragment() {
    fishAdditionAdapter = FishAdditionAdapter.getInstance();
  }

  /**
   * Returns {from, to}. The custom key passes the given dates through unchanged. Each other listed
   * key asks FormHelper.getMonthAlignedDateRange with that key's argument. "group_by_all" and
   * unknown keys fall to default. The switch throws NullPointerException on a null key, but the
   * equals call before it does not.
   */
  static String[] getPeriodRange(String key, String fromDate, String toDate){
    if ("group_by_custom".equals(key)) return new String[]{fromDate, toDate};
    switch (key) {
      case "group_by_7_days":
        return FormHelper.getMonthAlignedDateRange(-1);

      case "group_by_month":
        return FormHelper.getMonthAlignedDateRange(1);

      case "group_by_last_month":
        return FormHelper.getMonthAlignedDateRange(0);

      case "group_by_6_months":
        return FormHelper.getMonthAlignedDateRange(6);

      case "group_by_3_months":
        return FormHelper.getMonthAlignedDateRange(3);

      case "group_by_12_months":
        return FormHelper.getMonthAlignedDateRange(12);

      case "group_by_last_year":
        return FormHelper.getMonthAlignedDateRange(15);

      case "group_by_last_3_years":
        return FormHelper.getMonthAlignedDateRange(16);

      case "group_by_last_6_years":
        return FormHelper.getMonthAlignedDateRange(17);

      default:
        // Callers pass these nulls straight on as the period bounds of the query.
        return new String[]{null, null};
    }
  }

  /**
   * True only when neither permission is granted, so holding either one counts as allowed.
   */
  private boolean isStoragePermissionDenied() {
    return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
      && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
  }

  /**
   * The document is built in a fixed order: createFile, metadata, title, paragraph, table, footer,
   * closeDocument, and only then openReport. The farm name and location come from default
   * preferences and fall back to placeholder text.
   */
  private void exportPdf() {
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
    String farm = sharedPref.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
    String location = sharedPref.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
    // Queried synchronously here, independent of the loader's cursor. This may also rewrite
    // groupBy; see getRecordsCursor. It runs first so the subtitle describes the queried period.
    Cursor cursor = getRecordsCursor();
    // With active search text the subtitle stays empty, because the rows follow the filter and not
    // a period.
    String subHeading = FormHelper.isBlank(query) ? getReportTitle(fromDate, toDate) : "";

    pdfReport = new PdfReportWriter(requireContext());
    pdfReport.createFile();

    pdfReport.setMetadata("Fish Addition Records", "Fish Addition Records", "My Fish Manager");
    pdfReport.addTitle(farm + "\n" +  location,
      "Fish Addition Records" + "\n" + subHeading, FormHelper.getTodayDateTime()) ;

    pdfReport.addParagraph("Records");

    // Column headers for the table; createTable draws the rows from the cursor.
    pdfReport.createTable(
      new String[]{"Date", "Fish Type", "Qty", "Cost Per fish", "Total Cost", "Avg Weight", "Notes"},
      cursor
    );
    pdfReport.addWebsiteFooter();
    pdfReport.closeDocument();
    pdfReport.openReport(requireActivity());
  }

  /**
   * Runs when both permissions are missing. If a rationale is due for both, a dialog opens whose
   * positive button goes to FishStoragePermissionListener. Otherwise the permissions are requested
   * directly. If permission is held, the export runs at once.
   */
  private void checkStoragePermissionAndExport() {
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
      && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

      if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
        && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.permission_necessary));
        builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
        builder.setPositiveButton(android.R.string.yes,
          new FishStoragePermissionListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        Log.e("", "permission denied, show dialog");
      } else {
        // Request code 200 must match the case handled in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
          Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
      }

    } else {
      exportPdf();
    }
  }

  /**
   * The period key is read from the field groupBy, not from a parameter; the two date parameters
   * matter only for the custom key. Each known period gives the localized title_data text with its
   * label, followed by the readable range in parentheses. "group_by_all" leaves out the range, and
   * unknown keys give "". A null end shows as an empty string, so an open range prints "( - )".
   */
  public String getReportTitle(String fromDate, String toDate) {
    Context context = requireContext();

    String[] dateRange = getPeriodRange(groupBy, fromDate, toDate);
    String p1 = dateRange[0];
    String p2 = dateRange[1];
    System.out.println("p1: " + p1 + ", p2: " + p2);

    String formattedP1 = p1 == null ? "" : FormHelper.toReadableDate(p1);
    String formattedP2 = p2 == null ? "" : FormHelper.toReadableDate(p2);

    switch (groupBy) {
      case "group_by_7_days":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_7_days)) + " \n("+formattedP1+" - "+formattedP2+")";

      case "group_by_month":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_current_month)) + " \n("+formattedP1+" - "+formattedP2+")";

      case "group_by_last_month":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_last_month)) + " \n("+formattedP1+" - "+formattedP2+")";

      case "group_by_3_months":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_3_months)) + " \n("+formattedP1+" - "+formattedP2+")";

      case "group_by_6_months":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_6_months)) + "\n("+formattedP1+" - "+formattedP2+")";

      case "group_by_12_months":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_12_months)) +  "\n("+formattedP1+" - "+formattedP2+")";

      case "group_by_last_year":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_last_year)) +  "\n("+formattedP1+" - "+formattedP2+")";

      case "group_by_last_3_years":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_last_3_years)) +  "\n("+formattedP1+" - "+formattedP2+")";

      case "group_by_last_6_years":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_last_6_years)) +  "\n("+formattedP1+" - "+formattedP2+")";

      case "group_by_custom":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_custom_date_range)) +  "\n("+formattedP1+" - "+formattedP2+")";

      case "group_by_all":
        return String.format(context.getString(R.string.title_data),
          context.getString(R.string.period_all));

      default:
        return "";
    }
  }

  /**
   * Maps groupBy to its menu item id. "group_by_all" and any unmatched key keep the
   * R.id.group_by_all default, so that id must exist in the menu passed in.
   */
  void checkGroupMenuItem(Menu menu) {
    int menuItemId = R.id.group_by_all;
    switch (groupBy) {
      case "group_by_7_days":
        menuItemId = R.id.group_by_7_days;
        break;

      case "group_by_month":
        menuItemId = R.id.group_by_month;
        break;

      case "group_by_last_month":
        menuItemId = R.id.group_by_last_month;
        break;

      case "group_by_3_months":
        menuItemId = R.id.group_by_3_months;
        break;

      case "group_by_6_months":
        menuItemId = R.id.group_by_6_months;
        break;

      case "group_by_12_months":
        menuItemId = R.id.group_by_12_months;
        break;

      case "group_by_last_year":
        menuItemId = R.id.group_by_last_year;
        break;

      case "group_by_last_3_years":
        menuItemId = R.id.group_by_last_3_years;
        break;

      case "group_by_last_6_years":
        menuItemId = R.id.group_by_last_6_years;
        break;

      case "group_by_custom":
        menuItemId = R.id.group_by_custom;
        break;
    }
    menu.findItem(menuItemId).setChecked(true);
  }

  @Override
  public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
    // Drops the adapter's cursor once the loader's data is no longer valid.
    adapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
    // The new cursor replaces the old one, and then the whole list is redrawn.
    adapter.swapCursor(cursor);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDateRangeSelected(Date firstDate, Date lastDate) {
    //subtract 1 day from toDate
    Calendar c = Calendar.getInstance();
    c.setTime(lastDate);
    c.add(Calendar.DATE, -1);

    // Both ends are stored in the format that getPeriodRange returns for the custom key. The
    // reload then makes onCreateLoader query the new range.
    this.fromDate = FormHelper.formatDate(firstDate);
    this.toDate = FormHelper.formatDate(c.getTime());

    reloadCursor();
  }

  /**
   * Makes the same choice as onCreateLoader, synchronously, for the report. If the custom key
   * lacks either date, groupBy itself is changed to "group_by_7_days". Later titles and menu
   * checks then report that period.
   */
  public Cursor getRecordsCursor() {
    Cursor cursor;
    if (FormHelper.isBlank(query)) {
      if ("group_by_custom".equals(groupBy) && (FormHelper.isBlank(fromDate) || FormHelper.isBlank(toDate))) {
        groupBy = "group_by_7_days";
      }
      String[] dateRange = getPeriodRange(groupBy, fromDate, toDate);
      String p1 = dateRange[0];
      String p2 = dateRange[1];
      cursor = fishAdditionAdapter.fetchAllRecordsByTypeAndPeriod(p1, p2);

    } else {
      // fetchByFilter doubles single quotes for the SQL literal itself.
      cursor = fishAdditionAdapter.fetchByFilter(query);
    }

    return cursor;
  }

  /**
   * When ads are enabled, a premium-feature dialog shows instead of a report. Otherwise a toast
   * appears and export goes ahead, either directly or through the permission flow.
   */
  public void generateReport() {
    if (WalletApplication.areAdsEnabled()) {
      WalletApplication.showPremiumFeatureDialog(requireContext());
    } else {
      FormHelper.showToast("Generating report ....");

      // Check if we have write permission
      if (!isStoragePermissionDenied() || !isStoragePermissionDenied()) {
        exportPdf();
      } else {
        checkStoragePermissionAndExport();
      }
    }
  }

  /**
   * restartLoader drops any running load for id 0 and calls onCreateLoader again, which reads the
   * current fields.
   */
  public void reloadCursor() {
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  @Override
  public boolean onClose() {
    // Setting a null query with submit fires onQueryTextChange with empty text, which clears query
    // and reloads. Returning true keeps SearchView's own close handling from running.
    if (!TextUtils.isEmpty(searchView.getQuery())) {
      searchView.setQuery(null, true);
    }
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // onStart restarts the loader too, so each start of the fragment queries again.
    reloadCursor();
  }

  @Override
  public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The key goes through FormHelper.resolveCustomPeriod before getPeriodRange. The locals
    // fromDate and toDate hide the fields of the same name.
    String[] dateRange = getPeriodRange(FormHelper.resolveCustomPeriod(groupBy, fromDate, toDate), fromDate, toDate);

    String fromDate = dateRange[0];
    String toDate = dateRange[1];
    // With a query, the filter constructor is used; the loader then ignores the range passed with
    // it.
    return query != null
      ? new FishRecordsLoader(getActivity(), query, fromDate, toDate)
      : new FishRecordsLoader(getActivity(), fromDate, toDate);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // The search service comes from the application context. If the search item has no action
    // view, the method returns early, so the group check and super are skipped.
    SearchManager searchManager = (SearchManager) WalletApplication.getContext()
      .getSystemService(Context.SEARCH_SERVICE);

    //search view
    searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
    if (searchView == null) return;
    searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
    searchView.setOnQueryTextListener(this);
    searchView.setOnCloseListener(this);

    // Check the group by menu.item that we just applied
    checkGroupMenuItem(menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // ButterKnife.bind fills both @BindView fields through FishFragment_ViewBinding; this must
    // happen before onViewCreated uses them.
    View rootView = inflater.inflate(R.layout.fragment_show_eggs, container, false);
    ButterKnife.bind(this, rootView);

    return rootView;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    // Sets only fromDate, as Date.toString() text, and starts no reload.
    Calendar c = Calendar.getInstance();
    c.set(year, month, dayOfMonth);

    this.fromDate = c.getTime().toString();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // adapter is null when no view was ever created.
    if (adapter != null) {
      adapter.swapCursor(null);
    }
  }

  @Override
  public boolean onOptionsItemSelected (MenuItem item){
    // Each period item checks itself, sets groupBy, clears the custom dates and reloads. The
    // custom item does not reload here; that happens in onDateRangeSelected once a range is
    // picked. The default case returns true for every other item as well.
    switch (item.getItemId()) {
      case R.id.group_by_7_days:
        item.setChecked(true);
        groupBy = "group_by_7_days";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_month:
        item.setChecked(true);
        groupBy = "group_by_month";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_last_month:
        item.setChecked(true);
        groupBy = "group_by_last_month";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_3_months:
        item.setChecked(true);
        groupBy = "group_by_3_months";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_6_months:
        item.setChecked(true);
        groupBy = "group_by_6_months";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_12_months:
        item.setChecked(true);
        groupBy = "group_by_12_months";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_last_year:
        item.setChecked(true);
        groupBy = "group_by_last_year";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_last_3_years:
        item.setChecked(true);
        groupBy = "group_by_last_3_years";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_last_6_years:
        item.setChecked(true);
        groupBy = "group_by_last_6_years";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.group_by_custom:
        item.setChecked(true);
        groupBy = "group_by_custom";
        fromDate = null;
        toDate = null;
        // Opens the range dialog with a fixed epoch-millisecond lower bound and tomorrow (Joda
        // LocalDate plus one day) as the upper bound. The fragment receives the result.
        DateRangePickerDialogFragment.newInstance(
          1577826000000L,
          new org.joda.time.LocalDate().plusDays(1).toDate().getTime(),
          this
        ).show(getParentFragmentManager(), "range_dialog");
        return true;

      case R.id.group_by_all:
        item.setChecked(true);
        groupBy = "group_by_all";
        fromDate = null;
        toDate = null;
        reloadCursor();
        return true;

      case R.id.print_pdf:
        generateReport();
        return true;

      default:
        return true;
    }
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Mapping empty text to null makes a cleared box equal to the initial null state.
    String newFilter = !TextUtils.isEmpty(newText) ? newText : null;
    // Don't do anything if the filter hasn't actually changed.
    // Prevents restarting the loader when restoring state.
    if (query == null && newFilter == null) {
      return true;
    }
    if (query != null && query.equals(newFilter)) {
      return true;
    }
    // The loader restarts only when the filter really changes.
    query = newFilter;
    LoaderManager.getInstance(this).restartLoader(0, null, this);
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Don't care about this.
    return true;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, @NonNull int[] grantResults) {
    // Answers the request made with code 200. Export runs only when both arrays are non-empty and
    // every result is granted. Any other outcome, including an empty answer, finishes the host
    // activity.
    switch (requestCode) {
      case 200:
        boolean allGranted = true;
        if (permissions.length > 0 && grantResults.length > 0) {
          for (int i : grantResults) {
            allGranted = (i == PackageManager.PERMISSION_GRANTED) && allGranted;
          }
          if (allGranted) {
            exportPdf();
            return;
          }
        }
        requireActivity().finish();
        break;

      default:
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onStart () {
    super.onStart();
    reloadCursor();
  }

  @Override
  public void onViewCreated (@NonNull View view, @Nullable Bundle savedInstanceState){
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);
    // Starts with no cursor; onLoadFinished supplies one. The activity field is set before any row
    // is bound.
    adapter = new FishRecyclerAdapter(null);
    adapter.activity = getActivity();

    mEmptyTextView.setText(R.string.label_no_fish_added);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this.getActivity()));
    mRecyclerView.setEmptyView(mEmptyTextView);
    // Fixed size and a cache of 20 item views keep rebinding down while scrolling.
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemViewCacheSize(20);
  }

  /**
   * Static, so it keeps no reference to the fragment; the query text and both bounds come in
   * through its constructors.
   */
  private static final class FishRecordsLoader extends DatabaseCursorLoader {
    private String fromDate;
    private String toDate;
    private String q;
    public FishRecordsLoader(Context context, String fromPeriod, String toPeriod) {
      super(context);
      this.fromDate = fromPeriod;
      this.toDate = toPeriod;
    }
    public FishRecordsLoader(Context context, String q, String fromPeriod, String toPeriod) {
      super(context);
      this.q = q;
      this.fromDate = fromPeriod;
      this.toDate = toPeriod;
    }

    @Override
    public Cursor loadInBackground() {
      mDatabaseAdapter = FishAdditionAdapter.getInstance();
      Cursor cursor;
      // A non-null q selects the text filter over the period query.
      if (q != null) {
        cursor = ((FishAdditionAdapter) mDatabaseAdapter).fetchByFilter(q);
      } else {
        cursor = ((FishAdditionAdapter) mDatabaseAdapter).fetchAllRecordsByTypeAndPeriod(fromDate, toDate);
      }
      // The inherited registerContentObserver is called only on a non-null cursor.
      if (cursor != null) {
        registerContentObserver(cursor);
      }
      return cursor;
    }
  }
}
