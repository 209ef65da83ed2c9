/*
 * Lists income categories in a RecyclerView, with a search box in the action bar and a floating
 * button that opens an add dialog. Each onResume builds a new list adapter over a cursor of all
 * categories sorted by name, points it back at this activity, and closes the cursor it replaced.
 * Typing in the search box stores the query and restarts loader 0, which filters by name in the
 * background, and the finished cursor is swapped into the current adapter.
 */
package com.zallevex.fish_manager.ui.actions.income_categories;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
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
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class IncomeCategoryListActivity extends PasscodeActivity implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    /**
     * The shared category table adapter, used by onResume for the unfiltered, name-sorted fetch.
     */
    IncomeCategoryAdapter categoryAdapter = IncomeCategoryAdapter.getInstance();
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    @BindView(R.id.name_recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.fab_create_expense_name)
    FloatingActionButton floatingActionButton;
    public IncomeCategoriesRecyclerAdapter adapter;
    private SearchView searchView;
    /**
     * The current search text, or null when the box is empty; onQueryTextChange turns empty text
     * into null, so null alone means no filter.
     */
    private String searchQuery;
    /**
     * The cursor behind the adapter built in the latest onResume, kept so the next onResume can
     * close it.
     */
    private Cursor resumeCursor;

    /**
     * Shows a dialog with one EditText that has 30-pixel margins in a vertical layout. The add
     * listener receives the EditText so it can read the name when the user confirms.
     */
    final void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        p.setMargins(30, 30, 30, 30);
        EditText editText = new EditText(this);
        editText.setLayoutParams(p);
        editText.setHint("Enter name ...");
        dialogLayout.addView(editText);
        builder.setView(dialogLayout);
        builder.setTitle(this.getString(R.string.title_expense_category_name));
        builder.setCancelable(true);
        AddCategoryDialogListener addListener = new AddCategoryDialogListener(this, editText);
        CancelCategoryDialogListener cancelListener = new CancelCategoryDialogListener(this);
        builder.setPositiveButton(R.string.confirm_add, addListener);
        builder.setNegativeButton(R.string.cancel_add, cancelListener);
        AlertDialog alert = builder.create();
        CategoryDialogStyler categoryDialogStyler = new CategoryDialogStyler(this);
        alert.setOnShowListener(categoryDialogStyler);
        alert.show();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader's cursor is being released, so the adapter must stop reading it.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The loaded cursor replaces the adapter's cursor, and notifyDataSetChanged makes every
        // visible row rebind.
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onClose() {
        // Clearing a non-empty query with submit true fires onQueryTextChange with empty text,
        // which resets searchQuery and reloads the full list. Returning true tells SearchView to
        // skip its own close handling.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expense_categories_list);
        // Binding has to follow setContentView so that the annotated views can be found.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        final String title = getString(R.string.title_income_categories);
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);

        //noinspection ConstantConditions
        ActionBar actionBar = getSupportActionBar();
        //<editor-fold desc="Action bar props" defaultstate="collapsed">
        actionBar.setDisplayShowHomeEnabled(true);
        // The up arrow uses a custom back icon, and its press is handled in onOptionsItemSelected.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        //</editor-fold>

        floatingActionButton.setOnClickListener(new AddCategoryButtonListener(this));
    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Each restart builds a new loader from whatever searchQuery held when restartLoader was
        // called.
        if (searchQuery != null) {
            return new SearchCursorLoader(this, searchQuery);
        } else {
            return new SearchCursorLoader(this);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.setup_actions, menu);
        // The search configuration is taken from this activity's component through the system
        // SearchManager.
        SearchManager searchManager = (SearchManager) WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));

        // Without an action view the method returns false, and the options menu is then not
        // displayed.
        if (searchView == null)
            return false;

        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty text is turned into null so that null and "" count as the same state. For example,
        // clearing "sal" gives query null, which differs from searchQuery "sal", so searchQuery
        // becomes null and the unfiltered list reloads. Typing the same text again returns early
        // without a reload.
        if (TextUtils.isEmpty(query)) {
            query = null;
        }

        if (searchQuery == null && query == null) {
            return true;
        } else if (searchQuery != null && searchQuery.equals(query)) {
            return true;
        }

        searchQuery = query;
        // restartLoader drops any running load for id 0 and calls onCreateLoader again.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Filtering already follows each keystroke, so submitting adds nothing and true marks it
        // handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty-state text is set on every resume, before the view is attached as the
        // recycler's empty view.
        mEmptyTextView.setText(getResources().getString(R.string.label_no_sub_categories));
        // The full list is sorted by name ascending, ignoring case.
        Cursor cursor = categoryAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
        Cursor oldCursor = resumeCursor;
        resumeCursor = cursor;
        // A new adapter is made on every resume, and activity is set before setAdapter so that
        // rows bound during layout can already reach it.
        this.adapter = new IncomeCategoriesRecyclerAdapter(cursor);
        this.adapter.activity = this;
        mRecyclerView.setAdapter(this.adapter);
        // The old cursor is closed only after the new adapter has replaced the one that was
        // reading it.
        FormHelper.closeCursor(oldCursor);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setEmptyView(mEmptyTextView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        // A search in progress runs again, so the list keeps matching the search box.
        if (searchQuery != null) {
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs the category query off the main thread; being a static nested class, it keeps no hidden
     * reference to the activity.
     */
    private static final class SearchCursorLoader extends DatabaseCursorLoader {
        private String searchText;

        public SearchCursorLoader(Context context) {
            super(context);
        }

        public SearchCursorLoader(Context context, String searchText) {
            super(context);
            this.searchText = searchText;
        }

        @Override
        public Cursor loadInBackground() {
            // The loader assigns the inherited mDatabaseAdapter field itself on each load.
            mDatabaseAdapter = IncomeCategoryAdapter.getInstance();
            Cursor cursor;

            if (searchText != null) {
                // Single quotes are doubled so the text stays inside the SQL string literal. For
                // example, O'Neil becomes name LIKE '%O''Neil%', which matches names that contain
                // it anywhere.
                String searchQuery = "name LIKE '%" + searchText.replaceAll("'", "''") + "%'";
                cursor = ((IncomeCategoryAdapter) mDatabaseAdapter).fetchAllRecords(searchQuery, null, null);
            } else {
                cursor = ((IncomeCategoryAdapter) mDatabaseAdapter).fetchAllRecords("name COLLATE NOCASE ASC");
            }

            // A non-null cursor is registered with the base loader's content observer before being
            // returned; a null cursor is returned as is.
            if (cursor != null) registerContentObserver(cursor);
            return cursor;
        }
    }

}
