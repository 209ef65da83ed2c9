/*
 * Drives the task list screen through Robolectric the way a user would, against two tasks stored
 * before every test. Each test opens the list with startList, which builds the activity and waits
 * until both rows appear. It then clicks menu items, rows and dialogs, and checks the rows shown,
 * the intents started, the dialogs and toasts, and the records read back from TaskAdapter. The
 * helpers rows, row and text all work the same way: find the recycler view by id, then read each
 * row's name TextView or another TextView in a row.
 */
package com.zallevex.fish_manager.ui.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.TaskAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.MediaStoreFake;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.joda.time.LocalDate;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.model.TaskModel;
import app.model.PondModel;
import app.model.SiteModel;

/**
 * The task list: its filters, search, row actions, the PDF and the drawer, driven as a user does.
 * Two tasks: "Feed check" planned in 10 days, "Harvest" done 10 days ago, both on North farm's
 * Pond A.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest {

    /**
     * Kept so tests can look the stored record up again by this object's uid after the screen has
     * changed it.
     */
    private TaskModel feedCheck;
    private TaskModel harvest;

    /**
     * Runs before every test, so each test sees the same two tasks. Dates are relative to today,
     * so "Feed check" is always 10 days ahead and "Harvest" 10 days behind the day the suite runs.
     */
    @Before
    public void addTwoTasks() {
        SiteModel site = Farm.site("North farm");
        PondModel pond = Farm.pond(site, "Pond A");
        feedCheck = addTask("Feed check", new LocalDate().plusDays(10), "PLANNED", site, pond);
        harvest = addTask("Harvest", new LocalDate().minusDays(10), "DONE", site, pond);
    }

    /**
     * Builds a task tied to both the given site and pond, with both specific flags "YES" and empty
     * notes, then inserts it. The date is stored as LocalDate.toString gives it, year-month-day.
     * The returned object is the one inserted, so its uid is the one later used for lookups.
     */
    private static TaskModel addTask(String name, LocalDate date, String plan, SiteModel site, PondModel pond) {
        TaskModel task = new TaskModel();
        task.setName(name);
        task.setDate(date.toString());
        task.setNotes("");
        task.setPlanStatus(plan);
        task.setSpecificToSite("YES");
        task.setSpecificToPond("YES");
        task.setSite(site);
        task.setPond(pond);
        TaskAdapter.getInstance().addRecord(task, DatabaseAdapter.UpdateMethod.insert);
        return task;
    }

    private static TasksListActivity startList() {
        // setup() takes the activity through create, start and resume. The wait for both names
        // keeps every test from reading the list before it has loaded.
        TasksListActivity list = Robolectric.buildActivity(TasksListActivity.class).setup().get();
        Ui.waitForRows(() -> rows(list), "Feed check", "Harvest");
        return list;
    }

    private static TaskModel read(TaskModel task) {
        // Goes from uid to row id to record, so assertions see what is stored rather than the
        // object the test built.
        TaskAdapter tasks = TaskAdapter.getInstance();
        return tasks.getRecord(tasks.getID(task.getUid()));
    }

    /** The names the list's rows show, top to bottom (none while the empty text shows). */
    private static List<String> rows(Activity a) {
        return Ui.rows(a.findViewById(R.id.item_recycler_view), R.id.name);
    }

    private static View row(Activity a, String name) {
        return Ui.row(a.findViewById(R.id.item_recycler_view), R.id.name, name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void filter(Activity a, int itemId, String... names) {
        // Waits for exactly the given names after the click; with no names, the filter is expected
        // to leave the list empty.
        shadowOf(a).clickMenuItem(itemId);
        Ui.waitForRows(() -> rows(a), names);
    }

    @Test
    public void eachTaskShowsUnderItsStatusWithSiteAndPond() {
        TasksListActivity list = startList();
        View row = row(list, "Feed check");
        assertEquals("North farm", text(row, R.id.site));
        assertEquals("Pond A", text(row, R.id.pond));
        // The stored status "PLANNED" shows as the display word "Planned".
        assertEquals("Planned", text(row, R.id.plan));

        // Done leaves only Harvest. Planned then shows Feed check rather than nothing, so each
        // status filter replaces the previous one instead of narrowing it further.
        filter(list, R.id.done, "Harvest");
        assertEquals("Done", text(row(list, "Harvest"), R.id.plan));
        assertEquals("Pond A", text(row(list, "Harvest"), R.id.pond));
        filter(list, R.id.planned, "Feed check");
        filter(list, R.id.all_statuses, "Feed check", "Harvest");
    }

    @Test
    public void upcomingPastAndCustomPeriods() {
        TasksListActivity list = startList();
        // Feed check is 10 days ahead, so the 7-day window shows nothing and the 14-day window
        // shows it. Harvest is 10 days past, so the 7-day grouping finds nothing while the 3-month
        // one finds it.
        filter(list, R.id.due_7_days);
        filter(list, R.id.due_14_days, "Feed check");
        filter(list, R.id.group_by_7_days);
        filter(list, R.id.group_by_3_months, "Harvest");
        filter(list, R.id.group_by_all, "Feed check", "Harvest");

        shadowOf(list).clickMenuItem(R.id.group_by_custom);
        Ui.idle();
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        // The range runs from 11 days ago to 10 days ago, which holds Harvest's date and not Feed
        // check's. DatePicker months count from 0, hence getMonthOfYear() - 1 against Joda's
        // 1-based months.
        LocalDate from = new LocalDate().minusDays(11);
        LocalDate to = new LocalDate().minusDays(10);
        ((DatePicker) range.findViewById(R.id.range_start)).updateDate(from.getYear(), from.getMonthOfYear() - 1, from.getDayOfMonth());
        ((DatePicker) range.findViewById(R.id.range_end)).updateDate(to.getYear(), to.getMonthOfYear() - 1, to.getDayOfMonth());
        Ui.confirm();
        Ui.waitForRows(() -> rows(list), "Harvest");
    }

    @Test
    public void searchMatchesNameAndPond() {
        TasksListActivity list = startList();
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // "harv" matches part of a name in a different case, and "pond a" matches the pond of both
        // tasks. Together they show the search covers names and ponds and ignores case.
        search.setQuery("harv", false);
        Ui.waitForRows(() -> rows(list), "Harvest");
        search.setQuery("pond a", false);
        Ui.waitForRows(() -> rows(list), "Feed check", "Harvest");
    }

    @Test
    public void rowOpensTaskForEditAndMenuDuplicates() {
        TasksListActivity list = startList();
        // A plain row click opens CreateTaskActivity for editing, naming the task by its uid in
        // the "taskUid" extra.
        row(list, "Harvest").performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(harvest.getUid(), edit.getStringExtra("taskUid"));

        // Duplicate opens the same form with the same uid plus a true "duplicated" extra.
        Ui.rowMenu(row(list, "Harvest"), R.id.context_menu_duplicate);
        Intent duplicate = shadowOf(list).getNextStartedActivity();
        assertEquals(harvest.getUid(), duplicate.getStringExtra("taskUid"));
        assertTrue(duplicate.getBooleanExtra("duplicated", false));
    }

    @Test
    public void markAsDoneTakesDateAndNotes() {
        TasksListActivity list = startList();
        Ui.rowMenu(row(list, "Feed check"), R.id.context_menu_mark_as_done);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mark as done", String.valueOf(shadowOf(dialog).getTitle()));
        // The dialog's view is a group whose first child is the date field and whose second is the
        // notes field; the test relies on that order.
        ViewGroup fields = (ViewGroup) shadowOf(dialog).getView();
        EditText date = (EditText) fields.getChildAt(0);
        ((EditText) fields.getChildAt(1)).setText("all fed");
        // The date comes from a picker that stops at today.
        date.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate today = new LocalDate();
        // Picks today, the latest day the picker allows.
        picker.getDatePicker().updateDate(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // The picked date fills the field as year-month-day, the same form the task's date is
        // stored in.
        assertEquals(today.toString(), date.getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // Waits for the row to read "Done", then checks the store: status DONE, date moved to
        // today, notes replaced, and sync status NOT_SYNCED.
        Ui.waitUntil(() -> "Done".equals(text(row(list, "Feed check"), R.id.plan)));
        TaskModel done = read(feedCheck);
        assertEquals("DONE", done.getPlanStatus());
        assertEquals(today.toString(), done.getDate());
        assertEquals("all fed", done.getNotes());
        assertEquals("NOT_SYNCED", done.getSyncStatus());
    }

    @Test
    public void deleteRemovesUnsyncedTaskAndRefusesSyncedOne() {
        TasksListActivity list = startList();
        Ui.rowMenu(row(list, "Feed check"), R.id.context_menu_delete);
        assertEquals("Delete task", Ui.dialogTitle());
        Ui.confirm();
        Ui.waitForRows(() -> rows(list), "Harvest");
        // getID gives -1 once no record has that uid.
        assertEquals(-1, TaskAdapter.getInstance().getID(feedCheck.getUid()));

        // A sync_status of "EDITED" makes Harvest count as synced for the delete rule. reset()
        // clears the earlier delete dialog, so the null check below can only see a dialog from
        // this click.
        ContentValues synced = new ContentValues();
        synced.put("sync_status", "EDITED");
        TaskAdapter.getInstance().updateRecord(harvest.getUid(), synced);
        ShadowAlertDialog.reset();
        Ui.rowMenu(row(list, "Harvest"), R.id.context_menu_delete);
        // No confirmation opens; a toast refuses instead and the record keeps its name.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("A synced record cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertEquals("Harvest", read(harvest).getName());
    }

    @Test
    public void tasksPdfAsksForStorageThenHoldsTheTasks() throws Exception {
        // Installed before the list starts, so the PDF is written into the fake store.
        MediaStoreFake store = MediaStoreFake.install();
        TasksListActivity list = startList();

        shadowOf(list).clickMenuItem(R.id.print_pdf);
        // Asking for the PDF first requests a permission with request code 200, and nothing is
        // written until it is granted.
        assertEquals(200, shadowOf(list).getLastRequestedPermission().requestCode);
        assertTrue(store.uris().isEmpty());
        Ui.grantAskedPermissions(list);

        // After the grant, the PDF text holds both task names with their farm and pond, and an
        // intent of type application/pdf starts.
        String text = store.lastPdfText();
        assertTrue(text, text.contains("Feed check") && text.contains("Harvest")
                && text.contains("North farm") && text.contains("Pond A"));
        assertEquals("application/pdf", shadowOf(list).getNextStartedActivity().getType());
    }

    @Test
    public void drawerOpensTaskListWhoseButtonAdds() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_tasks, 0));

        // The list is built from the intent the drawer started, so this checks the drawer route
        // leads to a screen titled "Tasks". The floating button then opens CreateTaskActivity with
        // no "taskUid", so it creates a new task rather than editing one.
        Intent open = shadowOf(home).getNextStartedActivity();
        TasksListActivity list = Robolectric.buildActivity(TasksListActivity.class, open).setup().get();
        assertEquals("Tasks", String.valueOf(list.getSupportActionBar().getTitle()));
        list.findViewById(R.id.fab_new).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(CreateTaskActivity.class.getName(), add.getComponent().getClassName());
        assertFalse(add.hasExtra("taskUid"));
    }
}
