/*
 * Backs a spinner with a fish-type cursor, fetched once in the constructor from the adapter's
 * singleton and handed to the base class.
 */
package app.util;

import android.content.Context;

import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;

import support.cursor.widget.CursorAdapterBase;

/**
 * Every fish type, the placeholder first.
 */
public class FishTypeSpinnerAdapter extends CursorAdapterBase {
    public FishTypeSpinnerAdapter(Context context, int layout) {
        super(context, layout, FishTypeAdapter.getInstance().fetchAllRecords(DEFAULT_FIRST, true));
    }
}
