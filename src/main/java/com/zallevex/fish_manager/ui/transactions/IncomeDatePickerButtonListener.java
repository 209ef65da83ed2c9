/*
 * Opens a date picker that starts at the date held in the fragment's shared calendar, and hands
 * the picked date to the OnDateSetListener given at construction.
 */
package com.zallevex.fish_manager.ui.transactions;

class IncomeDatePickerButtonListener implements android.view.View.OnClickListener {
    final CreateIncomeFragment fragment;
    final android.app.DatePickerDialog.OnDateSetListener listener;

    IncomeDatePickerButtonListener(CreateIncomeFragment fragment,
                                   android.app.DatePickerDialog.OnDateSetListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(android.view.View v) {
        android.app.DatePickerDialog dpDialog = new android.app.DatePickerDialog(fragment.requireContext(), listener,
                fragment.calendar.get(java.util.Calendar.YEAR), fragment.calendar.get(java.util.Calendar.MONTH),
                fragment.calendar.get(java.util.Calendar.DAY_OF_MONTH));
        // The maximum is the current moment, so days after today cannot be picked.
        dpDialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
        dpDialog.show();
    }
}
