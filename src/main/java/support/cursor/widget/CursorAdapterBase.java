package support.cursor.widget;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.TextView;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

/**
 * Base of the spinners over a table's rows: each row shows its name, and the item at a position
 * is the cursor on that row, from which callers read the uid. The 'default' placeholder row comes
 * first.
 */
public abstract class CursorAdapterBase extends ResourceCursorAdapter {
    protected static final String DEFAULT_FIRST = "uid = 'default' DESC, name COLLATE NOCASE ASC";

    protected CursorAdapterBase(Context context, int layout, Cursor cursor) {
        super(context, layout, cursor, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndexOrThrow("name")));
    }
}
