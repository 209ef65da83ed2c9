/*
 * Robolectric tests for reminders: saving them through the create form, the alarms they schedule,
 * what a fired alarm does, rescheduling after boot, and the list reached from the drawer. Records
 * are read back through the ReminderAdapter singleton, and each reminder is found by its title.
 * Alarms come from ShadowAlarmManager and are matched to a reminder when their PendingIntent
 * request code equals the reminder's row id. A daily reminder is expected to use an RTC_WAKEUP
 * alarm repeating every day, and a one-shot reminder an ELAPSED_REALTIME_WAKEUP alarm with no
 * interval. Firing, boot and delete tests check both the stored row and the alarm.
 */
package com.zallevex.fish_manager.ui.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ReminderAdapter;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.reminders.alarm.BootReceiver;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The reminder table adapter the tests query directly, to find ids by title and to check
     * stored fields after each action.
     */
    private final ReminderAdapter reminders = ReminderAdapter.getInstance();

    /**
     * The shadow keeps the alarms the app has scheduled and can fire one as if its time came.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fills the new-reminder form (it repeats every day unless switched off) and saves it. */
    private long saveReminder(String title, boolean repeat) {
        // setup runs the form through create, start and resume, so its views and menu exist before
        // the title is typed.
        CreateReminderActivity form = Robolectric.buildActivity(CreateReminderActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.title)).setText(title);
        if (!repeat) {
            // Repeat is on by default, so one click switches it off for a one-shot reminder.
            form.findViewById(R.id.repeat_switch).performClick();
        }
        shadowOf(form).clickMenuItem(R.id.menu_save);
        Ui.idle();
        assertTrue(form.isFinishing());
        // The id is found by title, so titles within a test must differ.
        return idOf(title);
    }

    private long idOf(String title) {
        // The title is bound as a selection argument. try-with-resources closes the cursor, and
        // assertTrue fails the test when no row has that title.
        try (Cursor cursor = reminders.fetchAllRecords("title = ?", new String[]{title}, null)) {
            assertTrue(cursor.moveToFirst());
            return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        }
    }

    /**
     * Returns null when no scheduled alarm carries this id as its request code, which the delete
     * test uses to show an alarm was cancelled.
     */
    private ShadowAlarmManager.ScheduledAlarm alarmOf(long id) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) return alarm;
        }
        return null;
    }

    private static List<String> titles(ReminderListActivity list) {
        RecyclerView recycler = list.findViewById(R.id.name_recycler_view);
        // The RecyclerView creates row views only when measured and laid out; titles are read from
        // those children in display order.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return texts;
    }

    @Test
    public void addingAOneShotAndARepeatingReminderSetsTheirAlarms() {
        // One reminder is saved with repeat on and one with it off, so each alarm kind is checked.
        long daily = saveReminder("Feed fish", true);
        long once = saveReminder("Harvest pond 1", false);

        ShadowAlarmManager.ScheduledAlarm repeating = alarmOf(daily);
        assertEquals(AlarmManager.RTC_WAKEUP, repeating.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, repeating.getIntervalMs());
        // The repeating alarm starts at the next fire time stored on the record, so the row and
        // the alarm agree.
        assertEquals(reminders.getRecord(daily).getNextFireTime(), repeating.getTriggerAtMs());
        ShadowAlarmManager.ScheduledAlarm oneShot = alarmOf(once);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, oneShot.getType());
        // An interval of 0 marks a plain set rather than a repeating alarm.
        assertEquals(0, oneShot.getIntervalMs());
    }

    @Test
    public void aRepeatingReminderStartedInThePastListsItsNextFireTime() {
        CreateReminderActivity form = Robolectric.buildActivity(CreateReminderActivity.class).setup().get();
        // The form's fragment sits in fragment_container. onDateSet is called directly with
        // yesterday's date, as the date picker would call it, with a null picker view.
        CreateReminderFragment fragment = (CreateReminderFragment) form.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ((EditText) form.findViewById(R.id.title)).setText("Feed fish");
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, -1);
        fragment.onDateSet(null, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        shadowOf(form).clickMenuItem(R.id.menu_save);

        long daily = idOf("Feed fish");
        long nextFire = reminders.getRecord(daily).getNextFireTime();
        assertEquals(alarmOf(daily).getTriggerAtMs(), nextFire);
        // The start lies a day back, yet the stored and scheduled next fire time is after now, so
        // a past start is moved forward.
        assertTrue(nextFire > System.currentTimeMillis());
    }

    @Test
    public void aFiredAlarmNotifiesMovesARepeatingReminderOnAndDeletesAOneShotOne() {
        long daily = saveReminder("Feed fish", true);
        long once = saveReminder("Harvest pond 1", false);
        // The daily reminder was set for 9:00 on an earlier day.
        ContentValues start = new ContentValues();
        // The date and time columns are overwritten directly, so the next fire time must be
        // derived from them.
        start.put("date", "1/3/2024");
        start.put("time", "9:00");
        reminders.updateRecord(daily, start);

        // Firing delivers each alarm's PendingIntent. After idling, the test expects two
        // notifications, the daily reminder moved on, and the one-shot row gone.
        alarms().fireAlarm(alarmOf(daily));
        alarms().fireAlarm(alarmOf(once));
        Ui.idle();

        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(2, shown.size());
        assertEquals("Feed fish", shadowOf(shown.get(0)).getContentTitle().toString());
        // The notification's content intent opens HomeActivity.
        assertEquals(HomeActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
        Calendar next = Calendar.getInstance();
        next.setTimeInMillis(reminders.getRecord(daily).getNextFireTime());
        assertTrue(next.after(Calendar.getInstance()));
        // The next fire time keeps the stored 9:00 time of day and lands after now.
        assertEquals(9, next.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, next.get(Calendar.MINUTE));
        assertNull(reminders.getRecord(once));
    }

    @Test
    public void aBootReschedulesTheActiveReminders() {
        long daily = saveReminder("Feed fish", true);
        long once = saveReminder("Harvest pond 1", false);
        AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Every scheduled alarm is cancelled, so any alarm found afterwards was set by the boot
        // handling.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarmManager.cancel(alarm.operation);
        }
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // The boot broadcast must restore both alarms with the same types and interval they had
        // when saved.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Ui.idle();

        assertEquals(AlarmManager.RTC_WAKEUP, alarmOf(daily).getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarmOf(daily).getIntervalMs());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarmOf(once).getType());
    }

    /** Opens the ⋮ menu of the row with this title and picks one of its items. */
    private static void pickFromRowMenu(ReminderListActivity list, String title, int itemId) {
        // A title that is not on screen gives index -1 and no row, so the click that follows
        // throws.
        RecyclerView recycler = list.findViewById(R.id.name_recycler_view);
        View row = recycler.getChildAt(titles(list).indexOf(title));
        row.findViewById(R.id.options_menu).performClick();
        // The item comes from a PopupMenu inflated here from the same menu resource and goes
        // straight to the row's view holder, as a tap on that item would.
        PopupMenu menu = new PopupMenu(list, row);
        menu.inflate(R.menu.remider_context_menu);
        ((ReminderRecyclerAdapter.ItemViewHolder) recycler.getChildViewHolder(row))
                .onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    @Test
    public void theDrawerListSearchesEditsAndDeletesRemindersWithTheirAlarms() {
        long daily = saveReminder("Feed fish", true);
        long once = saveReminder("Harvest pond 1", false);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_reminders, 0);
        // The drawer's reminders item must start ReminderListActivity; the list is then built from
        // that intent.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ReminderListActivity.class.getName(), started.getComponent().getClassName());
        ReminderListActivity list = Robolectric.buildActivity(ReminderListActivity.class, started).setup().get();
        assertEquals(2, titles(list).size());
        Ui.idle();
        SearchView search = (SearchView) ((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search).getActionView();
        // "harv" keeps only "Harvest pond 1", so the filter matches a lowercase part of the title.
        // The empty query brings both rows back.
        search.setQuery("harv", false);
        assertEquals(List.of("Harvest pond 1"), titles(list));
        search.setQuery("", false);

        // The show_note item opens the edit form, and its intent is read from the application
        // shadow.
        pickFromRowMenu(list, "Feed fish", R.id.show_note);
        CreateReminderActivity form = Robolectric.buildActivity(CreateReminderActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.title)).setText("Feed fish twice");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // Saving the edit changes the title under the same id instead of adding a row.
        assertEquals("Feed fish twice", reminders.getRecord(daily).getTitle());

        // A new list activity is built so its rows show the edited title.
        list = Robolectric.buildActivity(ReminderListActivity.class).setup().get();
        pickFromRowMenu(list, "Harvest pond 1", R.id.delete);
        Ui.confirm();
        // Deleting the one-shot row also cancels its alarm, while the daily alarm stays.
        assertNull(reminders.getRecord(once));
        assertNull(alarmOf(once));
        assertNotNull(alarmOf(daily));
        // The daily reminder is still there to restore after a reboot.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                app.getPackageManager().getComponentEnabledSetting(new ComponentName(app, BootReceiver.class)));
    }
}
