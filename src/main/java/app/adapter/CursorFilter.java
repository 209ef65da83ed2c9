/*
 * Bridges Android's Filter machinery to an owner that supplies the query, the current cursor and
 * the cursor swap through FilterCallbacks. Filtering calls runFilterQuery and wraps the returned
 * cursor with its row count. Publishing then hands that cursor to changeCursor unless it is null
 * or is already the current one.
 */
package app.adapter;

import android.database.Cursor;
import android.widget.Filter;

class CursorFilter extends Filter {
    FilterCallbacks callbacks;

    interface FilterCallbacks {
        CharSequence convertToString(Cursor cursor);

        Cursor runFilterQuery(CharSequence constraint);

        Cursor getCursor();

        void changeCursor(Cursor cursor);
    }

    CursorFilter(FilterCallbacks callbacks) {
        super();
        this.callbacks = callbacks;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        return callbacks.convertToString((Cursor) resultValue);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // performFiltering runs on Filter's worker thread, so the query happens off the UI thread;
        // a null cursor gives a count of 0 and no values.
        Cursor cursor = callbacks.runFilterQuery(constraint);
        FilterResults results = new FilterResults();

        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        Cursor oldCursor = callbacks.getCursor();

        if (results.values != null && results.values != oldCursor) {
            callbacks.changeCursor((Cursor) results.values);
        }
    }
}
