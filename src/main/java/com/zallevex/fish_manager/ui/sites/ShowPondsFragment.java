/*
 * Lists the ponds of the site whose uid arrives in the host activity's intent, loading them off
 * the main thread through a LoaderManager loader with id 0. onActivityCreated reads the uid and
 * wires a PondsRecyclerAdapter, with an empty-state view, into the recycler. onLoadFinished hands
 * each new cursor to that adapter, and onLoaderReset takes it away. The loader is restarted in
 * both onCreate and onStart, and each restart builds a fresh PondCursorLoader that captures
 * siteUid as it stands at that moment.
 */
package com.zallevex.fish_manager.ui.sites;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.DatabaseCursorLoader;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.ui.common.DrawerCallback;
import com.zallevex.fish_manager.ui.util.widget.EmptyRecyclerView;

import java.util.Objects;

public class ShowPondsFragment extends Fragment implements DrawerCallback,
        LoaderManager.LoaderCallbacks<Cursor> {

    @BindView(R.id.item_recycler_view)
    EmptyRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView mEmptyTextView;

    PondsRecyclerAdapter adapter;
    String siteUid;

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The adapter drops its cursor here, since the loader is about to release it.
        adapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The new cursor replaces the old one, and then the whole list is redrawn.
        adapter.swapCursor(data);
        adapter.notifyDataSetChanged();
    }

    public void initLoader() {
        // restartLoader discards any existing loader with id 0 and creates a new one through
        // onCreateLoader, so each call rereads siteUid and reloads the list.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get the intent from the parent Activity
        Intent intent = ((Activity) Objects.requireNonNull(getActivity())).getIntent();
        siteUid = intent.getStringExtra("siteUid");

        // Initialize the adapter with a null cursor
        adapter = new PondsRecyclerAdapter(null);
        // The adapter needs the activity for dialogs, strings and launching the editor, and
        // siteUid to pass to the editor.
        adapter.activity =  getActivity();
        adapter.siteUid = siteUid;
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Set the empty view for when there are no items
        mRecyclerView.setEmptyView(mEmptyTextView);

        // Improve performance for RecyclerView by caching views
        mRecyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views ready for reuse without rebinding.
        mRecyclerView.setItemViewCacheSize(20);  // Cache more views
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialize the LoaderManager for fetching data
        initLoader();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The loader copies siteUid now, so a loader created before the uid is read from the
        // intent queries with whatever value the field held then.
        return new PondCursorLoader(getActivity(), siteUid);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_site_ponds, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        // On first start this runs after onActivityCreated, so the restart uses the siteUid read
        // from the intent; it also reloads the list each time the fragment starts again, such as
        // after returning from the pond editor.
        super.onStart();
        // Load the site's ponds when the fragment starts
        initLoader();
    }

    /**
     * Static, so the background load keeps no reference to the fragment; the site uid is passed in
     * instead.
     */
    private static final class PondCursorLoader extends DatabaseCursorLoader {
        String siteUid;

        public PondCursorLoader(Context context, String siteUid) {
            super(context);
            this.siteUid = siteUid;
        }

        @Override
        public Cursor loadInBackground() {
            // The base class's mDatabaseAdapter field is set to the pond adapter before querying.
            mDatabaseAdapter = PondAdapter.getInstance();
            PondAdapter pondAdapter = ((PondAdapter) mDatabaseAdapter);
            Cursor cursor = pondAdapter.getAllBySite(siteUid);
            if (cursor != null) {
                // Only a non-null cursor is registered with the base loader's content observer, so
                // a null result is returned without one.
                registerContentObserver(cursor);
            }
            return cursor;
        }
    }
}
