/*
 * Opens a date picker for a task row at the adapter's shared calendar date and allows only today
 * or earlier; the chosen date goes to the given listener, such as TaskDateSetListener.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class TaskDateClickListener implements View.OnClickListener {

    final DatePickerDialog.OnDateSetListener listener;
    final RecyclerAdapter adapter;
    final Context context;

    TaskDateClickListener(RecyclerAdapter adapter, Context context, DatePickerDialog.OnDateSetListener listener) {
        this.adapter = adapter;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The calendar belongs to the adapter, so every row's picker opens at the last date set
        // from any row, not at that row's own date.
        DatePickerDialog datePickerDialog =
                new DatePickerDialog(
                        context,
                        listener,
                        adapter.calendar.get(Calendar.YEAR),
                        adapter.calendar.get(Calendar.MONTH),
                        adapter.calendar.get(Calendar.DAY_OF_MONTH));

        // Disable future dates
        datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        datePickerDialog.show();
    }
}
