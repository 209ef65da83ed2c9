/*
 * Screen that lists feed names, lets the user add one through a dialog and narrows the list
 * through a search box. onResume loads every name, sorted case-insensitively, into a new
 * FeedNamesRecyclerAdapter. When a search term is set, the loader loads only names containing it
 * and swaps that cursor into the adapter. Query text changes drive the loader through the query
 * field, which is null when there is no search. The add, edit and delete dialogs refresh the list
 * by calling onResume or recreate on this activity.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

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
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FeedNamesListActivity extends PasscodeActivity implements DrawerCallback, LoaderManager.LoaderCallbacks<Cursor>,
        SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    /**
     * Singleton taken in the constructor; onResume reads all records through it and
     * AddFeedNameConfirmListener inserts through it.
     */
    FeedNameAdapter feedNameAdapter ;
    /**
     * Replaced on every onResume. Its activity field is set right after, so its dialogs can reach
     * this screen.
     */
    public FeedNamesRecyclerAdapter adapter;
    @BindView(R.id.fab_create)
    FloatingActionButton floatingActionButton;
    private SearchView searchView;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    @BindView(R.id.recycler_view) EmptyRecyclerView mRecyclerView;
    /**
     * Cursor behind the current adapter, kept so the next onResume can close it once the new
     * adapter is in place.
     */
    private Cursor resumeCursor;

    public FeedNamesListActivity() {
        this.feedNameAdapter = FeedNameAdapter.getInstance();
    }

    /**
     * Current search text, or null when the search box is empty.
     */
    private String query;

    /**
     * Builds the add dialog with one text field inside a vertical layout. The confirm listener
     * reads that same EditText, and the show listener styles the buttons.
     */
    final void showAddFeedNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(30, 30, 30, 30);

        final EditText nameInput;
        nameInput = new EditText(this);
        nameInput.setLayoutParams(layoutParams1);
        nameInput.setHint("Enter name ...");
        layout.addView(nameInput);

        builder.setView(layout);

        builder.setTitle(getString(R.string.title_feed_name_name));
        builder.setCancelable(true);
        builder.setPositiveButton(R.string.confirm_add, new AddFeedNameConfirmListener(this, nameInput));
        builder.setNegativeButton(R.string.cancel_add, new CancelAddFeedNameListener(this));

        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new AddFeedNameDialogShowListener(this));
        dialog.show();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the adapter's reference to the loader's cursor when the loader is reset.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Loader results replace the adapter's cursor, so while a search is active the list shows
        // only matches.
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
        // Clearing the text fires onQueryTextChange with empty text, which sets query to null and
        // reloads the full list. Returning true overrides the search view's default close
        // handling.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_names_list);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.feed_names));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        floatingActionButton.setOnClickListener(new AddFeedNameFabClickListener(this));
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // With a search term the loader filters by name. Otherwise it loads every name in
        // case-insensitive order, the same as onResume.
        if (query != null) {
            return new FeedNameCursorLoader(this, query);
        }
        return new FeedNameCursorLoader(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setup_actions, menu);

        SearchManager searchManager = (SearchManager) WalletApplication.getContext()
                .getSystemService(Context.SEARCH_SERVICE);

        searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        // Returning false means the options menu is not shown when the search item has no action
        // view.
        if (searchView == null) {
            return false;
        }
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(this);
        searchView.setOnCloseListener(this);

        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the adapter's cursor on destroy. The adapter is still null if onResume never
        // ran.
        if (adapter != null) adapter.swapCursor(null);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            setResult(Activity.RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Empty text counts as no search. For example, with query "ca" and new text "", newText
        // becomes null, which differs from the query, so query becomes null and the loader
        // restarts. Typing "ca" while the query is already "ca" returns without reloading.
        newText = TextUtils.isEmpty(newText) ? null : newText;
        if (query == null && newText == null) {
            return true;
        }
        if (query != null && query.equals(newText)) {
            return true;
        }
        query = newText;
        // Restarting loader 0 makes onCreateLoader build a new loader with the updated query.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume builds a new adapter over a full cursor, and a search in progress then runs
        // again, so the list keeps matching the search box. The dialog listeners call onResume
        // directly to refresh after an add or edit.
        Cursor cursor = feedNameAdapter.fetchAllRecords("name COLLATE NOCASE ASC");
        Cursor oldCursor = resumeCursor;
        resumeCursor = cursor;
        this.adapter = new FeedNamesRecyclerAdapter(cursor);
        adapter.activity = this;
        mRecyclerView.setAdapter(adapter);
        // The old cursor is closed only after the recycler view holds the new adapter, so the view
        // is not left reading a closed cursor.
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

    private static final class FeedNameCursorLoader extends DatabaseCursorLoader {
        private String searchTerm;

        public FeedNameCursorLoader(Context context) {
            super(context);
        }

        public FeedNameCursorLoader(Context context, String searchTerm) {
            super(context);
            this.searchTerm = searchTerm;
        }

        @Override
        public Cursor loadInBackground() {
            mDatabaseAdapter = FeedNameAdapter.getInstance();
            Cursor cursor;
            if (searchTerm != null) {
                // Single quotes in the term are doubled so the term stays inside the SQL string
                // literal. For example, O'Neil becomes O''Neil, giving name LIKE '%O''Neil%'. A %
                // or _ typed by the user still acts as a LIKE wildcard.
                cursor = ((FeedNameAdapter) mDatabaseAdapter).fetchFeedNames(
                        "name LIKE '%" + searchTerm.replaceAll("'", "''") + "%'",
                        null, null);
            } else {
                cursor = ((FeedNameAdapter) mDatabaseAdapter)
                        .fetchAllRecords("name COLLATE NOCASE ASC");
            }

            if (cursor != null) {
                registerContentObserver(cursor);
            }
            return cursor;
        }
    }

}
