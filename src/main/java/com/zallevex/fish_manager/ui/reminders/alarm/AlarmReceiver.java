package com.zallevex.fish_manager.ui.reminders.alarm;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.SystemClock;

import androidx.core.app.NotificationCompat;

import app.model.ReminderModel;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ReminderAdapter;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import java.util.Calendar;

/**
 * Receives the alarm broadcasts, each carrying a "Reminder_ID" extra, and turns them into
 * notifications. It also holds the scheduling helpers that BootReceiver calls. Scheduling enables
 * BootReceiver, and cancelling the last remaining reminder disables it.
 */
public class AlarmReceiver extends BroadcastReceiver {

    PendingIntent pendingIntent;
    AlarmManager alarmManager;
    ReminderAdapter reminderAdapter = ReminderAdapter.getInstance();

    /**
     * The record's repeat field holds "true" for repeating and "false" for one-shot reminders. Any
     * other value is neither rescheduled nor deleted. For repeating reminders, the date is
     * d/M/yyyy and the time H:mm.
     */
    public void showNotification(int notificationId, String title, String body, ReminderModel record, Context context) {

        // Opens the home screen when the notification is tapped
        Intent newIntent = new Intent(context, HomeActivity.class);
        // Using the reminder id as the request code keeps each reminder's tap intent separate.
        PendingIntent contentIntent = PendingIntent.getActivity(context, notificationId, newIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id must match the one given to the builder below. Creating a channel
            // that already exists does not change the importance the user has seen.
            NotificationChannel notificationChannel = new NotificationChannel("fish_manager_id", "Poultry Manager Channel", importance);
            notificationManager.createNotificationChannel(notificationChannel);

        }
        Notification notification = new NotificationCompat.Builder(context, "fish_manager_id")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setTicker(title)
                .setContentText(body)
                .setVibrate(new long[]{100, 250})
                .setLights(Color.YELLOW, 500, 5000)
                .setContentIntent(contentIntent)
                .setOnlyAlertOnce(true)
                .setAutoCancel(true)
                .build();

        // For a repeating reminder (i.e, date is true), we set a new alarm to make it recur
        if (record.getRepeat().equals("true")) {
            String date_string = record.getDate();
            String time_string = record.getTime();
            String repeat_type = record.getRepeatType();
            String repeat_no = record.getRepeatNo();

            // The date is split day first and the time as 24-hour. Missing parts throw
            // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
            String[] dateParts = date_string.split("/");
            String[] timeParts = time_string.split(":");
            long intervalMillis = 0;

            int day = Integer.parseInt(dateParts[0]);
            int month = Integer.parseInt(dateParts[1]);
            int year = Integer.parseInt(dateParts[2]);


            int hour24hrs = Integer.parseInt(timeParts[0]);
            int minute = Integer.parseInt(timeParts[1]);
            // Starts from now, so fields not set below, such as milliseconds, keep their current
            // values. Calendar months are zero-based, hence month - 1.
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour24hrs);
            calendar.set(Calendar.MINUTE, minute);
            calendar.set(Calendar.SECOND, 0);

            // Determine interval based on repeat type
            switch (repeat_type) {
                case "Minute":
                    // For example, repeat_no "15" gives 15 * 60000 = 900000 ms.
                    intervalMillis = Integer.parseInt(repeat_no) * 60000L;
                    break;
                case "Hour":
                    intervalMillis = Integer.parseInt(repeat_no) * AlarmManager.INTERVAL_HOUR;
                    break;
                case "Day":
                    intervalMillis = Integer.parseInt(repeat_no) * AlarmManager.INTERVAL_DAY;
                    break;
                case "Week":
                    intervalMillis = Integer.parseInt(repeat_no) * 604800000L;
                    break;
                // Any unrecognised type falls here as a 30-day month (30 * 86400000). A repeat_no
                // of "0" gives an interval of 0, and the division below then throws.
                default: // Month
                    intervalMillis = Integer.parseInt(repeat_no) * 2592000000L; // Approximation
                    break;
            }

            // Check if base time is in the past
            Calendar now = Calendar.getInstance();
            if (calendar.getTimeInMillis() < now.getTimeInMillis()) {

                // Skips whole missed intervals. Example: base 10:00, now 10:47, interval 15 min
                // gives pastCount 3, so the base moves to 10:45.
                long pastCount = (now.getTimeInMillis() - calendar.getTimeInMillis()) / intervalMillis;
                calendar.setTimeInMillis(calendar.getTimeInMillis() + pastCount * intervalMillis);

                System.out.println("Base time: " + calendar.getTime());

                // Make sure it's strictly in the future
                do {
                    calendar.setTimeInMillis(calendar.getTimeInMillis() + intervalMillis);
                } while (calendar.before(now));
            }
            // Update record with next firing time
            ContentValues newData = new ContentValues();
            // Stored as epoch milliseconds.
            newData.put("next_fire_time", calendar.getTimeInMillis());
            reminderAdapter.updateRecord(record.getId(), newData);
        }
        notificationManager.notify(notificationId, notification);

