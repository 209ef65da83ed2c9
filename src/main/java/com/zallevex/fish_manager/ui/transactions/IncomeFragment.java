/*
 * Shows income records in a list filtered by source type, date period or search text, and exports
 * the current selection as a PDF report. The filter state lives in filterType, groupPeriod,
 * startDate, endDate and searchQuery. Each change from the menu, the search box or the date-range
 * dialog updates those fields and calls restartLoader. onCreateLoader then builds an
 * IncomeCursorLoader that queries IncomeAdapter, and onLoadFinished hands the resulting cursor to
 * recyclerAdapter. The print item goes through a storage-permission check, which may include a
 * request with code 200 answered in onRequestPermissionsResult, and then exportReport repeats the
 * query on the calling thread through fetchIncomes and lays out the PDF with ReportPdfGenerator.
 * getPeriodRange is the shared mapping from a period name to start and end bounds, used by the
 * list, the report query and the report title.
 */
package com.zallevex.fish_manager.ui.transactions;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.ReportPdfGenerator;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import app.util.FormHelper;

import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as the listener for loader results, search text and close events, the
 * single-date picker and the date-range dialog.
 */
public class IncomeFragment extends Fragment implements
    DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener,
    SearchView.OnCloseListener, DatePickerDialog.OnDateSetListener,
    DateRangePickerDialogFragment.DateRangeSelectionListener {

  @BindView(R.id.recycler_view)
  EmptyRecyclerView mRecyclerView;
  @BindView(R.id.empty_view)
  TextView mEmptyTextView;
  /**
   * Created in onViewCreated with no cursor; it gets each loaded cursor in onLoadFinished and is
   * given null in onLoaderReset and onDestroy.
   */
  public IncomeRecyclerAdapter recyclerAdapter;
  private SearchView searchView;
  /**
   * The empty string selects all income types; the menu sets CATEGORY, FISH or OTHER, and the
   * value goes unchanged to IncomeAdapter.fetchAllRecordsByTypeAndPeriod.
   */
  String filterType = "";
  /**
   * Period name read by getPeriodRange, getPeriodTitle and updateMenuChecks; the list starts on
   * the 12-month period.
   */
  String groupPeriod = "group_by_12_months";
  /**
   * getPeriodRange returns these bounds only for group_by_custom; onDateRangeSelected fills both
   * through FormHelper.formatDate, and every period menu item resets them to null.
   */
  String startDate = null;
  String endDate = null;
  /**
   * Used by fetchIncomes for the report query on the calling thread; the on-screen list is loaded
   * through IncomeCursorLoader instead.
   */
  IncomeAdapter incomeAdapter = IncomeAdapter.getInstance();
  /**
   * Null means no text search; onQueryTextChange stores only non-empty text, and while it is set
   * it replaces type and period filtering for both the list and the report.
   */
  private String searchQuery;
  private ReportPdfGenerator reportBuilder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A load starts as soon as the fragment is created, and onStart restarts it, so each return to
    // the screen runs a fresh query with the current filters.
    restartLoader();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, @NonNull MenuInflater inflater) {
    SearchManager searchManager = (SearchManager) WalletApplication.getContext()
        .getSystemService(Context.SEARCH_SERVICE);
    searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
    // Without a search action view the method returns before wiring listeners, syncing the checks
    // or calling super.
    if (searchView == null) {
      return;
    }
    searchView.setSearchableInfo(searchManager
        .getSearchableInfo(requireActivity().getComponentName()));
    searchView.setOnQueryTextListener(this);
    searchView.setOnCloseListener(this);
    // Rebuilds the checked state from filterType and groupPeriod each time the menu is created.
    updateMenuChecks(menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState
  ) {
    View view = inflater.inflate(R.layout.fragment_show_income, container, false);
    // Fills mRecyclerView and mEmptyTextView through IncomeFragment_ViewBinding; onViewCreated
    // relies on both being set.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int day) {
    Calendar c = Calendar.getInstance();
    c.set(year, month, day);
    startDate = c.getTime().toString();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The null check covers a fragment destroyed before onViewCreated created the adapter.
    if (recyclerAdapter != null) {
      recyclerAdapter.swapCursor(null);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // check the filter type and group period menu items
    if (itemId == R.id.print_pdf) {
      printReport();
    } else if (itemId == R.id.all_incomes) {
      item.setChecked(true);
      filterType = "";
      restartLoader();
    } else if (itemId == R.id.category) {
      item.setChecked(true);
      filterType = "CATEGORY";
      restartLoader();
    } else if (itemId == R.id.fish) {
      item.setChecked(true);
      filterType = "FISH";
      restartLoader();
    } else if (itemId == R.id.other) {
      item.setChecked(true);
      filterType = "OTHER";
      restartLoader();
    } else if (itemId == R.id.group_by_all) {
      item.setChecked(true);
      groupPeriod = "group_by_all";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_7_days) {
      item.setChecked(true);
      groupPeriod = "group_by_7_days";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_last_month) {
      item.setChecked(true);
      groupPeriod = "group_by_last_month";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_month) {
      item.setChecked(true);
      groupPeriod = "group_by_month";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_3_months) {
      item.setChecked(true);
      groupPeriod = "group_by_3_months";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_6_months) {
      item.setChecked(true);
      groupPeriod = "group_by_6_months";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_12_months) {
      item.setChecked(true);
      groupPeriod = "group_by_12_months";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_last_year) {
      item.setChecked(true);
      groupPeriod = "group_by_last_year";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_last_3_years) {
      item.setChecked(true);
      groupPeriod = "group_by_last_3_years";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_last_6_years) {
      item.setChecked(true);
      groupPeriod = "group_by_last_6_years";
      startDate = null;
      endDate = null;
      restartLoader();
    } else if (itemId == R.id.group_by_custom) {
      item.setChecked(true);
      groupPeriod = "group_by_custom";
      startDate = null;
      endDate = null;
      // The bounds are cleared and no reload happens here; the list reloads only from
      // onDateRangeSelected. If the dialog is dismissed, the period stays custom with null bounds.
      DateRangePickerDialogFragment
          .newInstance(1577826000000L, new org.joda.time.LocalDate().plusDays(1).toDate().getTime(), this)
          .show(getParentFragmentManager(), "range_dialog");
    }
    // Returns true even for ids that match no branch, so super.onOptionsItemSelected is never
    // reached.
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    return true;
  }

  @Override
  public boolean onQueryTextChange(String query) {
    // Empty text becomes null so that a cleared box and no search compare equal. For example,
    // typing then clearing 'a' reloads twice, once searching 'a' and once without a search, and a
    // further empty change is ignored.
    query = !TextUtils.isEmpty(query) ? query : null;
    // Have we a filter?
    if (searchQuery == null && query == null) {
      return true;
    }
    // Searching for the same text?
    if (searchQuery != null && searchQuery.equals(query)) {
      return true;
    }
    searchQuery = query;
    restartLoader();
    return true;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode,
      String[] permissions,
      int[] grantResults
  ) {
    // Code 200 is the request code used by checkPermissionsAndExport. allgranted stays false for
    // empty arrays and becomes true only if every result is PERMISSION_GRANTED; the first denial
    // stops the loop.
    if (requestCode == 200) {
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
      // Any denial, or a cancelled request that arrives with empty arrays, closes the hosting
      // activity instead of exporting.
      if (allgranted) {
        exportReport();
      } else {
        requireActivity().finish();
      }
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
    // Enables onCreateOptionsMenu and onOptionsItemSelected for this fragment.
    setHasOptionsMenu(true);
    // The adapter starts without a cursor; rows appear once onLoadFinished swaps one in.
    recyclerAdapter = new IncomeRecyclerAdapter(null);
    recyclerAdapter.activity = getActivity();
    mEmptyTextView.setText(R.string.label_no_incomes);
    mRecyclerView.setAdapter(recyclerAdapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setEmptyView(mEmptyTextView);
    mRecyclerView.setHasFixedSize(true);
    // Keeps up to 20 off-screen item views before they are returned to the shared recycled pool.
    mRecyclerView.setItemViewCacheSize(20);
  }

  public void restartLoader() {
    // Every query uses loader id 0; restartLoader drops any existing loader with that id and
    // creates a new one through onCreateLoader, so each call re-reads all the filter fields.
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  @Override
  public boolean onClose() {
    // Clearing with submit set to true goes through onQueryTextChange, which turns the empty text
    // into a null searchQuery and reloads with only the type and period filters.
    if (!TextUtils.isEmpty(searchView.getQuery())) {
      searchView.setQuery(null, true);
    }
    return true;
  }

  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // The period name first goes through FormHelper.resolveCustomPeriod together with the custom
    // bounds, then getPeriodRange turns it into start and end strings, either of which may be
    // null.
    String[] dates = getPeriodRange(FormHelper.resolveCustomPeriod(groupPeriod, startDate, endDate), startDate, endDate);
    String p1 = dates[0];
    String p2 = dates[1];

    // A search query takes priority: loadInBackground then uses only the query, and the type and
    // period values passed alongside it are ignored.
    if (searchQuery != null) {
      return new IncomeCursorLoader(getActivity(), searchQuery, filterType, p1, p2);
    } else {
      return new IncomeCursorLoader(getActivity(), filterType, p1, p2);
    }
  }

  @Override
  public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    // The loader is being reset and its data becomes unavailable, so the adapter lets go of the
    // cursor.
    recyclerAdapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
    // Each result replaces the adapter's cursor and forces a full rebind of the list.
    recyclerAdapter.swapCursor(cursor);
    recyclerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onDateRangeSelected(Date startDate, Date endDate) {
    // The stored end is one day before the Date received. An end on day 11 of a month is saved as
    // day 10, and an end on the first of a month rolls back through Calendar.add to the last day
    // of the previous month.
    Calendar cal = Calendar.getInstance();
    cal.setTime(endDate);
    cal.add(Calendar.DATE, -1);
    // Both bounds are stored in FormHelper.formatDate form, which getPeriodRange passes on
    // unchanged for group_by_custom.
    this.startDate = FormHelper.formatDate(startDate);
    this.endDate = FormHelper.formatDate(cal.getTime());
    restartLoader();
  }

  /**
   * Returns a two-element {start, end} array. group_by_all and any unknown name give two nulls,
   * and group_by_custom returns the given bounds unchanged. Every other period passes a fixed code
   * to FormHelper.getDateRangeForPeriod and returns its result as is. A null name throws
   * NullPointerException from the string switch.
   */
  static String[] getPeriodRange(
      String groupPeriod, String startDate, String endDate) {
    String p1 = null;
    String p2 = null;
    switch (groupPeriod) {
      case "group_by_all":
        return new String[]{p1, p2};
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
        return new String[]{startDate, endDate};
    }
    return new String[]{p1, p2};
  }

  /**
   * Loads income rows for the list from the IncomeAdapter singleton. The four-argument constructor
   * leaves query null, which selects the type-and-period query in loadInBackground.
   */
  private static final class IncomeCursorLoader extends DatabaseCursorLoader {

    private String query;
    private String startDate;
    private String endDate;
    String filterType;

    public IncomeCursorLoader(Context context, String filterType, String startDate, String endDate) {
      super(context);
      this.filterType = filterType;
      this.startDate = startDate;
      this.endDate = endDate;
    }

    public IncomeCursorLoader(Context context, String query, String filterType, String startDate, String endDate) {
      super(context);
      this.filterType = filterType;
      this.query = query;
      this.startDate = startDate;
      this.endDate = endDate;
    }

    @Override
    public Cursor loadInBackground() {
      // The inherited mDatabaseAdapter is set before each query, so the casts below always see an
      // IncomeAdapter.
      mDatabaseAdapter = IncomeAdapter.getInstance();
      Cursor cursor;
      if (query != null) {
        // The text is bound as a query argument, so it goes as typed.
        cursor = ((IncomeAdapter) mDatabaseAdapter).fetchByFilter(query);
      } else {
        cursor = ((IncomeAdapter) mDatabaseAdapter)
            .fetchAllRecordsByTypeAndPeriod(filterType, startDate, endDate);
      }
      // Only a non-null cursor is passed to registerContentObserver; a null result is returned as
      // is and reaches onLoadFinished as null.
      if (cursor != null) {
        registerContentObserver(cursor);
      }
      return cursor;
    }
  }

  /**
   * True only when both WRITE and READ external storage are ungranted; holding either one counts
   * as having permission.
   */
  private boolean lacksStoragePermission() {
    return (ContextCompat.checkSelfPermission(requireContext(),
        WRITE_EXTERNAL_STORAGE) !=
        PackageManager.PERMISSION_GRANTED)
        &&
        (ContextCompat.checkSelfPermission(requireContext(),
            READ_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED);
  }

  private void exportReport() {
    // Farm name and location come from the default shared preferences, with a reminder text when a
    // setting is absent.
    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(requireContext());
    String farmName = sharedPref
        .getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
    String farmLocation = sharedPref
        .getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");
    // fetchIncomes runs first and may switch a custom period without bounds to group_by_7_days;
    // getPeriodTitle, called after it, then labels the report with that period. In search mode the
    // line after 'Income Records' is left empty.
    Cursor incomes = fetchIncomes();
    String title = FormHelper.isBlank(searchQuery)
        ? getPeriodTitle(startDate, endDate)
        : "";
    // A new generator is built for each export. includeNet is set before generate, content is
    // added only after generate, and the sequence ends with addFooter, close and openReport.
    reportBuilder = new ReportPdfGenerator(requireContext());
    reportBuilder.includeNet = true;
    reportBuilder.generate();
    reportBuilder.addLogo();
    // Set some meta-data
    reportBuilder.setDocumentInfo(
        "Income Records",
        "Transactions Report",
        "My Cattle Manager"
    );
    reportBuilder
        .addTitle(
            farmName + "\n" + farmLocation,
            "Income Records\n" + title,
            FormHelper.getTodayDateTime()
        );
    reportBuilder.addParagraph("Records");
    // Add column data
    reportBuilder
        .createIncomeTable(new String[]{"Date", "Source", "Amount", "Notes"}, incomes);
    // close the report and open it for the viewing
    reportBuilder.addFooter();
    reportBuilder.close();
    reportBuilder.openReport(requireActivity());
  }

  /**
   * When the system says a rationale should be shown for both permissions, a dialog puts
   * IncomeStoragePermissionListener on its positive button. Otherwise both permissions are
   * requested with code 200, and the answer arrives in onRequestPermissionsResult. If either
   * permission is already held, the export runs at once.
   */
  private void checkPermissionsAndExport() {
    if (
        (ContextCompat.checkSelfPermission(requireContext(),
            WRITE_EXTERNAL_STORAGE) !=
            PackageManager.PERMISSION_GRANTED)
            &&
            (ContextCompat.checkSelfPermission(requireContext(),
                READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)
    ) {
      if (
          (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
              WRITE_EXTERNAL_STORAGE)) &&
              (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(),
                  READ_EXTERNAL_STORAGE))
      ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        builder.setCancelable(true);
        builder.setTitle(getString(R.string.permission_necessary));
        builder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
        builder.setPositiveButton(android.R.string.yes, new IncomeStoragePermissionListener(this));
        AlertDialog alert = builder.create();
        alert.show();
        Log.e("", "permission denied, show dialog");
      } else {
        ActivityCompat.requestPermissions(requireActivity(), new String[]{
            WRITE_EXTERNAL_STORAGE,
            READ_EXTERNAL_STORAGE
        }, 200);
      }
    } else {
      exportReport();
    }
  }

  /**
   * Runs the report query on the calling thread with the same choices as the list: the search text
   * if set, otherwise type and period through getPeriodRange.
   */
  public Cursor fetchIncomes() {
    if (FormHelper.isBlank(searchQuery)) {
      // A custom period missing either bound is switched to group_by_7_days in the field itself,
      // so the title built afterwards and the menu checks on the next menu creation also show the
      // 7-day period.
      if ("group_by_custom".equals(groupPeriod) && (FormHelper.isBlank(startDate) || FormHelper
          .isBlank(endDate))) {
        groupPeriod = "group_by_7_days";
      }
      String[] dates = getPeriodRange(groupPeriod, startDate, endDate);
      String p1 = dates[0];
      String p2 = dates[1];
      return incomeAdapter.fetchAllRecordsByTypeAndPeriod(filterType, p1, p2);
    } else {
      return incomeAdapter
          .fetchByFilter(searchQuery);
    }
  }

  /**
   * Formats R.string.title_data with the period's label. Every period except group_by_all adds the
   * readable range in parentheses on a new line. Null bounds print as empty text, so a custom
   * range without bounds ends in '( - )', and an unknown period gives an empty title.
   */
  public String getPeriodTitle(String startDate, String endDate) {
    Context context = requireContext();
    String title = "";
    String[] dates = getPeriodRange(groupPeriod, startDate, endDate);
    String p1 = dates[0];
    String p2 = dates[1];
    System.out.println("p1: " + p1 + ", p2: " + p2);
    p1 = p1 == null ? "" : FormHelper.toReadableDate(p1);
    p2 = p2 == null ? "" : FormHelper.toReadableDate(p2);
    switch (groupPeriod) {
      case "group_by_all":
        title = String.format(context.getString(R.string.title_data), context.getString(R.string.period_all));
        break;
      case "group_by_7_days":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_7_days)) +
            " \n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_last_month":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_last_month)) +
            " \n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_month":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_current_month)) +
            " \n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_3_months":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_3_months)) +
            " \n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_6_months":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_6_months)) +
            "\n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_12_months":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_12_months)) +
            "\n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_last_year":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_last_year)) +
            "\n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_last_3_years":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_last_3_years)) +
            "\n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_last_6_years":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_last_6_years)) +
            "\n(" + p1 + " - " + p2 + ")";
        break;
      case "group_by_custom":
        title = String
            .format(context.getString(R.string.title_data), context.getString(R.string.period_custom_date_range)) +
            "\n(" + p1 + " - " + p2 + ")";
        break;
    }
    return title;
  }

  /**
   * An unrecognised filterType, including the empty default, checks all_incomes. An unrecognised
   * groupPeriod checks group_by_all, which has no case of its own and is reached only through the
   * default.
   */
  void updateMenuChecks(Menu menu) {
    switch (filterType) {
      case "OTHER":
        menu.findItem(R.id.other).setChecked(true);
        break;
      case "FISH":
        menu.findItem(R.id.fish).setChecked(true);
        break;
      case "CATEGORY":
        menu.findItem(R.id.category).setChecked(true);
        break;
      default:
        menu.findItem(R.id.all_incomes).setChecked(true);
        break;
    }

    switch (groupPeriod) {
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

  /**
   * Shows a toast, then exports at once unless both storage permissions are missing, in which case
   * checkPermissionsAndExport decides.
   */
  public void printReport() {
    FormHelper.showToast("Generating report ....");
    if (lacksStoragePermission() && lacksStoragePermission()) {
      checkPermissionsAndExport();
    } else {
      exportReport();
    }
  }
}
