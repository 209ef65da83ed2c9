/*
 * Lists expense categories sorted by name without regard to case, lets the user add one through a
 * dialog, and narrows the list with a search box. onResume builds a new recycler adapter over all
 * categories and gives it a reference back to this activity. Each search text change stores the
 * text in searchQuery and restarts loader 0; onCreateLoader reads that field to build a filtered
 * loader, and onLoadFinished swaps the result into the current adapter. The add, edit and delete
 * listeners write through the shared category adapter and then call onResume or recreate to show
 * the change.
 */
package com.zallevex.fish_manager.ui.actions.expense_categories;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ExpenseCategoryListActivity extends PasscodeActivity implements DrawerCallback,
        LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener,
        SearchView.OnCloseListener {

    /**
     * Shared instance used here for the full listing and by the add dialog's confirm listener.
     */
    ExpenseCategoryAdapter categoryAdapter = ExpenseCategoryAdapter.getInstance();
    @BindView(R.id.fab_create_expense_name)
    FloatingActionButton floatingActionButton;

    @BindView(R.id.name_recycler_view)
    EmptyRecyclerView mRecyclerView;

    @BindView(R.id.empty_view)
    TextView mEmptyTextView;

    private SearchView searchView;
    private String searchQuery;
    /**
     * The cursor behind the current adapter, kept so the next onResume can close it.
     */
    private Cursor resumeCursor;

    /**
     * Replaced on every resume, so the loader callbacks always act on the newest adapter.
     */
    public ExpenseCategoriesRecyclerAdapter adapter;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        // Every resume rebuilds the adapter from a fresh cursor, and a search in progress then runs
        // again. The add and edit listeners call onResume directly to reload the list this way.
        super.onResume();
        mEmptyTextView.setText(getResources().getString(R.string.label_no_sub_categories));
        // Unfiltered query sorted by name ignoring case, the same order the loader uses when no
        // filter is set.
        Cursor cursor = categoryAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
        Cursor oldCursor = resumeCursor;
        resumeCursor = cursor;
        adapter = new ExpenseCategoriesRecyclerAdapter(cursor);
        adapter.activity = this;
        mRecyclerView.setAdapter(adapter);
        // The old cursor is closed only after the new adapter is attached, so the view never binds
        // rows from a closed cursor.
        FormHelper.closeCursor(oldCursor);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setEmptyView(mEmptyTextView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // While a search is active, the loader is restarted so the filtered result replaces the
        // full list just loaded.
        if (searchQuery != null) {
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_categories_list);
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_expense_categories));
        setSupportActionBar(toolbar);

        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        floatingActionButton.setOnClickListener(new AddCategoryClickListener(this));

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
    }

    /**
     * Background loader for the search: a null filter gives the full sorted list, and any other
     * filter keeps only names containing it.
     */
    private static final class CategoryCursorLoader extends DatabaseCursorLoader {
        private String filter;

        public CategoryCursorLoader(Context context) {
            super(context);
        }

        public CategoryCursorLoader(Context context, String filter) {
            super(context);
            this.filter = filter;
        }

        @Override
        public Cursor loadInBackground() {

            // The inherited database adapter field is set on every load before it is cast and
            // queried.
            mDatabaseAdapter = ExpenseCategoryAdapter.getInstance();

            Cursor cursor;

            if (filter != null) {
                // single quotes are doubled so the filter stays inside the SQL string literal
                String selects = "name LIKE '%" + filter.replaceAll("'", "''") + "%'";
                // For a filter of ab'c the selection becomes name LIKE '%ab''c%', which matches
                // that text anywhere in the name.
                cursor = ((ExpenseCategoryAdapter) mDatabaseAdapter)
                        .fetchAllRecords(selects, null, null);
            } else {
                cursor = ((ExpenseCategoryAdapter) mDatabaseAdapter).fetchAllRecords("name COLLATE NOCASE ASC");
            }

            if (cursor != null) {
                registerContentObserver(cursor);
            }
            return cursor;
        }
    }

    /**
     * Builds a dialog with one name field inside a vertical layout with 30-pixel margins. Confirm
     * inserts through AddConfirmClickListener, and cancel just closes the dialog.
     */
    final void showAddDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout lila1 = new LinearLayout(this);
        lila1.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(30, 30, 30, 30);
        final EditText text = new EditText(this);
        text.setLayoutParams(params);
        text.setHint("Enter name ...");
        lila1.addView(text);

        builder.setView(lila1);
        builder.setTitle(getString(R.string.category_name));

        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_add, new AddConfirmClickListener(this, text));
        builder.setNegativeButton(R.string.cancel_add, new AddCancelClickListener(this));
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(new ExpenseCategoryDialogShowListener(this));
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setup_actions, menu);
        SearchManager searchManager = (SearchManager) WalletApplication.getContext()
            .getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        // Without a search action view there is nothing to wire up, and returning false keeps the
        // menu from being shown.
        if (searchView == null) {
            return false;
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing extra, because filtering already follows every text change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty text becomes null, so clearing the box means no filter. For example, with
        // searchQuery "fi" and new text "", the query becomes null, which differs from "fi", so
        // searchQuery is set to null and the loader reloads the full list.
        query = TextUtils.isEmpty(query) ? null : query;
        if (searchQuery == null && query == null) {
            return true;
        }
        // Identical text skips the restart, so an unchanged query causes no reload.
        if (searchQuery != null && searchQuery.equals(query)) {
            return true;
        }
        searchQuery = query;
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        return true;
    }

    @Override
    public boolean onClose() {
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            // Setting null text fires onQueryTextChange with empty text, which clears searchQuery
            // and reloads all categories. Returning true tells the search view the close was
            // handled.
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            // The up arrow reports a cancelled result to the caller before finishing.
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The filter comes from the searchQuery field and not from the args bundle, which both
        // restart calls here pass as null.
        if (searchQuery != null) {
            return new CategoryCursorLoader(this, searchQuery);
        } else {
            return new CategoryCursorLoader(this);
        }
    }

}
