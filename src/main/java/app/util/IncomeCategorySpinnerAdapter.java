/*
 * Backs a spinner with income categories: the constructor queries the adapter's singleton once,
 * with two null arguments and DEFAULT_FIRST, and passes the cursor on.
 */
package app.util;

import android.content.Context;

import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;

import support.cursor.widget.CursorAdapterBase;

/**
 * Every income category, the placeholder first.
 */
public class IncomeCategorySpinnerAdapter extends CursorAdapterBase {
    public IncomeCategorySpinnerAdapter(Context context, int layout) {
        super(context, layout, IncomeCategoryAdapter.getInstance().fetchAllRecords(null, null, DEFAULT_FIRST));
    }
}