        // For one-time reminders (i.e, date is false), we delete the reminder record once it fires
        if (record.getRepeat().equals("false")) {
            // A one-shot record is deleted only after its notification has been posted.
            reminderAdapter.deleteRecord(record.getId());
        }
    }

    /**
     * Cancelling matches the scheduled PendingIntent by request code and intent. Extras are not
     * part of the match.
     */
    public void cancelAlarm(Context context, long id) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        // The long id is truncated to an int request code.
        pendingIntent = PendingIntent.getBroadcast(context, (int) id, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);

        // Disable the BroadcastReceiver once no reminder is left to restore after a reboot
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        try (Cursor remaining = reminderAdapter.fetchAllRecords()) {
            if (remaining.getCount() == 0) {
                pm.setComponentEnabledSetting(receiver,
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                        PackageManager.DONT_KILL_APP);
            }
        }
    }

    /**
     * Schedules a one-shot alarm at the wall-clock time held in the calendar.
     */
    public void scheduleExactAlarm(Context context, Calendar calendar, int id) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        // Passed as a string because onReceive parses it with Integer.parseInt.
        notificationIntent.putExtra("Reminder_ID", Integer.toString(id));
        // FLAG_CANCEL_CURRENT replaces any earlier alarm intent with the same id.
        pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Compute the time difference in milliseconds and get the elapsed time of alert
        Calendar nowCalendar = Calendar.getInstance();
        // Converts the wall-clock target into the elapsed-realtime base. Example: a target 5
        // minutes ahead gives elapsedRealtime() + 300000. A past target gives an already-passed
        // time, so the alarm fires right away.
        long diffInMs = calendar.getTimeInMillis() - nowCalendar.getTimeInMillis();
        long firstDelay = SystemClock.elapsedRealtime() + diffInMs;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Allowed to fire while the device is idle in Doze.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstDelay, pendingIntent);
        } else {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstDelay, pendingIntent);
        }

        // Enable receiver after boot
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    /**
     * Moves the caller's calendar forward in place. When the base is in the past, intervalMillis
     * must be non-zero or the division throws.
     */
    public void scheduleRepeatingAlarm(Context context, Calendar calendar, int id, long intervalMillis) {

        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.putExtra("Reminder_ID", Integer.toString(id));
        pendingIntent = PendingIntent.getBroadcast(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Check if base time is in the past
        Calendar now = Calendar.getInstance();
        if (calendar.getTimeInMillis() < now.getTimeInMillis()) {

            long pastCount = (now.getTimeInMillis() - calendar.getTimeInMillis()) / intervalMillis;
            calendar.setTimeInMillis(calendar.getTimeInMillis() + pastCount * intervalMillis);

            System.out.println("Base time: " + calendar.getTime());

            // Make sure it's strictly in the future
            do {
                calendar.setTimeInMillis(calendar.getTimeInMillis() + intervalMillis);
            } while (calendar.before(now));
        }

        // Set the repeating alarm
        int versionCode = Build.VERSION.SDK_INT;
        // Uses the wall clock, unlike scheduleExactAlarm. From API 19 on, setRepeating deliveries
        // are inexact.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intervalMillis, pendingIntent);

        // Enable receiver after boot
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // The host may build a manifest receiver before the Application has made the adapters.
        reminderAdapter = ReminderAdapter.getInstance();

        // The extra must be present and numeric; a null value throws NumberFormatException.
        int id = Integer.parseInt(intent.getStringExtra("Reminder_ID"));
        ReminderModel record = reminderAdapter.getRecord(id);
        // The record's title is used as the notification title and its message as the body.
        showNotification(id, record.getTitle(), record.getMessage(), record, context);
    }

}
