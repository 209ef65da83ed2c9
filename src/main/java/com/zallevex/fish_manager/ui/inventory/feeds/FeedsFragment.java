/*
 * Shows the feed records in a list that a cursor loader reloads whenever the chosen period, custom
 * date range or search text changes, and exports the same records as a PDF report. The fields
 * groupBy, startDate, endDate and query are the shared state. Menu, dialog and search handlers
 * change them and call restartLoader, onCreateLoader turns them into a FeedsLoader, and
 * onLoadFinished hands the cursor to the recycler adapter. resolvePeriod maps the period key to a
 * start and end pair, which both the list and the report title use. Export runs queryFeeds
 * directly on the calling thread, after the storage permission handling.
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
import app.util.FormHelper;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.PdfReport;
import com.zallevex.fish_manager.ui.util.dialog.DateRangePickerDialogFragment;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import java.util.Calendar;
import java.util.Date;

public class FeedsFragment extends Fragment implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>,
    SearchView.OnQueryTextListener, SearchView.OnCloseListener, DatePickerDialog.OnDateSetListener,
    DateRangePickerDialogFragment.DateRangeSelectionListener {

  /**
   * ButterKnife.bind in onCreateView fills this field and the empty text view below, so both are
   * null before the view exists.
   */
  @BindView(R.id.feeds_recycler_view)
  EmptyRecyclerView mRecyclerView;

  @BindView(R.id.empty_view)
  TextView mEmptyTextView;

  /**
   * Created in onViewCreated with no cursor; onLoadFinished, onLoaderReset and onDestroy swap its
   * cursor.
   */
  public FeedsRecyclerAdapter adapter;
  /**
   * Used for the synchronous report query in queryFeeds, while FeedsLoader fetches its own
   * instance through getInstance.
   */
  FeedAdapter feedAdapter;


  /**
   * Search text, kept null rather than empty so that null means no filter; when set, it overrides
   * the period in both queryFeeds and the loader.
   */
  private String query;
  /**
   * Period key that resolvePeriod, buildTitle, checkPeriodMenuItem and onOptionsItemSelected match
   * as a string, so a new key must be added to each of these switches.
   */
  String groupBy = "group_by_12_months";
  private PdfReport reportBuilder;
  private SearchView searchView;
  /**
   * Only read for group_by_custom; every other period menu item resets both to null.
   */
  String startDate = null, endDate = null;

  public FeedsFragment() {
    feedAdapter = FeedAdapter.getInstance();
  }

  /**
   * Returns {start, end}. Each preset key passes its own code to
   * FormHelper.getMonthAlignedDateRange, and group_by_custom returns the stored dates unchanged,
   * which may be null. group_by_all and any unknown key give {null, null}, which callers pass on
   * unchanged.
   */
  static String[] resolvePeriod(String groupBy, String startDate, String endDate) {
    switch (groupBy) {
      case "group_by_last_month":  return FormHelper.getMonthAlignedDateRange(0);
      case "group_by_month":  return FormHelper.getMonthAlignedDateRange(1);
      case "group_by_7_days": return FormHelper.getMonthAlignedDateRange(-1);
      case "group_by_3_months": return FormHelper.getMonthAlignedDateRange(3);
      case "group_by_6_months": return FormHelper.getMonthAlignedDateRange(6);
      case "group_by_12_months": return FormHelper.getMonthAlignedDateRange(12);
      case "group_by_last_year": return FormHelper.getMonthAlignedDateRange(15);
      case "group_by_last_3_years": return FormHelper.getMonthAlignedDateRange(16);
      case "group_by_last_6_years":  return FormHelper.getMonthAlignedDateRange(17);
      case "group_by_custom": return new String[]{startDate, endDate};
      default: return new String[]{null, null};
    }
  }

  // ---- Reporting permissions ----
  // True when neither storage permission has been granted.
  private boolean hasStoragePermissions() {
    return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE)  != PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Reads farm name and location from default preferences, using prompt text when they are unset,
   * and runs queryFeeds with the same state as the list. A period subtitle is added only when no
   * search is active, because a search ignores the period. For example, "group_by_12_months" with
   * no query gets the 12-month title and its date range, while any query leaves the subtitle
   * empty.
   */
  private void exportReport() {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.requireContext());
    String farmName     = prefs.getString(this.getString(R.string.exported_farm_name), "Set farm name under app settings!");
    String farmLocation = prefs.getString(this.getString(R.string.exported_farm_location), "Set farm location under app settings!");
    Cursor feeds = queryFeeds();
    String t1 = FormHelper.isBlank(query) ? buildTitle(startDate, endDate) : "";
    reportBuilder = new PdfReport(this.requireContext());
    // Content is added between createDocument and close, and openReport runs only after close.
    reportBuilder.createDocument();

    reportBuilder.addLogo();
    reportBuilder.setDocumentInfo("Feeds Records", "Feeds Records", "My Piggery Manager");
    reportBuilder.addTitle(
        farmName + "\n" + farmLocation,
        "Feeds Records\n" + t1,
        FormHelper.getTodayDateTime()
    );

    reportBuilder.addParagraph("Records");
    // Header labels for the columns of the cursor returned by queryFeeds.
    reportBuilder.addConsumptionTable(new String[]{"Date", "Type", "Quantity", "Price", "Notes"}, feeds);

    reportBuilder.addFooter();
    reportBuilder.close();
    reportBuilder.openReport(this.requireActivity());
  }
  /**
   * Runs only when both storage permissions are missing. A rationale dialog appears first if the
   * system asks for one for both permissions; otherwise both are requested with code 200. The
   * answer arrives in onRequestPermissionsResult, which exports when permission is granted. If
   * either permission is already granted, it exports at once.
   */
  private void checkPermissionsAndExport() {
    if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

      if (ActivityCompat.shouldShowRequestPermissionRationale(this.requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
          && ActivityCompat.shouldShowRequestPermissionRationale(this.requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this.requireContext());
        alertBuilder.setCancelable(true);
        alertBuilder.setTitle(this.getString(R.string.permission_necessary));
        alertBuilder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
        alertBuilder.setPositiveButton(android.R.string.yes,
            new FeedsStoragePermissionClickListener(this));

        AlertDialog dialog = alertBuilder.create();
        dialog.show();
        Log.e("", "permission denied, show dialog");
      } else {
        // Request code 200 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this.requireActivity(),
            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE},
            200);
      }
    } else {
      exportReport();
    }
  }

  /**
   * resolvePeriod replaces the p1 and p2 arguments, so they only matter for group_by_custom. A
   * null end becomes an empty string beside the dash, and only present dates go through
   * toReadableDate. group_by_all gets no range line, and an unrecognized key returns an empty
   * string.
   */
  public String buildTitle(String p1, String p2) {
    Context ctx = this.requireContext();
    String[] pair = resolvePeriod(groupBy, p1, p2);
    p1 = pair[0];
    p2 = pair[1];

    System.out.println("p1: "+p1+", p2: "+p2);
    String msg = "";
    p1 = p1 == null ? "" : FormHelper.toReadableDate(p1);
    p2 = p2 == null ? "" : FormHelper.toReadableDate(p2);
    switch (groupBy) {
      case "group_by_last_month":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_last_month))
            + " \n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_month":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_current_month))
            + " \n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_7_days":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_7_days))
            + " \n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_3_months":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_3_months))
            + " \n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_6_months":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_6_months))
                + "\n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_12_months":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_12_months))
                + "\n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_last_year":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_last_year))
                + "\n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_last_3_years":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_last_3_years))
                + "\n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_last_6_years":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_last_6_years))
                + "\n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_custom":
        msg =
            String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_custom_date_range))
            + "\n(" + p1 + " - " + p2 + ")";
        break;

      case "group_by_all":
        msg = String.format(ctx.getString(R.string.title_data), ctx.getString(R.string.period_all));
        break;
    }
    return msg;
  }

  /**
   * Marks the item matching groupBy each time the options menu is built, so the check follows the
   * stored period; unknown keys fall back to the all-records item.
   */
  void checkPeriodMenuItem(Menu menu) {
    MenuItem item;
    switch (groupBy) {
      case "group_by_last_month":
        item = menu.findItem(R.id.group_by_last_month);
        break;
      case "group_by_month":
        item = menu.findItem(R.id.group_by_month);
        break;
      case "group_by_7_days":
        item = menu.findItem(R.id.group_by_7_days);
        break;
      case "group_by_3_months":
        item = menu.findItem(R.id.group_by_3_months);
        break;
      case "group_by_6_months":
        item = menu.findItem(R.id.group_by_6_months);
        break;
      case "group_by_12_months":
        item = menu.findItem(R.id.group_by_12_months);
        break;
      case "group_by_last_year":
        item = menu.findItem(R.id.group_by_last_year);
        break;
      case "group_by_last_3_years":
        item = menu.findItem(R.id.group_by_last_3_years);
        break;
      case "group_by_last_6_years":
        item = menu.findItem(R.id.group_by_last_6_years);
        break;
      case "group_by_all":
        item = menu.findItem(R.id.group_by_all);
        break;
      case "group_by_custom":
        item = menu.findItem(R.id.group_by_custom);
        break;
      default:
        item = menu.findItem(R.id.group_by_all);
    }
    item.setChecked(true);
  }

  // -------------------------
  // Query + exports
  // -------------------------
  public Cursor queryFeeds() {
    // A non-blank search query takes priority over the period. fetchByFilter binds the text as an
    // argument, so quotes go in as typed.
    if (FormHelper.isBlank(query)) {
      // safety: custom without dates → fall back
      if ("group_by_custom".equals(groupBy) &&
          (FormHelper.isBlank(startDate) || FormHelper.isBlank(endDate))) {
        // This rewrites groupBy itself, so later title building and the menu check also see
        // group_by_7_days.
        groupBy = "group_by_7_days";
      }
      // Uses the same period resolution as buildTitle, so the report rows and the report subtitle
      // share one range.
      String[] pair = resolvePeriod(groupBy, startDate, endDate);
      String p1 = pair[0], p2 = pair[1];
      return feedAdapter.fetchAllRecordsByTypeAndPeriod(p1, p2);
    } else {
      return feedAdapter.fetchByFilter(query);
    }
  }

  /**
   * While ads are enabled, the premium dialog is shown instead of a report. Otherwise
   * hasStoragePermissions decides between exporting at once and going through
   * checkPermissionsAndExport.
   */
  public void generateReport() {
    if (WalletApplication.areAdsEnabled()) {
      WalletApplication.showPremiumFeatureDialog(this.requireContext());
    } else {
      FormHelper.showToast("Generating report ....");
      if (!hasStoragePermissions() || (!hasStoragePermissions())) {
        exportReport();
      } else {
        checkPermissionsAndExport();
      }
    }
  }

  /**
   * Loader id 0 is the only loader. Restarting it discards the old one and builds a new
   * FeedsLoader from the current state in onCreateLoader, and its cursor arrives in
   * onLoadFinished.
   */
  public void restartLoader() {
    LoaderManager.getInstance(this).restartLoader(0, null, this);
  }

  // -------------------------
  // Search
  // -------------------------
  @Override
  public boolean onClose() {
    if (!TextUtils.isEmpty(searchView.getQuery())) {
      searchView.setQuery(null, true);
    }
    // Returning true tells SearchView the close was handled, so its default clearing and
    // collapsing does not run.
    return true;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loading begins as soon as the fragment is created, and onStart restarts it again.
    restartLoader();
  }

  @NonNull
  @Override
  public Loader<Cursor> onCreateLoader(int id, Bundle args) {
    // Here the key goes through FormHelper.resolveCustomPeriod before resolvePeriod, while
    // queryFeeds rewrites groupBy itself. A non-null query selects the filtering constructor, and
    // the period passed alongside it is then ignored by loadInBackground.
    String[] pair = resolvePeriod(FormHelper.resolveCustomPeriod(groupBy, startDate, endDate), startDate, endDate);
    String p1 = pair[0], p2 = pair[1];
    if (query != null) {
      return new FeedsLoader(getActivity(), query, p1, p2);
    }
    return new FeedsLoader(getActivity(), p1, p2);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    SearchManager searchManager =
        (SearchManager) WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);
    searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
    // Returns early when the menu has no search action view, which also skips checking the period
    // item.
    if (searchView == null) return;
    searchView.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().getComponentName()));
    searchView.setOnQueryTextListener(this);
    this.searchView.setOnCloseListener(this);

    checkPeriodMenuItem(menu);

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_show_feeds, container, false);
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
    Calendar calendar = Calendar.getInstance();
    calendar.set(year, month, dayOfMonth);
    startDate = calendar.getTime().toString();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (adapter != null) adapter.swapCursor(null);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.print_pdf:
        generateReport();
        return true;

      case R.id.group_by_last_month:
        item.setChecked(true);
        groupBy = "group_by_last_month";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_month:
        item.setChecked(true);
        groupBy = "group_by_month";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_7_days:
        item.setChecked(true);
        groupBy = "group_by_7_days";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_3_months:
        item.setChecked(true);
        groupBy = "group_by_3_months";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_6_months:
        item.setChecked(true);
        groupBy = "group_by_6_months";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_12_months:
        item.setChecked(true);
        groupBy = "group_by_12_months";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_last_year:
        item.setChecked(true);
        groupBy = "group_by_last_year";
        startDate = endDate = null;
        restartLoader();
        return true;
      case R.id.group_by_last_3_years:
        item.setChecked(true);
        groupBy = "group_by_last_3_years";
        startDate = endDate = null;
        restartLoader();
        return true;
      case R.id.group_by_last_6_years:
        item.setChecked(true);
        groupBy = "group_by_last_6_years";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_all:
        item.setChecked(true);
        groupBy = "group_by_all";
        startDate = endDate = null;
        restartLoader();
        return true;

      case R.id.group_by_custom:
        item.setChecked(true);
        groupBy = "group_by_custom";
        startDate = null;
        endDate = null;

        // Fixed lower bound in epoch milliseconds for the range picker; the upper bound is the
        // start of tomorrow in local time, taken from Joda-Time.
        long OLDEST_SELECTABLE_DATE = 1577826000000L;
        long NEWEST_SELECTABLE_DATE = new org.joda.time.LocalDate().plusDays(1).toDate().getTime();
        DateRangePickerDialogFragment.newInstance(OLDEST_SELECTABLE_DATE, NEWEST_SELECTABLE_DATE, this)
            .show(this.getParentFragmentManager(), "range_dialog");
        return true;

      default:
        return true;
    }
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Empty text becomes null, so an empty search and a cleared one compare equal, and the loader
    // restarts only when the effective query changes. For example, typing "a" and then deleting it
    // sets query to "a" and then null, which gives two restarts.
    newText = !TextUtils.isEmpty(newText) ? newText : null;
    if (query == null && newText == null) return true;
    if (query != null && query.equals(newText)) return true;
    query = newText;
    LoaderManager.getInstance(this).restartLoader(0, null, this);
    return true;
  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // Filtering already follows each text change, so submitting only consumes the event.
    return true;
  }

  @Override
  public void onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Only code 200 from checkPermissionsAndExport is handled here. Empty result arrays, which a
    // cancelled request produces, count as denied. Any denial finishes the host activity instead
    // of just skipping the export.
    if (requestCode == 200) {
      boolean allGranted = false;
      if (permissions.length > 0 && grantResults.length > 0) {
        allGranted = true;
        for (int result : grantResults) {
          if (result != PackageManager.PERMISSION_GRANTED) {
            allGranted = false;
            break;
          }
        }
      }
      if (!allGranted) {
        this.requireActivity().finish();
      } else {
        exportReport();
      }
    } else {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Restarts on every start, so the list is requeried each time the fragment returns to the
    // foreground.
    restartLoader();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    setHasOptionsMenu(true);
    // The adapter starts without a cursor, so the empty view shows until the first load delivers.
    adapter = new FeedsRecyclerAdapter(null);
    adapter.activity = getActivity();
    mEmptyTextView.setText(R.string.label_no_feeds);
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    mRecyclerView.setEmptyView(mEmptyTextView);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setItemViewCacheSize(20);
  }

  @Override
  public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    // Dropping the cursor here keeps the adapter from holding one that the loader is about to
    // release.
    adapter.swapCursor(null);
  }

  @Override
  public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
    adapter.swapCursor(data);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onDateRangeSelected(Date startDate, Date endDate) {
    Calendar startCal = Calendar.getInstance();
    // The picked end date is moved back one day before it is stored, while the start is stored as
    // picked; a range ending on the 10th stores the 9th as endDate. Both go through
    // FormHelper.formatDate, the form that resolvePeriod hands to the adapter for group_by_custom.
    startCal.setTime(endDate);
    startCal.add(Calendar.DATE, -1);
    this.startDate = FormHelper.formatDate(startDate);
    this.endDate = FormHelper.formatDate(startCal.getTime());
    restartLoader();
  }

  // ---- Loader ----
  private static final class FeedsLoader extends DatabaseCursorLoader {
    /**
     * query stays null with the period-only constructor, and that null selects the period query in
     * loadInBackground.
     */
    private String query, periodStart, periodEnd;

    public FeedsLoader(Context context, String periodStart, String periodEnd) {
      super(context);
      this.periodStart = periodStart;
      this.periodEnd = periodEnd;
    }

    public FeedsLoader(Context context, String query, String periodStart, String periodEnd) {
      super(context);
      this.query = query;
      this.periodStart = periodStart;
      this.periodEnd = periodEnd;
    }


    @Nullable
    @Override
    public Cursor loadInBackground() {
      // Runs on the loader's background thread, so the database query stays off the main thread.
      // The adapter is kept in the inherited mDatabaseAdapter field and cast back for the
      // feed-specific queries.
      mDatabaseAdapter = FeedAdapter.getInstance();
      Cursor cursor;
      if (query != null) {
        cursor = ((FeedAdapter) mDatabaseAdapter).fetchByFilter(query);
      } else {
        cursor = ((FeedAdapter) mDatabaseAdapter).fetchAllRecordsByTypeAndPeriod(periodStart,  periodEnd);
      }
      if (cursor != null) {
        // Only a non-null cursor is registered through DatabaseCursorLoader's
        // registerContentObserver.
        registerContentObserver(cursor);
      }
      return cursor;
    }
  }
}
