/*
 * Lists reminders from ReminderAdapter with the soonest next_fire_time first, and a toolbar search
 * narrows the list as the user types. The recycler adapter owns the list cursor. Every reload
 * passes null to changeCursor before swapping in the new query's cursor and refreshing. onResume
 * reloads each time the screen returns, keeping any active filter, and onDestroy releases the last
 * cursor.
 */
package com.zallevex.fish_manager.ui.reminders;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.ReminderAdapter;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * {@link ReminderListActivity} shows a searchable list of reminders.
 */
public class ReminderListActivity extends PasscodeActivity
    implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

  ReminderAdapter reminderAdapter = ReminderAdapter.getInstance();

  @BindView(R.id.fab_create_expense_name) FloatingActionButton floatingActionButton;
  @BindView(R.id.name_recycler_view) EmptyRecyclerView mRecyclerView;
  @BindView(R.id.empty_view) TextView mEmptyTextView;

  /**
   * Active filter text, or null when there is none; onQueryTextChange treats an empty string as
   * null.
   */
  private String currentQuery;
  private SearchView searchView;

  public ReminderRecyclerAdapter adapter;

  @Override public void onBackPressed() {
    super.onBackPressed();
    finish();
  }

  /**
   * Returning true tells SearchView that the close was handled, so it skips its own clearing and
   * collapse. Setting a null query with submit true empties the box, which reloads the full list
   * through onQueryTextChange.
   */
  @Override public boolean onClose() {
    // Clear out the search query
    if (!TextUtils.isEmpty(searchView.getQuery())) {
      searchView.setQuery(null, true);
    }
    return true;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_reminders_list);
    ButterKnife.bind(this);

    // Setup toolbar.
    Toolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setTitle(getString(R.string.nav_menu_reminders));
    setSupportActionBar(toolbar);

    // Setup actionbar home button.
    ActionBar actionBar = getSupportActionBar();
    actionBar.setDisplayShowHomeEnabled(true);
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

    // This first load is ordered by next fire time ascending; onResume runs right after and
    // replaces it.
    Cursor cursor = reminderAdapter.fetchAllRecords("next_fire_time ASC");
    adapter = new ReminderRecyclerAdapter(cursor);
    adapter.activity = this;
    mRecyclerView.setAdapter(adapter);

    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setEmptyView(mEmptyTextView);

    floatingActionButton.setOnClickListener(new AddReminderClickListener(this));
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.global_actions, menu);

    final SearchManager searchManager =
        (SearchManager) WalletApplication.getContext().getSystemService(Context.SEARCH_SERVICE);
    searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();

    // Without an action view on the search item, the menu still shows, just with no search wiring.
    if (searchView == null) {
      return true;
    }

    // Links the search widget to this activity's searchable configuration.
    searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
    searchView.setOnQueryTextListener(this);
    searchView.setOnCloseListener(this);

    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      setResult(Activity.RESULT_CANCELED);
      finish();
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override public boolean onQueryTextChange(String newText) {
    // Empty text becomes null, so "no filter" has a single value. For example, clearing "carp" to
    // "" sets currentQuery to null and reloads the full list.
    newText = TextUtils.isEmpty(newText) ? null : newText;

    // Don't do anything if the filter is empty
    if (currentQuery == null && newText == null) {
      return true;
    }

    // Don't do anything if the new filter is the same as the current filter
    if (currentQuery != null && currentQuery.equals(newText)) {
      return true;
    }

    currentQuery = newText;
    // The current cursor is closed before the new query replaces it.
    adapter.changeCursor(null);

    // The text is bound as a query argument, so it goes as typed. With no filter the full list
    // comes back in due order.
    Cursor cursor = (currentQuery != null) ? reminderAdapter.fetchRemindersFilter(currentQuery)
        : reminderAdapter.fetchAllRecords("next_fire_time ASC");

    // swapCursor installs the new cursor, and notifyDataSetChanged redraws every row.
    adapter.swapCursor(cursor);
    adapter.notifyDataSetChanged();

    return true;
  }

  @Override public boolean onQueryTextSubmit(String query) {
    // The list already follows each keystroke. Returning true keeps SearchView from running its
    // default search action.
    return true;
  }

  @Override protected void onResume() {
    super.onResume();
    // Reloads on every return to this screen, so a newly saved reminder appears, still filtered by
    // any active query.
    adapter.changeCursor(null);

    Cursor cursor = (currentQuery != null) ? reminderAdapter.fetchRemindersFilter(currentQuery)
        : reminderAdapter.fetchAllRecords("next_fire_time ASC");
    adapter.swapCursor(cursor);
    adapter.notifyDataSetChanged();
  }

  @Override protected void onStart() {
    super.onStart();
    adapter.notifyDataSetChanged();
  }

  @Override protected void onDestroy() {
    // The cursor is released before the activity is torn down.
    adapter.changeCursor(null);
    super.onDestroy();
  }
}
