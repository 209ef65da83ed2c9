/*
 * Shows fish types in a recycler view, with a search box, a button that adds a type, and per-row
 * edit and delete menus provided by the adapter. Each onResume builds a new
 * FishNamesRecyclerAdapter over a cursor of all names. When a search is active, a loader then
 * reruns the search and its cursor replaces the list's cursor. The activity owns the cursor it
 * made in onResume until a loader result supersedes it or the activity is destroyed. Each change
 * to the search text restarts loader 0, whose FishNamesCursorLoader runs either a LIKE query or
 * the full sorted fetch.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import android.app.Activity;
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
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FishNamesListActivity extends PasscodeActivity implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>, SearchView.OnQueryTextListener, SearchView.OnCloseListener  {
    /**
     * Shared fish type store; AddFishNameClickListener also uses it to insert records.
     */
    FishTypeAdapter fishTypeAdapter = FishTypeAdapter.getInstance();
    /**
     * Replaced on every onResume; loader results are swapped into whichever instance is current.
     */
    public FishNamesRecyclerAdapter adapter;
    /**
     * Current search text, or null when the box is empty; it decides which loader onCreateLoader
     * builds.
     */
    private String query;
    private SearchView searchView;
    /**
     * Cursor created by onResume and handed to the adapter. It is closed when the next resume, a
     * different loader cursor or onDestroy replaces it.
     */
    private Cursor resumeCursor;

    @BindView(R.id.recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    @BindView(R.id.fab_create)
    FloatingActionButton floatingActionButton;

    /**
     * Builds the add-name dialog in code: an EditText inside a vertical LinearLayout. The positive
     * button is wired to AddFishNameClickListener, which reads this same EditText, and the
     * negative button to CancelAddClickListener.
     */
    final void showAddDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, and the 30-pixel margins inset
        // the field from the dialog edges.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.setMargins(30, 30, 30, 30);

        EditText addNameText = new EditText(this);
        addNameText.setLayoutParams(layoutParams);
        addNameText.setHint("Enter name ...");

        linearLayout.addView(addNameText);

        builder.setView(linearLayout);

        builder.setTitle(getString(R.string.title_fish_name_name));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_add,
                new AddFishNameClickListener(this, addNameText));
        builder.setNegativeButton(R.string.cancel_add,
                new CancelAddClickListener(this));

        AlertDialog alertDialog = builder.create();
        // Button colors can only be set once the buttons exist after show, so they are applied in
        // the show listener.
        alertDialog.setOnShowListener(new AddFishNameDialogShowListener(this));
        alertDialog.show();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the loader's cursor from the adapter once the loader stops providing it.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
        // The onResume cursor is closed once a different loader cursor has replaced it in the
        // adapter. It is then set to null so that onResume and onDestroy do not close it again. If
        // the loader returns that same cursor, it stays open.
        if (resumeCursor != null && resumeCursor != data) {
            resumeCursor.close();
            resumeCursor = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onClose() {
        // Clearing the text reaches onQueryTextChange, which resets query to null and reloads the
        // full list. Returning true replaces the search view's default clear-and-close behaviour.
        if (!TextUtils.isEmpty(searchView.getQuery())){
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fish_names_list);
        ButterKnife.bind(this);

        Toolbar toolbar =  findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.fish_types));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        // getSupportActionBar returns the toolbar that was just set as the support action bar.
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        floatingActionButton.setOnClickListener(new FishNamesFabClickListener(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A non-null query selects the search loader; otherwise the loader fetches every name in
        // case-insensitive order.
        if (query != null) {
            return new FishNamesCursorLoader(this, query);
        }
        return new FishNamesCursorLoader(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setup_actions, menu);

        SearchManager searchManager = (SearchManager) WalletApplication.getContext()
                .getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat
                .getActionView(menu.findItem(R.id.menu_search));

        // Returning false when the menu item has no action view means the options menu is not
        // displayed.
        if(null == searchView)
            return false;

        // The search configuration comes from this activity's component, and query changes and
        // closes are routed back to this activity.
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter is detached from its cursor before the onResume cursor is closed.
        if (adapter != null) {
            adapter.swapCursor(null);
        }
        FormHelper.closeCursor(resumeCursor);
        resumeCursor = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow ends the screen with RESULT_CANCELED; any other item goes to the
        // default handling.
        if(item.getItemId() == android.R.id.home){
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // An empty box is treated as null, so a cleared search and an unused search compare equal.
        // Example: query is "carp" and the text becomes "": s becomes null, which differs from
        // "carp", so query is set to null and loader 0 restarts with the full list. A second empty
        // change then returns early.
        if (TextUtils.isEmpty(s))
            s = null;

        if ((query == null && s == null) || (query != null && query.equals(s))) {
            return true;
        }

        query = s;

        // restartLoader discards the previous loader and calls onCreateLoader, which now sees the
        // new query.
        LoaderManager.getInstance(this).restartLoader(0, null, this);

        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting adds nothing, since every text change already filtered the list; returning
        // true marks the submit as handled.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume builds a new adapter over a fresh case-insensitively sorted cursor, and a
        // search in progress then runs again, so the list keeps matching the search box. The add
        // and edit listeners call onResume directly to refresh the list this way.
        Cursor cursor = fishTypeAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
        // The old cursor is closed only after the new adapter is set on the view, so the view
        // never holds an adapter over a closed cursor.
        Cursor oldCursor = resumeCursor;
        resumeCursor = cursor;
        adapter = new FishNamesRecyclerAdapter(cursor);
        // The constructor does not take the activity, so it is set right after construction; the
        // adapter's dialogs and toasts need it.
        adapter.activity = this;
        mRecyclerView.setAdapter(adapter);
        FormHelper.closeCursor(oldCursor);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setEmptyView(mEmptyTextView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        if (query != null) {
            LoaderManager.getInstance(this).restartLoader(0, null, this);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Background loader for the list. Without a query it returns the same sorted full list that
     * onResume fetches.
     */
    private static final class FishNamesCursorLoader extends DatabaseCursorLoader {
        private String query;

        public FishNamesCursorLoader(Context context) {
            super(context);
        }

        public FishNamesCursorLoader(Context context, String query) {
            super(context);
            this.query = query;
        }

        @Override
        public Cursor loadInBackground() {
            mDatabaseAdapter = FishTypeAdapter.getInstance();

            Cursor cursor;
            // Example: a search for o'fish becomes name LIKE '%o''fish%', which matches names
            // containing o'fish anywhere.
            if (query != null) {
                // Single quotes are doubled so the query stays inside the LIKE literal
                cursor = (((FishTypeAdapter) mDatabaseAdapter)
                        .fetchFishNames("name LIKE '%" + query.replaceAll("'", "''")
                                + "%'", null, null));
            } else
                cursor = ((FishTypeAdapter) mDatabaseAdapter).fetchAllRecords("name COLLATE NOCASE ASC");

            // Only a non-null cursor is registered for content changes; a null result is passed on
            // to onLoadFinished unchanged.
            if (cursor != null) {
                registerContentObserver(cursor);
            }

            return cursor;
        }
    }
}
