/*
 * Reacts to a site choice on the income form by building a new pond spinner adapter for that site.
 * When an existing income is being edited, it also preselects the pond saved on that income. A
 * site uid of default clears the pond spinner instead.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;
import app.util.PondSpinnerAdapter;

import com.zallevex.fish_manager.R;

class IncomeSiteSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateIncomeFragment fragment;

    IncomeSiteSelectListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {

        // The site spinner's items are cursors, so the item at the chosen position is the site row
        // itself.
        android.database.Cursor cursor = (android.database.Cursor) fragment.siteSpinner.getAdapter().getItem(position);

        String name = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        FormHelper.validateSpinnerDefault(name, fragment.siteSpinner);

        if ("default".equals(name)) {
            fragment.pondSpinner.setAdapter(null);
        } else {
            androidx.cursoradapter.widget.ResourceCursorAdapter adapter = new PondSpinnerAdapter(fragment.getActivity(), R.layout.spinner_dropdown_item, name);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fragment.pondSpinner.setAdapter(adapter);
            // This branch runs only when editing an income. Its pond_id is looked up by uid among
            // the rows of the pond adapter just set, and that position is selected. A blank
            // pond_id keeps the default selection, and the income cursor is closed in both cases.
            if (fragment.incomeUid != null) {
                android.database.Cursor exactIncome = fragment.incomeAdapter.getIncome(fragment.incomeUid);
                if (exactIncome != null) {
                    String pond_id = exactIncome.getString(exactIncome.getColumnIndexOrThrow("pond_id"));
                    if (!FormHelper.isBlank(pond_id)) {
                        int selected_pond_position = FormHelper.findCursorPosition(fragment.pondSpinner,
                                "uid", pond_id);
                        fragment.pondSpinner.setSelection(selected_pond_position);
                    }
                    exactIncome.close();
                }
            }
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
