/*
 * Reads the uid of the pond chosen in the income form's pond spinner and runs the spinner's
 * default check on it.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;

class IncomePondSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateIncomeFragment fragment;

    IncomePondSelectListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // Items are cursors on the chosen pond row, so the uid column is read directly from the
        // item.
        android.database.Cursor cursor = (android.database.Cursor) fragment.pondSpinner.getAdapter().getItem(position);
        String name = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        FormHelper.validateSpinnerDefault(name, fragment.pondSpinner);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
