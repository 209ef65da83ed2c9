package com.zallevex.fish_manager.ui.util.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.zallevex.fish_manager.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Asks for a first and a last day between two bounds. The listener gets the first day at
 * midnight and the day after the last day, so that a range ends before its end.
 */
public class DateRangePickerDialogFragment extends DialogFragment {

    public interface DateRangeSelectionListener {
        void onDateRangeSelected(Date start, Date end);
    }

    public static DateRangePickerDialogFragment newInstance(long minMillis, long maxMillis, DateRangeSelectionListener listener) {
        DateRangePickerDialogFragment fragment = new DateRangePickerDialogFragment();
        Bundle bounds = new Bundle();
        bounds.putLong("min_millis", minMillis);
        bounds.putLong("max_millis", maxMillis);
        fragment.setArguments(bounds);
        // A fragment listener is kept as the target fragment, so that it is found again after a
        // rotation. Any other listener is the activity that shows the dialog.
        if (listener instanceof Fragment) {
            fragment.setTargetFragment((Fragment) listener, 0);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DateRangeSelectionListener listener = (DateRangeSelectionListener) (getTargetFragment() != null ? getTargetFragment() : requireActivity());
        long minMillis = requireArguments().getLong("min_millis");
        long maxMillis = requireArguments().getLong("max_millis");
        View view = requireActivity().getLayoutInflater().inflate(R.layout.dialog_date_range, null);
        DatePicker start = view.findViewById(R.id.range_start);
        DatePicker end = view.findViewById(R.id.range_end);
        for (DatePicker picker : new DatePicker[]{start, end}) {
            picker.setMinDate(minMillis);
            picker.setMaxDate(maxMillis);
        }
        return new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.period_custom_date_range)
                .setView(view)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Calendar first = dayOf(start);
                    Calendar afterLast = dayOf(end);
                    afterLast.add(Calendar.DAY_OF_MONTH, 1);
                    listener.onDateRangeSelected(first.getTime(), afterLast.getTime());
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private static Calendar dayOf(DatePicker picker) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return day;
    }
}
