/*
 * Links the export form fragment's view fields to the views in its inflated layout, and clears
 * them again on unbind. The constructor looks up each view by id under the given root and casts it
 * to the field's type. If a view is missing or has the wrong type, it fails with an exception that
 * names the field. unbind nulls the same five fields so the fragment keeps no views, and it may be
 * called only once.
 */
package com.zallevex.fish_manager.ui.export;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallevex.fish_manager.R;

public class ExportFormFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by the first unbind; a null value is how a repeated
     * unbind is detected.
     */
    private ExportFormFragment target;

    public ExportFormFragment_ViewBinding(ExportFormFragment target, View source) {
        this.target = target;

        // Ids must exist in the layout passed as source, or construction fails before any later
        // field is assigned.
        target.mDeleteAllCheckBox = Utils.findRequiredViewAsType(source, R.id.delete_records, "field 'mDeleteAllCheckBox'", CheckBox.class);
        target.exportType = Utils.findRequiredViewAsType(source, R.id.radio_export_type, "field 'exportType'", RadioGroup.class);
        target.dateRangeLayout = Utils.findRequiredViewAsType(source, R.id.date_range_layout, "field 'dateRangeLayout'", LinearLayout.class);
        target.fromDate = Utils.findRequiredViewAsType(source, R.id.from_date, "field 'fromDate'", EditText.class);
        target.toDate = Utils.findRequiredViewAsType(source, R.id.to_date, "field 'toDate'", EditText.class);
    }

    @Override
    public void unbind() {
        ExportFormFragment target = this.target;
        // A second unbind throws IllegalStateException instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDeleteAllCheckBox = null;
        target.exportType = null;
        target.dateRangeLayout = null;
        target.fromDate = null;
        target.toDate = null;
    }
}
