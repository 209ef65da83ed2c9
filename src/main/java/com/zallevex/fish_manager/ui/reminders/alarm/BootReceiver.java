/*
 * Restores reminder alarms after the device boots, since alarms set through AlarmManager do not
 * survive a reboot. On a boot broadcast it reads every row from ReminderAdapter and rebuilds the
 * stored date and time into one shared Calendar. For repeating rows it rolls that time forward
 * past now and saves it as next_fire_time. Active rows are then passed to AlarmReceiver's
 * scheduling methods, which also keep this receiver enabled.
 */
package com.zallevex.fish_manager.ui.reminders.alarm;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.zallevex.fish_manager.db.adapter.ReminderAdapter;

import java.util.Calendar;

public class BootReceiver extends BroadcastReceiver {

    /**
     * Reused for every row: each pass sets month, year, day, hour, minute and second, while
     * milliseconds keep the value getInstance gave at boot.
     */
    private Calendar calendar;
    private ReminderAdapter reminderAdapter = ReminderAdapter.getInstance();
    private int recordId;
    private int day, month, year;
    private int hour, minute;
    private long intervalMillis;
    private String date;
    private String time;
    private String repeat;
    private String repeatType;
    private String repeatNo;
    private String active;
    private String[] dateParts;
    private String[] timeParts;
    private AlarmReceiver alarmReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The host may build a manifest receiver before the Application has made the adapters.
        reminderAdapter = ReminderAdapter.getInstance();

        // Only these two boot actions are handled; any other action does nothing.
        if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED") || "android.intent.action.QUICKBOOT_POWERON".equals(intent.getAction())) {

            calendar = Calendar.getInstance();
            alarmReceiver = new AlarmReceiver();

            // Get all reminders
            Cursor cursor = reminderAdapter.fetchAllRecords();

            try {
            while (cursor.moveToNext()) {
                // Get all the data we need from the records
                String recordUid = cursor.getString(cursor.getColumnIndexOrThrow("uid"));
                recordId = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                repeat = cursor.getString(cursor.getColumnIndexOrThrow("repeat"));
                repeatNo = cursor.getString(cursor.getColumnIndexOrThrow("repeat_no"));
                repeatType = cursor.getString(cursor.getColumnIndexOrThrow("repeat_type"));
                active = cursor.getString(cursor.getColumnIndexOrThrow("active"));
                date = cursor.getString(cursor.getColumnIndexOrThrow("date"));
                time = cursor.getString(cursor.getColumnIndexOrThrow("time"));

                // Split the date and time into their various parts
                dateParts = date.split("/");
                timeParts = time.split(":");

                day = Integer.parseInt(dateParts[0]);
                // Stored months are 1-based, hence the minus one for Calendar's 0-based MONTH
                // below.
                month = Integer.parseInt(dateParts[1]);
                year = Integer.parseInt(dateParts[2]);

                hour = Integer.parseInt(timeParts[0]);
                minute = Integer.parseInt(timeParts[1]);

                // Add the data to the calendar
                calendar.set(Calendar.MONTH, month - 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.DAY_OF_MONTH, day);
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);

                // Determine interval based on repeat type
                switch (repeatType) {
                    // The interval is computed for every row, one-shot rows included, so repeat_no
                    // must parse as an integer for all of them. For example, 4 with "Hour" gives 4
                    // × 3600000 = 14400000 ms.
                    case "Minute":
                        intervalMillis = Integer.parseInt(repeatNo) * 60000L;
                        break;
                    case "Hour":
                        intervalMillis = Integer.parseInt(repeatNo) * 3600000L;
                        break;
                    case "Day":
                        intervalMillis = Integer.parseInt(repeatNo) * 86400000L;
                        break;
                    case "Week":
                        intervalMillis = Integer.parseInt(repeatNo) * 604800000L;
                        break;
                    // Any type other than the four named above counts as 30 days: 2 gives 2 ×
                    // 2592000000 = 5184000000 ms.
                    default: // Month
                        intervalMillis = Integer.parseInt(repeatNo) * 2592000000L; // Approximation
                        break;
                }

                if (repeat.equals("true")) {
                    // Check if base time is in the past
                    Calendar now = Calendar.getInstance();
                    if (calendar.getTimeInMillis() < now.getTimeInMillis()) {

                        // Counts whole intervals already elapsed: base 10:00, now 10:25 and a
                        // 10-minute interval give 2, moving the time to 10:20. A zero interval
                        // makes this division throw.
                        long pastCount = (now.getTimeInMillis() - calendar.getTimeInMillis()) / intervalMillis;
                        calendar.setTimeInMillis(calendar.getTimeInMillis() + pastCount * intervalMillis);

                        // Make sure it's strictly in the future
                        do {
                            // Runs at least once, so 10:20 becomes 10:30, and a time landing
                            // exactly on now also moves on.
                            calendar.setTimeInMillis(calendar.getTimeInMillis() + intervalMillis);
                        } while (calendar.before(now));
                    }
                    // Update record with next firing time
                    ContentValues newData = new ContentValues();
                    newData.put("next_fire_time", calendar.getTimeInMillis());
                    // Keyed by the uid column, and written for inactive repeating rows too.
                    reminderAdapter.updateRecord(recordUid, newData);
                }

                // A repeat value other than "true" or "false" schedules nothing.
                if (active.equals("true")) {
                    if (repeat.equals("true")) {
                        // The calendar is already in the future, so the roll-forward inside
                        // scheduleRepeatingAlarm leaves it as is.
                        alarmReceiver.scheduleRepeatingAlarm(context, calendar, recordId, intervalMillis);
                    }else if(repeat.equals("false")) {
                        alarmReceiver.scheduleExactAlarm(context, calendar, recordId);
                    }
                }
            }
            } finally {
                cursor.close();
            }
        }
    }
}
