/*
 * Backs a spinner with sites: the constructor queries the adapter's singleton once, with two null
 * arguments and DEFAULT_FIRST.
 */
package app.util;

import android.content.Context;

import com.zallevex.fish_manager.db.adapter.SiteAdapter;

import support.cursor.widget.CursorAdapterBase;

/**
 * Every site, the placeholder first.
 */
public class SiteSpinnerAdapter extends CursorAdapterBase {
    public SiteSpinnerAdapter(Context context, int layout) {
        super(context, layout, SiteAdapter.getInstance().fetchAllRecords(null, null, DEFAULT_FIRST));
    }
}
