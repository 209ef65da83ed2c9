/*
 * Shows or hides the fragment's date-range inputs when the export-type radio selection changes.
 * The exportAll choice hides them, and any other checked id shows them, including -1 when the
 * group is cleared.
 */
package com.zallevex.fish_manager.ui.export;

import android.widget.RadioGroup;

import com.zallevex.fish_manager.R;

class ExportTypeListener implements RadioGroup.OnCheckedChangeListener {
    final ExportFormFragment fragment;
    ExportTypeListener(ExportFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == R.id.exportAll){
            fragment.hideDateRange();
        } else {
            fragment.showDateRange();
        }
    }
}
