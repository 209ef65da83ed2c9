/*
 * Backs a spinner with the ponds of one site, queried once in the constructor.
 */
package app.util;

import android.content.Context;

import com.zallevex.fish_manager.db.adapter.PondAdapter;

import support.cursor.widget.CursorAdapterBase;

/**
 * The ponds of one site, the placeholder first.
 */
public class PondSpinnerAdapter extends CursorAdapterBase {
    public PondSpinnerAdapter(Context context, int layout, String siteUid) {
        // The OR adds the row whose uid is "default", whatever its site.
        super(context, layout, PondAdapter.getInstance().fetchAllRecords("site_id = ? OR uid = ?", new String[]{siteUid, "default"}, DEFAULT_FIRST));
    }
}
