/*
 * Drives the task form through CreateTaskActivity and checks the saved tasks through TaskAdapter.
 * Before each test, addSiteWithPond seeds one site holding one pond. The form's site and pond
 * spinners stay hidden until their flag spinners are set, so pickSiteAndPond follows that order.
 * Tasks are created fresh, edited through "taskUid", or duplicated with the "duplicated" extra. A
 * duplicate saves a new record and leaves the source unchanged.
 */
package com.zallevex.fish_manager.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.sites.CreatePondActivity;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.model.TaskModel;
import app.model.PondModel;
import app.model.SiteModel;

/**
 * The task form, driven through CreateTaskActivity as a user does: name, date picker, the site and
 * pond flags, then the site and pond spinners.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskFormTest {

    /**
     * Both fields are reseeded before every test and are used by pickSiteAndPond, addTask and the
     * uid checks.
     */
    private SiteModel site;
    private PondModel pond;

    @Before
    public void addSiteWithPond() {
        site = Farm.site("North farm");
        pond = Farm.pond(site, "Pond A");
    }

    /**
     * Extras must be an even number of strings, read as key then value, and are packed into an
     * intent for the other overload.
     */
    private static Activity start(String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTaskActivity.class);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return start(intent);
    }

    /**
     * Ui.idle runs after setup, so the assertions that follow read the form only after that
     * pending work has run.
     */
    private static Activity start(Intent intent) {
        Activity form = Robolectric.buildActivity(CreateTaskActivity.class, intent).setup().get();
        Ui.idle();
        return form;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String title(Activity a) {
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
    }

    /**
     * Ui.idle follows each selection because later steps read views that the selection is expected
     * to reveal.
     */
    private static void select(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        Ui.idle();
    }

    /**
     * Assumes the spinner's selected view is a TextView and returns the label it shows.
     */
    private static String selectedText(Activity a, int spinnerId) {
        return ((TextView) ((Spinner) a.findViewById(spinnerId)).getSelectedView()).getText().toString();
    }

    private static void save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.menu_save);
    }

    /** Picks the date through the form's own picker. */
    private static void pickDate(Activity a, LocalDate day) {
        a.findViewById(R.id.date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Joda months run 1 to 12 but DatePicker months run 0 to 11, so May (5) is passed as 4.
        picker.getDatePicker().updateDate(day.getYear(), day.getMonthOfYear() - 1, day.getDayOfMonth());
        // The date is confirmed through the positive button, so it reaches the form the same way a
        // user's choice would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Ui.idle();
    }

    /** Site flag YES, the site, pond flag YES, the pond: each shows the next; "+" adds a pond. */
    private void pickSiteAndPond(Activity a) {
        assertEquals(View.GONE, a.findViewById(R.id.siteSpinner).getVisibility());
        // Position 1 is the YES option of each flag. With one site and one pond seeded, it also
        // selects them in the site and pond spinners, and the saved task is later checked to point
        // to them.
        select(a, R.id.feedSpecificToSiteSpinner, 1);
        select(a, R.id.siteSpinner, 1);
        select(a, R.id.feedSpecificToPondSpinner, 1);
        assertEquals(View.VISIBLE, a.findViewById(R.id.pondLayout).getVisibility());
        select(a, R.id.pondSpinner, 1);
        // "+" opens the pond form for the chosen site.
        a.findViewById(R.id.addPondBtn).performClick();
        Intent addPond = shadowOf(a).getNextStartedActivity();
        assertEquals(CreatePondActivity.class.getName(), addPond.getComponent().getClassName());
        assertEquals(site.getUid(), addPond.getStringExtra("siteUid"));
    }

    /**
     * Reads every task in the cursor's order. The first test's comparison relies on that order
     * being newest date first.
     */
    private static List<TaskModel> tasks() {
        TaskAdapter tasks = TaskAdapter.getInstance();
        List<TaskModel> list = new ArrayList<>();
        try (Cursor c = tasks.fetchAllRecords()) {
            while (c.moveToNext()) list.add(tasks.buildModelInstance(c));
        }
        return list;
    }

    /**
     * Inserts a task straight through the adapter: status DONE, both flags YES, dated "2024-05-02"
     * and linked to the seeded site and pond.
     */
    private TaskModel addTask(String name) {
        TaskModel task = new TaskModel();
        task.setName(name);
        task.setDate("2024-05-02");
        task.setNotes("net the fry");
        task.setPlanStatus("DONE");
        task.setSpecificToSite("YES");
        task.setSpecificToPond("YES");
        task.setSite(site);
        task.setPond(pond);
        TaskAdapter.getInstance().addRecord(task, DatabaseAdapter.UpdateMethod.insert);
        return task;
    }

    @Test
    public void addFutureAndPastTasksWithSiteAndPond() {
        // The dates sit ten days after and ten days before today. The plan spinner is expected to
        // default to "Planned" for the future date and "Done" for the past one. Each array holds
        // the name, the date, the stored status and the label shown.
        LocalDate later = new LocalDate().plusDays(10);
        LocalDate earlier = new LocalDate().minusDays(10);
        String[][] added = {{"Feed check", later.toString(), "PLANNED", "Planned"},
                {"Harvest", earlier.toString(), "DONE", "Done"}};
        for (String[] task : added) {
            Activity form = start();
            assertEquals("New task", title(form));
            type(form, R.id.name, task[0]);
            pickDate(form, LocalDate.parse(task[1]));
            assertEquals(task[3], selectedText(form, R.id.planSpinner));
            pickSiteAndPond(form);
            save(form);
            assertTrue(form.isFinishing());
            assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        }

        List<TaskModel> saved = tasks();
        assertEquals(2, saved.size());
        for (int i = 0; i < 2; i++) {
            TaskModel read = saved.get(i); // newest date first
            assertEquals(added[i][0], read.getName());
            assertEquals(added[i][1], read.getDate());
            assertEquals(added[i][2], read.getPlanStatus());
            assertEquals("YES", read.getSpecificToSite());
            assertEquals(site.getUid(), read.getSite().getUid());
            assertEquals(pond.getUid(), read.getPond().getUid());
            assertEquals("Pond A", read.getPond().getName());
        }
    }

    @Test
    public void emptyNameIsRefused() {
        Activity form = start();
        pickDate(form, new LocalDate());
        select(form, R.id.feedSpecificToSiteSpinner, 2); // the whole farm
        // The date and the site flag are set, so the refusal comes from the empty name alone and
        // no task is stored.
        save(form);

        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.nameLayout)).getError()));
        assertEquals("Fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, tasks().size());
    }

    @Test
    public void editTaskThroughItsUid() {
        TaskModel task = addTask("Feed check");
        Activity form = start("taskUid", task.getUid());
        assertEquals("Edit task", title(form));
        assertEquals("Feed check", ((EditText) form.findViewById(R.id.name)).getText().toString());
        // Edit mode pre-selects the task's saved site and pond in their spinners.
        assertEquals("North farm", selectedText(form, R.id.siteSpinner));
        assertEquals("Pond A", selectedText(form, R.id.pondSpinner));
        type(form, R.id.name, "Water test");
        type(form, R.id.notes, "pH 7");
        save(form);

        assertTrue(form.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        List<TaskModel> saved = tasks();
        assertEquals(1, saved.size());
        TaskModel read = saved.get(0);
        // The same uid and a count of one show the save updated the task in place.
        assertEquals(task.getUid(), read.getUid());
        assertEquals("Water test", read.getName());
        assertEquals("pH 7", read.getNotes());
        assertEquals(pond.getUid(), read.getPond().getUid());
    }

    @Test
    public void duplicateSavesANewTaskAndKeepsTheOriginal() {
        TaskModel task = addTask("Feed check");
        // Passing the uid together with "duplicated" opens the form titled "New task", filled from
        // the source task.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateTaskActivity.class)
                .putExtra("taskUid", task.getUid()).putExtra("duplicated", true);
        Activity form = start(intent);
        assertEquals("New task", title(form));
        type(form, R.id.name, "Feed check 2");
        save(form);

        assertTrue(form.isFinishing());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        List<TaskModel> saved = tasks();
        assertEquals(2, saved.size());
        TaskAdapter tasks = TaskAdapter.getInstance();
        assertEquals("Feed check", tasks.getRecord(tasks.getID(task.getUid())).getName());
        // The saved order is not relied on here; the copy is whichever task has a different uid.
        // It is expected to keep the source's date, site and pond.
        TaskModel copy = saved.get(0).getUid().equals(task.getUid()) ? saved.get(1) : saved.get(0);
        assertEquals("Feed check 2", copy.getName());
        assertEquals("2024-05-02", copy.getDate());
        assertEquals(site.getUid(), copy.getSite().getUid());
        assertEquals(pond.getUid(), copy.getPond().getUid());
    }
}
