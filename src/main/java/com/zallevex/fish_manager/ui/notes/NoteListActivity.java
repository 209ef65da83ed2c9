/*
 * Lists saved notes newest created first in an EmptyRecyclerView that shows a placeholder text
 * when empty, with a toolbar search that filters them. Cursors come from the TipAdapter singleton
 * and reach NotesRecyclerAdapter through changeCursor. onResume reloads the full list so edits
 * made elsewhere show on return; typing swaps in a filtered cursor and clearing the text restores
 * all notes. onDestroy detaches the cursor.
 */
package com.zallevex.fish_manager.ui.notes;

import android.app.SearchManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.TipAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NoteListActivity extends PasscodeActivity implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    @BindView(R.id.fab_create_expense_name)
    FloatingActionButton floatingActionButton;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;
    @BindView(R.id.name_recycler_view)
    EmptyRecyclerView mRecyclerView;
    public NotesRecyclerAdapter notesAdapter;
    /**
     * Last applied search text, null for no filter; compared in onQueryTextChange so repeated text
     * does not re-query.
     */
    private String queryText;
    private SearchView searchView;
    TipAdapter tipAdapter;

    public NoteListActivity() {
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onClose() {
        // Clearing with submit true feeds empty text into onQueryTextChange, which restores the
        // full list; returning true stops SearchView's own clear-and-close behaviour.
        if (!TextUtils.isEmpty(searchView.getQuery())) {
            searchView.setQuery(null, true);
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_notes_list);
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_farm_notes));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        tipAdapter = TipAdapter.getInstance();
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        gridLayoutManager.setGapStrategy(2);
        Cursor cursor = tipAdapter.fetchAllRecords("created_at DESC");
        notesAdapter = new NotesRecyclerAdapter(cursor);
        // The adapter gets the activity before it is attached to the list.
        notesAdapter.activity = this;
        mRecyclerView.setAdapter(notesAdapter);
        // A LinearLayoutManager gives a single vertical column of notes.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setEmptyView(mEmptyTextView);
        floatingActionButton.setOnClickListener(new AddNoteClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.global_actions, menu);
        // "search" is the SEARCH_SERVICE name; the application context is used to look it up.
        SearchManager searchmanager = (SearchManager)WalletApplication.getContext().getSystemService("search");
        searchView = (SearchView)menu.findItem(R.id.menu_search).getActionView();
        // With no action view the search listeners are never set, so onClose and the query
        // callbacks do not run and the null field is never read.
        if (searchView == null) {
            return true;
        } else {
            searchView.setSearchableInfo(searchmanager.getSearchableInfo(getComponentName()));
            searchView.setOnQueryTextListener(this);
            searchView.setOnCloseListener(this);
            return true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        String newQuery = s;
        // Empty text is treated as no filter. Example: queryText null and "" typed gives both
        // null, so nothing reloads. Typing "pond" then sets queryText and loads the filtered
        // cursor. Typing "pond" again matches and is skipped. Clearing to "" makes
        // !"pond".equals(null) true, so the full list returns.
        if (TextUtils.isEmpty(s)) {
            newQuery = null;
        }
        if (queryText != null || newQuery != null) {
            if (queryText == null || !queryText.equals(newQuery)) {
                queryText = newQuery;
                // The current cursor is detached before the new query runs.
                notesAdapter.changeCursor(null);
                Cursor cursor;
                if (queryText != null) {
                    // The text is bound as a query argument, so it goes as typed.
                    cursor = tipAdapter.fetchNotesFilter(queryText);
                } else {
                    cursor = tipAdapter.fetchAllRecords("created_at DESC");
                }
                notesAdapter.changeCursor(cursor);
                // Redraws every row, since the whole result set may have changed.
                notesAdapter.notifyDataSetChanged();
            }
            return true;
        } else {
            return true;
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning true marks the submit as handled, so SearchView does not fire its default
        // search action; filtering already happens as the text changes.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here shows notes added or edited in the editor once this screen returns to the
        // front.
        notesAdapter.changeCursor(null);
        Cursor cursor = tipAdapter.fetchAllRecords("created_at DESC");
        notesAdapter.changeCursor(cursor);
        notesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        notesAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Detaching the cursor before super ends the adapter's use of it as the activity goes
        // away.
        notesAdapter.changeCursor(null);
        super.onDestroy();
    }
}
