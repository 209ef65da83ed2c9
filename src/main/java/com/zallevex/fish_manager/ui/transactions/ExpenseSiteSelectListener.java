/*
 * Reacts to a site choice on the expense form by building a new pond spinner adapter for that
 * site. When an existing expense is being edited, it then preselects the pond saved on that
 * expense. A site uid of default clears the pond spinner instead.
 */
package com.zallevex.fish_manager.ui.transactions;

import app.util.FormHelper;
import app.util.PondSpinnerAdapter;

import com.zallevex.fish_manager.R;

class ExpenseSiteSelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateExpenseFragment fragment;

    ExpenseSiteSelectListener(CreateExpenseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // The spinner's items are cursors, so the item at the chosen position is the site row and
        // its uid is read directly.
        android.database.Cursor cursor = (android.database.Cursor) fragment.siteSpinner.getAdapter().getItem(position);
        String name = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        app.util.FormHelper.validateSpinnerDefault(name, fragment.siteSpinner);

        if ("default".equals(name)) {
            fragment.pondSpinner.setAdapter(null);
        } else {
            androidx.cursoradapter.widget.ResourceCursorAdapter adapter = new PondSpinnerAdapter(fragment.getActivity(), R.layout.spinner_dropdown_item, name);
            adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            fragment.pondSpinner.setAdapter(adapter);
            // This branch runs only when editing an expense. The saved row supplies pond_id, and
            // the cursor is closed as soon as that value is read. The pond's position is then
            // looked up by uid in the adapter just set, and a blank pond_id leaves the spinner's
            // default selection.
            if (fragment.expenseUid != null) {
                android.database.Cursor exactExpense = fragment.expenseAdapter.getExpense(fragment.expenseUid);
                if (exactExpense != null) {
                    String pond_id = exactExpense.getString(exactExpense.getColumnIndexOrThrow("pond_id"));
                    exactExpense.close();
                    if (!FormHelper.isBlank(pond_id)) {
                        int selected_pond_position = FormHelper.findCursorPosition(fragment.pondSpinner,
                                "uid", pond_id);
                        fragment.pondSpinner.setSelection(selected_pond_position);
                    }
                }
            }
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
