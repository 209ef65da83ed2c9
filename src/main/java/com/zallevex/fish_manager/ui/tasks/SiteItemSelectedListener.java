/*
 * When a site is chosen on the task form, validates it and either clears the pond spinner for the
 * "default" entry or loads that site's ponds into it. When the form is editing an existing task,
 * it then selects the task's saved pond again, so the pond choice survives the adapter swap.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;
import app.util.PondSpinnerAdapter;

import com.zallevex.fish_manager.R;

class SiteItemSelectedListener implements AdapterView.OnItemSelectedListener {

    final CreateTaskFragment fragment;

    SiteItemSelectedListener(CreateTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Cursor cr = (Cursor) fragment.siteSpinner.getAdapter().getItem(position);
        String siteUid = cr.getString(cr.getColumnIndexOrThrow("uid"));

        FormHelper.validateSpinnerDefault(siteUid, fragment.siteSpinner);

        // For the "default" uid a null adapter is set, which leaves the pond spinner with no rows.
        if ("default".equals(siteUid)) {
            fragment.pondSpinner.setAdapter(null);
        } else {
            androidx.cursoradapter.widget.ResourceCursorAdapter spinnerAdapter = new PondSpinnerAdapter(fragment.getActivity(), R.layout.spinner_dropdown_item, siteUid);
            spinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fragment.pondSpinner.setAdapter(spinnerAdapter);
            // A new adapter resets the spinner's selection, so for an update the saved pond has to
            // be looked up and selected again.
            if (fragment.taskUid != null) { // Means is update
                Cursor cursor = fragment.taskAdapter.getTask(fragment.taskUid);
                if (cursor != null) {
                    String pondId = cursor.getString(cursor.getColumnIndexOrThrow("pond_id"));
                    // A blank pond_id skips the reselection and keeps whatever row the spinner
                    // selected on its own.
                    if (!FormHelper.isBlank(pondId)) {
                        int pondItemPosition = FormHelper.findCursorPosition(fragment.pondSpinner, "uid", pondId);
                        fragment.pondSpinner.setSelection(pondItemPosition);
                    }
                    cursor.close();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
