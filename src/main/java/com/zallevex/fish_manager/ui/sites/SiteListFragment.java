/*
 * Lists pond sites in a searchable RecyclerView and builds PDF reports of either the whole list or
 * one site. The SearchView text is kept in query, and each change restarts loader 0. Its
 * SiteCursorLoader reads the matching rows from SiteAdapter, and onLoadFinished swaps that cursor
 * into the inner RecyclerAdapter. The site field picks the report kind: a row's popup menu sets it
 * to that row's record, and the toolbar print action clears it. printReport, the permission flow
 * and both export methods branch on it. Storage permission is requested with code 200, and once
 * granted the same export resumes.
 */
package com.zallevex.fish_manager.ui.sites;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.PopupMenu;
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
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.reports.PdfReportBuilder;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import app.adapter.CursorRecyclerAdapter;
import app.model.SiteModel;
import core.base.app.sync.SyncStatus;
import app.util.FormHelper;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Acts as its own loader callbacks and as the SearchView's query and close listener;
 * onCreateOptionsMenu registers the last two.
 */
public class SiteListFragment extends Fragment implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    public Activity activity;
    @BindView(R.id.item_recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    SiteAdapter siteAdapter = SiteAdapter.getInstance();
    PondAdapter pondAdapter = PondAdapter.getInstance();
    RecyclerAdapter adapter;
    /**
     * Overwritten with each row's uid as rows are bound, so it holds the uid of the most recently
     * bound row.
     */
    String selectedUid;
    /**
     * Site chosen from a row menu for a single-site report; null means the whole list is printed.
     */
    public SiteModel site = null;
    private SearchView searchView;
    /**
     * Current search text, or null when the box is empty; read by fetchSites and onCreateLoader.
     */
    private String query;
    private PdfReportBuilder reportBuilder;

    /**
     * Builds the label and value rows for the details table. LinkedHashMap keeps insertion order,
     * so rows print as name, location, date established, notes. Appending the empty string turns a
     * null field into the text null.
     */
    private Map<String, String> siteDetailsMap(SiteModel site) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(activity.getString(R.string.label_name), site.getName() + "");
        map.put(activity.getString(R.string.label_location), site.getLocation() + "");
        map.put(activity.getString(R.string.label_date_established), site.getDateEstablished() + "");
        map.put(activity.getString(R.string.card_notes), site.getNotes() + "");
        return map;
    }

    public static SiteListFragment newInstance() {
        SiteListFragment fragment = new SiteListFragment();
        return fragment;
    }

    // True only when both storage permissions are denied
    private boolean isStoragePermissionDenied() {
        return ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Writes a PDF of the sites and opens it. An unset farm name or location prints the reminder
     * texts given as defaults. Rows come from fetchSites, so an active search narrows the report
     * the same way it narrows the list.
     */
    private void exportSiteList() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String farmName = prefs.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String farmLocation = prefs.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");

        reportBuilder = new PdfReportBuilder(requireContext());
        reportBuilder.generate();
        reportBuilder.addLogo();
        reportBuilder.setDocumentInfo("Sites", "Sites", "My Fish Manager");
        reportBuilder.addTitle(farmName + "\n" + farmLocation,
                               "Pond Sites \n",
                               FormHelper.getTodayDateTime());
        reportBuilder.addParagraph("Records");
        reportBuilder.addSiteTable(new String[]{"Name", "Location", "Established", "Notes"}, fetchSites());
        reportBuilder.addWebsiteFooter();
        reportBuilder.closeDocument();
        reportBuilder.openReport(requireActivity());

    }

    /**
     * Writes a one-site PDF: a details table, then the site's ponds on a new page. site must be
     * non-null here. useBoldFont is set before generate, ahead of any content.
     */
    private void exportSiteReport() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        String farmName = prefs.getString(getString(R.string.exported_farm_name), "Set farm name under app settings!");
        String farmLocation = prefs.getString(getString(R.string.exported_farm_location), "Set farm location under app settings!");

        reportBuilder = new PdfReportBuilder(requireContext());
        reportBuilder.useBoldFont = true;
        reportBuilder.generate();
        reportBuilder.addLogo();
        reportBuilder.setDocumentInfo("Site Report", "Site Report", "My Fish Manager");
        reportBuilder.addTitle(farmName + "\n" + farmLocation,
                               "Field Report \n Field: " + site.getName(),
                               FormHelper.getTodayDateTime());
        reportBuilder.addMapTable(new String[]{"Details", ""}, siteDetailsMap(site));
        reportBuilder.addPage();
        reportBuilder.addParagraph("Ponds");
        reportBuilder.addPondTable(new String[]{"Name", "Constructed", "Type", "Length", "Width", "Depth", "Notes"}, pondAdapter.getAllBySite(site.getUid()));
        reportBuilder.addWebsiteFooter();
        reportBuilder.closeDocument();
        // Clearing site makes the next print default to the whole list unless a row menu sets it
        // again.
        site = null;
        reportBuilder.openReport(requireActivity());

    }

    /**
     * When started with ACTION_INSERT_OR_EDIT, the activity returns RESULT_OK and finishes.
     * Otherwise the top back stack entry is popped.
     */
    private void navigateUp() {
        String action = requireActivity().getIntent().getAction();
        if (action != null && action.equals(Intent.ACTION_INSERT_OR_EDIT)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Runs the same queries as SiteCursorLoader, synchronously, for the report. A blank query
     * returns every site, sorted by name ignoring case. Otherwise it returns names containing the
     * text, excluding uid 'default', sorted by name. Quotes are doubled first, so it's becomes
     * it''s inside the LIKE literal.
     */
    private Cursor fetchSites() {
        Cursor cursor;
        if (FormHelper.isBlank(query)) {
            cursor = siteAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
        } else {
            cursor = siteAdapter.fetchAllRecords(
                    "name LIKE '%" + query.replaceAll("'", "''") + "%'" + " AND " + "uid" + " <> 'default'",
                    null,
                    "name");
        }

        return cursor;
    }

    /**
     * Rechecks storage access. When both permissions are denied, it shows a rationale dialog if
     * Android asks for one on both, or else requests both with code 200. If access already exists,
     * it exports the list or the single site depending on site.
     */
    private void requestStoragePermissionAndExport() {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.READ_EXTERNAL_STORAGE)) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(requireContext());
                alertBuilder.setCancelable(true);
                alertBuilder.setTitle(getString(R.string.permission_necessary));
                alertBuilder.setMessage(R.string.storage_permission_is_encessary_to_wrote_event);
                alertBuilder.setPositiveButton(android.R.string.yes, new SiteListStoragePermissionListener(this));
                AlertDialog alert = alertBuilder.create();
                alert.show();

                Log.e("", "permission denied, show dialog");
            } else {
                // Code 200 is matched in onRequestPermissionsResult, which resumes the export or
                // closes the activity.
                ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        } else {
            if (site == null) {
                exportSiteList();
            } else {
                exportSiteReport();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the cursor the loader is resetting.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // notifyDataSetChanged redraws every row for the new cursor.
        adapter.swapCursor(cursor);
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_site_list, container, false);
        ButterKnife.bind(this, view);

        mRecyclerView.setEmptyView(mEmptyTextView);
        mEmptyTextView.setText(R.string.label_no_sites);

        LinearLayoutManager layoutManager;
        // Landscape shows two columns. GridLayoutManager extends LinearLayoutManager, so either
        // one fits the single variable.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getActivity(), 2);
        } else {
            layoutManager = new LinearLayoutManager(getActivity());
        }
        mRecyclerView.setLayoutManager(layoutManager);

        return view;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submit adds nothing, since filtering already happens on every text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String queryString) {

        // Empty text counts as no query, so a cleared box and an untouched one look the same.
        String newQuery = queryString == null || TextUtils.isEmpty(queryString) ? null : queryString;

        // Returns without reloading when old and new are both null or equal, such as a repeat
        // callback with the same text.
        if ((query == null) && (newQuery == null)) {
            return true;
        }

        if ((query != null) && query.equals(newQuery)) {
            return true;
        }

        query = newQuery;
        // Restarting loader 0 makes onCreateLoader build a new SiteCursorLoader with the updated
        // query.
        LoaderManager.getInstance(this).restartLoader(0, null, this);

        return true;
    }

    @Override
    public boolean onClose() {
        // Clearing with submit set fires onQueryTextChange with empty text, which resets query to
        // null and reloads all sites.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for siteDetailsMap, which reads label strings from it.
        activity = requireActivity();
        reloadCursor();
    }

    @Override
    public void onStart() {
        super.onStart();
        reloadCursor();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With a search active, the loader filters by it; otherwise it loads every site.
        if (query != null) {
            return new SiteCursorLoader(getActivity(), query);
        } else {
            return new SiteCursorLoader(getActivity());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.site_list, menu);

        // Get the SearchView and set the searchable configuration
        SearchManager searchManager =
                (SearchManager) WalletApplication.getContext().getSystemService(
                        Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));

        // Without a SearchView, the search listeners are never registered and searchView stays
        // null.
        if (searchView == null) {
            // SearchView not available.
            return;
        }

        // Applies the hosting activity's searchable configuration from the search service.
        searchView.setSearchableInfo(
                searchManager.getSearchableInfo(requireActivity().getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                navigateUp();
                return true;
            case R.id.print_pdf:
                // A row action may have left site set; the toolbar prints the whole list.
                site = null;
                printReport();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Assumes the host is an AppCompatActivity with an action bar. setHasOptionsMenu lets this
        // fragment add its menu.
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        actionBar.setTitle(R.string.title_activity_site_list);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setHasOptionsMenu(true);

        // The adapter starts without a cursor. Rows appear once onLoadFinished swaps in the
        // loader's result.
        adapter = new RecyclerAdapter(null);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * For the whole list, it exports at once unless storage is denied. For one site, it shows the
     * premium dialog while ads are enabled, and otherwise exports unless storage is denied. Only a
     * denied check falls through to the permission request.
     */
    public void printReport() {
        if (site == null) {
            FormHelper.showToast("Generating report ....");
            if (!isStoragePermissionDenied() || !isStoragePermissionDenied()) {
                exportSiteList();
                return;
            }
        } else {
            if (WalletApplication.areAdsEnabled()) {
                WalletApplication.showPremiumFeatureDialog(requireContext());
                return;
            } else {
                FormHelper.showToast("Generating report ....");
                if (!isStoragePermissionDenied() || !isStoragePermissionDenied()) {
                    exportSiteReport();
                    return;
                }
            }
        }
        requestStoragePermissionAndExport();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled child activity is taken to mean nothing changed, so the list is not
        // reloaded.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        reloadCursor();
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadCursor();
    }

    /**
     * Restarts loader 0 with the current query. It is called from onCreate, onStart, onResume and
     * non-cancelled activity results, so the list reloads whenever the fragment comes back.
     */
    public void reloadCursor()
    {
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // adapter exists only after onActivityCreated, hence the null check. Swapping in null
        // detaches its cursor.
        if (adapter!=null) {
            adapter.swapCursor(null);
        }
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        // Export resumes only if every result is granted. An empty result array, which Android
        // returns when the request is interrupted, counts as denied and finishes the activity.
        if (requestCode == 200) {
            boolean allowed = false;
            if (permissions.length > 0 && grantResults.length > 0) {
                allowed = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allowed = false;
                        break;
                    }
                }
            }
            if (allowed) {
                if (site == null) {
                    exportSiteList();
                } else {
                    exportSiteReport();
                }
            } else {
                requireActivity().finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Background loader for the list, using the same filter and sort order as fetchSites.
     */
    private static final class SiteCursorLoader extends DatabaseCursorLoader {

        /**
         * Null when there is no search filter.
         */
        private String query;

        public SiteCursorLoader(Context context) {
            super(context);
        }

        public SiteCursorLoader(Context context, String query) {
            super(context);
            this.query = query;
        }

        @Override
        public Cursor loadInBackground()
        {
            Cursor c;
            // Points the inherited mDatabaseAdapter at SiteAdapter's instance, then casts back to
            // reach fetchAllRecords.
            mDatabaseAdapter = SiteAdapter.getInstance();
            if (query != null) {
                c = ((SiteAdapter)mDatabaseAdapter).fetchAllRecords("name LIKE '%" + query.replaceAll("'",
                        "''") + "%'" + " AND " + "uid" + " <> 'default'",
                        null,
                        "name");
            } else {
                c = ((SiteAdapter)mDatabaseAdapter).fetchAllRecords("name COLLATE NOCASE ASC");
            }

            if (c != null) {
                registerContentObserver(c);
            }
            return c;
        }
    }

    /**
     * Binds each site row from the cursor and carries the edit and delete actions that row menus
     * call.
     */
    class RecyclerAdapter extends CursorRecyclerAdapter<RecyclerAdapter.ItemViewHolder> {

        PondAdapter pondAdapter = PondAdapter.getInstance();
        final SiteListFragment fragment = SiteListFragment.this;

        public RecyclerAdapter(Cursor cursor) { super(cursor); }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_site, parent, false);
            return new ItemViewHolder(view);
        }

        @Override
        public void bindCursor(final ItemViewHolder viewHolder, final Cursor cursor) {
            // The list cursor supplies only the uid; the row's fields come from a fresh getSite
            // lookup.
            final String uid = cursor.getString((cursor.getColumnIndexOrThrow("uid")));
            selectedUid = uid;
            Cursor siteCursor = siteAdapter.getSite(uid);

            // When no site matches, the row is hidden with GONE rather than removed, so positions
            // still line up with the cursor.
            if (siteCursor != null) {
                SiteModel site = siteAdapter.buildModelInstance(siteCursor);
                viewHolder.itemView.setVisibility(View.VISIBLE);
                viewHolder.name.setText(site.getName());
                viewHolder.location.setText(site.getLocation());
                viewHolder.date.setText(FormHelper.toReadableDate(site.getDateEstablished()));
                // The pond count is queried separately for each row on every bind.
                viewHolder.ponds.setText(pondAdapter.countBySite(uid) + "");
                viewHolder.siteId = siteAdapter.getID(uid);
                viewHolder.itemView.setOnClickListener(new SiteItemClickListener(this, uid));
                // siteCursor is closed only on this branch, after the model has been built from
                // it.
                FormHelper.closeCursor(siteCursor);
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
        }


        class ItemViewHolder extends RecyclerView.ViewHolder implements PopupMenu.OnMenuItemClickListener {

            @BindView(R.id.location)
            TextView location;
            @BindView(R.id.name)
            TextView name;
            @BindView(R.id.ponds)
            TextView ponds;
            @BindView(R.id.date)
            TextView date;
            @BindView(R.id.options_menu)
            ImageView optionsMenu;
            /**
             * Database row id of the bound site. bindCursor sets it, and every menu action uses
             * it.
             */
            long siteId;
            final RecyclerAdapter adapter = RecyclerAdapter.this;

            public ItemViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                // requireNonNull fails at once if binding left optionsMenu unset. The listener
                // gets both the holder and its adapter.
                Objects.requireNonNull(optionsMenu).setOnClickListener(new SiteItemMenuClickListener(this, RecyclerAdapter.this));
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Loads this row's record into the fragment's site field before branching, so the
                // PDF action prints just this site.
                site = siteAdapter.getRecord(siteId);
                switch (item.getItemId()) {
                    case R.id.context_menu_delete:
                        deleteSite(siteId);
                        return true;
                    case R.id.context_menu_edit_income:
                        editSite(siteId);
                        return true;
                    case R.id.context_menu_pdf:
                        printReport();
                        return true;
                    case R.id.context_menu_pond:
                        // This local shadows the site field. The pond form receives the site's uid
                        // as siteUid.
                        SiteModel site = siteAdapter.getRecord(siteId);
                        Intent intent = new Intent(getActivity(), CreatePondActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("siteUid", site.getUid());
                        startActivity(intent);
                        return true;
                    case R.id.context_menu_show:
                        SiteModel site1 = siteAdapter.getRecord(siteId);
                        Intent intent1 = new Intent(getActivity(), ShowSiteActivity.class);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("siteUid", site1.getUid());
                        startActivity(intent1);
                        return true;
                    default:
                        return false;
                }
            }
        }

        /**
         * Opens the site form for editing only when the site still exists. The cursor serves just
         * as an existence check and is closed afterwards.
         */
        public void editSite(long id) {
            String uid = siteAdapter.getUID(id);
            Cursor siteCursor = siteAdapter.getSite(uid);
            if (siteCursor != null) {
                Intent intent = new Intent(getActivity(), CreateSiteActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("siteUid", uid);
                startActivity(intent);
                FormHelper.closeCursor(siteCursor);
            }

        }

        public void deleteSite(long id) {
            String uid = siteAdapter.getUID(id);
            Cursor siteCursor = siteAdapter.getSite(uid);
            if (siteCursor != null) {
                // Reads the stored status name from sync_status so it can be compared with the
                // enum constant's name.
                String status = siteCursor.getString(siteCursor
                        .getColumnIndexOrThrow("sync_status"));
                // Only records that were never synced may be deleted
                if (!status.equals(SyncStatus.NOT_SYNCED.name())) {
                    FormHelper.showToast(WalletApplication.getContext()
                            .getString(R.string.deleted_not_allowed));
                } else {
                    // Shows only the confirmation dialog. The delete itself is left to
                    // SiteDeleteConfirmListener, which is given the uid.
                    confirmDelete(uid);
                }
                FormHelper.closeCursor(siteCursor);

            }
        }

        /**
         * Builds a cancellable confirmation dialog. The show listener, set before show(), receives
         * the context and runs when the dialog appears.
         */
        private void confirmDelete(final String uid) {

            Context ctx = getContext();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(ctx);

            alertBuilder.setTitle(ctx.getString(R.string.title_delete_site));
            alertBuilder.setMessage(ctx.getString(R.string.message_delete_site));

            alertBuilder.setCancelable(true);
            alertBuilder.setPositiveButton(
                    R.string.delete,
                    new SiteDeleteConfirmListener(this, uid));
            alertBuilder.setNegativeButton(R.string.cancel_add, new SiteDeleteCancelListener(this));

            AlertDialog alert = alertBuilder.create();
            alert.setOnShowListener(new SiteListDialogShowListener(this, ctx));
            alert.show();
        }
    }
}
