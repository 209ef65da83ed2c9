/*
 * Responds to a site choice on the fish reduction form. The row's uid is checked against the
 * default entry. On "default" the pond section is hidden and its adapter removed; otherwise the
 * section is shown and given a new pond adapter built for that site. When the fragment has a
 * reduction uid, that record's stored pond is looked up and preselected once the new adapter is in
 * place.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;
import app.util.PondSpinnerAdapter;

import androidx.cursoradapter.widget.ResourceCursorAdapter;

import com.zallevex.fish_manager.R;

class CreateFishReductionSiteSelectedListener implements AdapterView.OnItemSelectedListener {
    final CreateFishReductionFragment fragment;

    CreateFishReductionSiteSelectedListener(CreateFishReductionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Cursor cursor = (Cursor) fragment.siteSpinner.getAdapter().getItem(position);
        String uid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
        FormHelper.validateSpinnerDefault(uid, fragment.siteSpinner);
        if ("default".equals(uid)) {
            FormHelper.hideViewGroup(fragment.pondLayout);
            // Removing the adapter drops the old site's ponds, so no pond from a previous site
            // stays selected.
            fragment.pondSpinner.setAdapter(null);
        } else {
            FormHelper.showViewGroup(fragment.pondLayout);
            // A new adapter is built on each site choice, keyed by the site uid, so the list holds
            // only that site's ponds.
            ResourceCursorAdapter adapter = new PondSpinnerAdapter(fragment.getActivity(), R.layout.spinner_dropdown_item, uid);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fragment.pondSpinner.setAdapter(adapter);
            // When editing, preselect the stored pond
            if (fragment.fishReductionUid != null) {
                Cursor result = fragment.fishReductionAdapter.getFishReduction(fragment.fishReductionUid);
                if (result != null) {
                    String pondUID = result.getString(result.getColumnIndexOrThrow("pond_id"));
                    // The position is searched among the rows of the adapter just installed, so
                    // this lookup must come after setAdapter.
                    int position2 = FormHelper.findCursorPosition(fragment.pondSpinner, "uid", pondUID);
                    fragment.pondSpinner.setSelection(position2);
                    // This is a separate cursor from the spinner's own and is closed only on the
                    // non-null path, where it was used.
                    result.close();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
