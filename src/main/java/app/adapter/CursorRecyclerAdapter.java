/*
 * Feeds RecyclerView rows from a Cursor: item count, ids and bound rows all come from the current
 * cursor, and only while it is marked valid. The cursor, its "_id" column index and the valid flag
 * change together in setCursor and swapCursor, which also move the content and data-set observers
 * from the old cursor to the new one. Those observers refresh the list when the data changes or
 * the cursor is invalidated, and getFilter plugs the adapter into CursorFilter as its callbacks.
 */
package app.adapter;

import android.database.ContentObserver;
import android.database.Cursor;
import android.database.DataSetObserver;
import android.os.Handler;
import android.widget.Filter;
import android.widget.FilterQueryProvider;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements Filterable, CursorFilter.FilterCallbacks {

    /**
     * Cleared when the cursor is invalidated or removed; while false the adapter reports no items
     * and id 0.
     */
    private boolean cursorValid;
    private Cursor cursor;
    private CursorContentObserver contentObserver;
    private DataSetObserver dataSetObserver;
    private int idColumn;
    private CursorFilter filter;
    private FilterQueryProvider filterQueryProvider;

    public CursorRecyclerAdapter(final Cursor cursor) {
        super();
        setCursor(cursor);
    }

    @Override
    public long getItemId(int position) {
        // Returns 0 when the cursor is missing, invalid or cannot move to the position.
        if (this.cursorValid && cursor != null && cursor.moveToPosition(position)) {
            return cursor.getLong(idColumn);
        }
        return 0;
    }

    @Override
    public Cursor getCursor() {
        return cursor;
    }

    @Override
    public Cursor runFilterQuery(CharSequence constraint) {
        if (filterQueryProvider != null) {
            return filterQueryProvider.runQuery(constraint);
        }
        // Without a provider the current cursor comes back, so CursorFilter sees no change and
        // leaves it in place.
        return cursor;
    }

    @Override
    public void changeCursor(Cursor cursor) {
        // Unlike swapCursor, the replaced cursor is closed here; passing the current cursor closes
        // nothing because swapCursor then returns null.
        final Cursor old = swapCursor(cursor);
        if (old != null) {
            old.close();
        }
    }

    public abstract void bindCursor(final VH holder, final Cursor cursor);

    void setCursor(final Cursor c) {
        boolean cursorPresent = c != null;

        this.cursor = c;
        this.cursorValid = cursorPresent;
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor has no "_id"
        // column.
        this.idColumn = cursorPresent ? c.getColumnIndexOrThrow("_id") : -1;
        this.contentObserver = new CursorContentObserver();
        this.dataSetObserver = new CursorDataSetObserver();

        if (cursorPresent) {
            if (contentObserver != null) {
                c.registerContentObserver(contentObserver);
            }

            if (dataSetObserver != null) {
                c.registerDataSetObserver(dataSetObserver);
            }
        }
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Binding needs a valid cursor that can reach the exact position; either failure throws
        // instead of binding stale data.
        if (!cursorValid) {
            throw new IllegalStateException("this should only be called when the cursor is valid");
        }

        if (!cursor.moveToPosition(position)) {
            throw new IllegalStateException("couldn't move cursor to position " + position);
        }

        bindCursor(holder, cursor);
    }

    @Override
    public int getItemCount() {
        if (cursorValid && cursor != null) {
            return cursor.getCount();
        }
        return 0;
    }

    public Cursor swapCursor(final Cursor newCursor) {
        // For the same cursor there is no re-registration or refresh, and null tells the caller
        // that nothing needs closing.
        if (newCursor == cursor) {
            return null;
        }

        final Cursor oldCursor = cursor;

        // Observers leave the old cursor before the field changes, so that cursor's later
        // notifications no longer refresh this adapter.
        if (oldCursor != null) {
            if (contentObserver != null) {
                oldCursor.unregisterContentObserver(contentObserver);
            }

            if (dataSetObserver != null) {
                oldCursor.unregisterDataSetObserver(dataSetObserver);
            }
        }

        cursor = newCursor;

        if (newCursor != null) {
            if (contentObserver != null) {
                newCursor.registerContentObserver(contentObserver);
            }

            if (dataSetObserver != null) {
                newCursor.registerDataSetObserver(dataSetObserver);
            }

            idColumn = newCursor.getColumnIndexOrThrow("_id");
            cursorValid = true;
            notifyDataSetChanged();
        } else {
            idColumn = -1;
            cursorValid = false;
            notifyDataSetChanged();
        }

        // The old cursor is returned still open; the caller owns closing it.
        return oldCursor;
    }

    @Override
    public CharSequence convertToString(Cursor cursor) {
        return cursor == null ? "" : cursor.toString();
    }

    protected void onContentChanged() {
        notifyDataSetChanged();
    }

    private class CursorContentObserver extends ContentObserver {

        public CursorContentObserver() {
            // new Handler() binds to the constructing thread's Looper, so onChange runs on that
            // thread, and that thread must have a Looper.
            super(new Handler());
        }

        @Override
        public boolean deliverSelfNotifications() {
            return true;
        }

        @Override
        public void onChange(boolean selfChange) {
            onContentChanged();
        }
    }

    private class CursorDataSetObserver extends DataSetObserver {

        @Override
        public void onChanged() {
            cursorValid = true;
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            cursorValid = false;
            notifyDataSetChanged();
        }
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CursorFilter(this);
        }
        return filter;
    }
}
