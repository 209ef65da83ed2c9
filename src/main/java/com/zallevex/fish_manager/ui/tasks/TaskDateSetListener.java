/*
 * Stores a date picked in the task dialog in the adapter's shared calendar and writes it into the
 * dialog's date field through FormHelper.
 */
package com.zallevex.fish_manager.ui.tasks;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

import app.util.FormHelper;

import com.zallevex.fish_manager.ui.tasks.TasksListFragment.RecyclerAdapter;

class TaskDateSetListener implements DatePickerDialog.OnDateSetListener {

    final EditText dateText;
    final RecyclerAdapter adapter;

    TaskDateSetListener(RecyclerAdapter adapter, EditText dateText) {
        this.adapter = adapter;
        this.dateText = dateText;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Only the year, the zero-based month and the day change; the calendar's time of day stays
        // as it was.
        adapter.calendar.set(Calendar.YEAR, year);
        adapter.calendar.set(Calendar.MONTH, monthOfYear);
        adapter.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        FormHelper.setDateText(dateText, adapter.calendar);
    }
}
