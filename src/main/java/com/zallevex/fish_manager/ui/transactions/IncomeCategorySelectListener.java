/*
 * Reads the uid of the category row chosen in the income form's category spinner and passes it to
 * the spinner's default check. Nothing else on the form changes.
 */
package com.zallevex.fish_manager.ui.transactions;

class IncomeCategorySelectListener implements android.widget.AdapterView.OnItemSelectedListener {
    final CreateIncomeFragment fragment;

    IncomeCategorySelectListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> parent, android.view.View view, int position, long id) {
        // The adapter's items are cursors on the chosen row, so the uid column is read straight
        // from the item.
        android.database.Cursor cursor = (android.database.Cursor) fragment.categorySpinner.getAdapter().getItem(position);
        String name = cursor.getString(cursor.getColumnIndexOrThrow("uid"));

        app.util.FormHelper.validateSpinnerDefault(name, fragment.categorySpinner);
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> parent) {

    }
}
