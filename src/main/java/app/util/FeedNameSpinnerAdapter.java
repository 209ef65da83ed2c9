/*
 * Backs a spinner with a feed-name cursor, fetched once in the constructor from the adapter's
 * singleton and passed to the base class.
 */
package app.util;

import android.content.Context;

import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;

import support.cursor.widget.CursorAdapterBase;

/**
 * Every feed name, the placeholder first.
 */
public class FeedNameSpinnerAdapter extends CursorAdapterBase {
    public FeedNameSpinnerAdapter(Context context, int layout) {
        super(context, layout, FeedNameAdapter.getInstance().fetchAllRecords(DEFAULT_FIRST, true));
    }
}
