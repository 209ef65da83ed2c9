/*
 * Keeps the latest cursor in mCursor and hands it to the loader's consumer. Each cursor is closed
 * once it is replaced or canceled, when it arrives after a reset, or when the loader is reset.
 */
package com.zallevex.fish_manager.db;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;

/**
 * Loads a cursor off the main thread for the list screens. Subclasses set mDatabaseAdapter and
 * query it in loadInBackground; a registered cursor reloads when its content changes.
 */
public abstract class DatabaseCursorLoader extends AsyncTaskLoader<Cursor> {
    private Cursor mCursor;
    protected DatabaseAdapter mDatabaseAdapter;
    private final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();

    public DatabaseCursorLoader(Context context) {
        super(context);
    }

    @Override
    public abstract Cursor loadInBackground();

    /**
     * Subclasses call this on the cursor they load. A change then triggers a reload while the
     * loader is started, or is remembered for the next start.
     */
    protected void registerContentObserver(Cursor cursor) {
        cursor.registerContentObserver(mObserver);
    }

    @Override
    public void deliverResult(Cursor data) {
        // After reset nothing will read the result, so a late cursor is closed here.
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        Cursor oldCursor = mCursor;
        mCursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old cursor is closed only after delivery, and only when it differs from the new one,
        // so the consumer never holds a closed cursor.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected void onStartLoading() {
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        // Reloads when content changed while stopped, or when nothing has been loaded yet.
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        if (data != null && !data.isClosed()) {
            data.close();
        }
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }
}
