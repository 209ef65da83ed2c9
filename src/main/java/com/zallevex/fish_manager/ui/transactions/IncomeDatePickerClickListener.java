/*
 * Shows a date picker that starts at the fragment's shared calendar date and reports the user's
 * choice to the supplied OnDateSetListener.
 */
package com.zallevex.fish_manager.ui.transactions;

class IncomeDatePickerClickListener implements android.view.View.OnClickListener {
    final CreateIncomeFragment fragment;
    final android.app.DatePickerDialog.OnDateSetListener listener;

    IncomeDatePickerClickListener(CreateIncomeFragment fragment,
                                  android.app.DatePickerDialog.OnDateSetListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onClick(android.view.View v) {
        android.app.DatePickerDialog dpDialog = new android.app.DatePickerDialog(fragment.requireContext(), listener,
                fragment.calendar.get(java.util.Calendar.YEAR), fragment.calendar.get(java.util.Calendar.MONTH),
                fragment.calendar.get(java.util.Calendar.DAY_OF_MONTH));
        // Capping the picker at the current time stops a future date from being chosen.
        dpDialog.getDatePicker().setMaxDate(new java.util.Date().getTime());
        dpDialog.show();
    }
}
