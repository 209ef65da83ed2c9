/*
 * Copies the picked year, month and day into the fragment's shared calendar, then has the fragment
 * refill its date field from it.
 */
package com.zallevex.fish_manager.ui.transactions;

class IncomeDateSetListener implements android.app.DatePickerDialog.OnDateSetListener {
    final CreateIncomeFragment fragment;

    IncomeDateSetListener(CreateIncomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
        fragment.calendar.set(java.util.Calendar.YEAR, year);
        // DatePicker and Calendar both count months from zero, so the month is stored without
        // adjustment.
        fragment.calendar.set(java.util.Calendar.MONTH, month);
        fragment.calendar.set(java.util.Calendar.DAY_OF_MONTH, dayOfMonth);
        fragment.fillDateToday(fragment.date);
    }
}
