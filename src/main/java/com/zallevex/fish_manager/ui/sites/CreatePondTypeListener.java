/*
 * Re-runs the pond type check each time a spinner entry is selected.
 */
package com.zallevex.fish_manager.ui.sites;

import android.view.View;
import android.widget.AdapterView;

import app.util.FormHelper;

class CreatePondTypeListener implements AdapterView.OnItemSelectedListener
{

    final CreatePondFragment fragment;

    CreatePondTypeListener(CreatePondFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        // Compares the name() of the fragment's selected type enum with the literal DEFAULT, and
        // passes typeSpinner as the widget being checked.
        FormHelper.validateSpinnerEquals(fragment.getSelectedType().name(),
                                         "DEFAULT",
                                         fragment.typeSpinner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
