/*
 * Backs a spinner with expense categories: the constructor fetches the cursor once from the
 * category adapter's singleton and hands it, with the layout, to the base class.
 */
package app.common.core.util;

import android.content.Context;

import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;

import support.cursor.widget.CursorAdapterBase;

/**
 * Every expense category, the placeholder first.
 */
public class ExpenseCategorySpinnerAdapter extends CursorAdapterBase {
    public ExpenseCategorySpinnerAdapter(Context context, int layout) {
        super(context, layout, ExpenseCategoryAdapter.getInstance().fetchAllRecords(DEFAULT_FIRST, true));
    }
}
