/*
 * Exercises the site and pond forms by building their screens from intents, typing into the
 * fields, pressing the save menu item, and reading back what the adapters hold. The helpers share
 * one pattern: start passes extras as key and value pairs, save clicks the menu item, and onlyPond
 * requires exactly one pond for a site before building its model. The tests cover adding a record
 * and editing one by uid. They also cover refusing empty required fields and keeping a stored pond
 * dimension when its field is left blank.
 */
package com.zallevex.fish_manager.ui.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.enums.PondType;
import app.model.PondModel;
import app.model.SiteModel;

/**
 * The site and pond forms, driven through their host screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class SitePondFormsTest {

    /**
     * Extras must be an even number of strings, read two at a time as key then value. With no
     * extras the form opens for a new record, as the "New site" and "New pond" titles show.
     */
    private static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The cast needs an AppCompatActivity, because the title is taken from the support action bar
     * rather than the window title.
     */
    private static String title(Activity a) {
        return String.valueOf(((AppCompatActivity) a).getSupportActionBar().getTitle());
    }

    private static void save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.menu_save);
    }

    /**
     * Fails the test unless the site has exactly one pond, then builds the model from that row.
     * Try-with-resources closes the cursor even when the count assertion throws.
     */
    private static PondModel onlyPond(String siteUid) {
        try (Cursor c = PondAdapter.getInstance().getAllBySite(siteUid)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return PondAdapter.getInstance().buildModelInstance(c);
        }
    }

    @Test
    public void addSite() {
        Activity form = start(CreateSiteActivity.class);
        assertEquals("New site", title(form));
        // The name is typed with spaces on both sides, and the stored name is expected trimmed: "
        // North farm " becomes "North farm".
        type(form, R.id.name, "  North farm ");
        type(form, R.id.location, "Kisumu");
        type(form, R.id.notes, "near the lake");
        save(form);

        assertTrue(form.isFinishing());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        try (Cursor c = SiteAdapter.getInstance().fetchAllRecords("name")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            SiteModel site = SiteAdapter.getInstance().buildModelInstance(c);
            assertEquals("North farm", site.getName());
            assertEquals("Kisumu", site.getLocation());
            assertEquals("near the lake", site.getNotes());
            // A site created from the form is expected to start as NOT_SYNCED.
            assertEquals("NOT_SYNCED", site.getSyncStatus());
        }
    }

    @Test
    public void emptySiteNameIsRefused() {
        Activity form = start(CreateSiteActivity.class);
        type(form, R.id.location, "Kisumu");
        save(form);

        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.nameLayout)).getError()));
        assertEquals("Fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Ui.count over the site cursor proves nothing was written when the name is refused.
        assertEquals(0, Ui.count(SiteAdapter.getInstance().fetchAllRecords("name")));
    }

    @Test
    public void editSiteThroughItsUid() {
        SiteModel site = Farm.site("North farm", "Kisumu", "2024-03-01");
        // The "siteUid" extra switches the form to edit mode. The title becomes "Edit site" and
        // the fields are filled from the stored record, including the date given to Farm.site.
        Activity form = start(CreateSiteActivity.class, "siteUid", site.getUid());
        assertEquals("Edit site", title(form));
        assertEquals("North farm", text(form, R.id.name));
        assertEquals("2024-03-01", text(form, R.id.date));
        type(form, R.id.name, "South farm");
        save(form);

        assertTrue(form.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        SiteAdapter sites = SiteAdapter.getInstance();
        // The uid is mapped to a row id to read the record back. The location is expected
        // unchanged because it was not retyped, and a count of one shows the save updated the site
        // instead of inserting a second one.
        SiteModel read = sites.getRecord(sites.getID(site.getUid()));
        assertEquals("South farm", read.getName());
        assertEquals("Kisumu", read.getLocation());
        assertEquals(1, Ui.count(sites.fetchAllRecords("name")));
    }

    @Test
    public void addPondToSite() {
        SiteModel site = Farm.site("North farm");
        Activity form = start(CreatePondActivity.class, "siteUid", site.getUid());
        assertEquals("New pond", title(form));
        assertEquals("North farm", text(form, R.id.primary_text));
        type(form, R.id.name, "Pond A");
        ((Spinner) form.findViewById(R.id.typeSpinner)).setSelection(PondType.EARTHEN.ordinal());
        type(form, R.id.length, "12.5");
        type(form, R.id.width, "8");
        save(form);

        assertTrue(form.isFinishing());
        PondModel pond = onlyPond(site.getUid());
        assertEquals("Pond A", pond.getName());
        assertEquals("EARTHEN", pond.getType());
        assertEquals(12.5f, pond.getLength(), 0f);
        assertEquals(8f, pond.getWidth(), 0f);
        // The new pond is tied to the site whose uid came in the "siteUid" extra.
        assertEquals(site.getUid(), pond.getSite().getUid());
    }

    @Test
    public void editPond() {
        SiteModel site = Farm.site("North farm");
        PondModel pond = new PondModel();
        pond.setName("Pond A");
        pond.setSite(site);
        pond.setType("LINER");
        pond.setLength(10f);
        pond.setDateConstructed("2024-04-01");
        pond.setNotes("");
        // The pond is inserted straight through the adapter with type LINER and a length of 10, so
        // the form has stored values to load and keep.
        PondAdapter.getInstance().addRecord(pond, DatabaseAdapter.UpdateMethod.insert);

        Activity form = start(CreatePondActivity.class, "siteUid", site.getUid(), "pondUid", pond.getUid());
        assertEquals("Edit pond", title(form));
        assertEquals("Pond A", text(form, R.id.name));
        Spinner typeSpinner = form.findViewById(R.id.typeSpinner);
        // The stored type string "LINER" is expected to select the spinner position equal to
        // PondType.LINER's ordinal.
        assertEquals(PondType.LINER.ordinal(), typeSpinner.getSelectedItemPosition());
        type(form, R.id.name, "Pond B");
        typeSpinner.setSelection(PondType.CAGE.ordinal());
        type(form, R.id.length, "");
        save(form);

        assertTrue(form.isFinishing());
        PondModel read = onlyPond(site.getUid());
        assertEquals("Pond B", read.getName());
        assertEquals("CAGE", read.getType());
        // A blank dimension leaves the stored one.
        assertEquals(10f, read.getLength(), 0f);
    }

    @Test
    public void pondNeedsNameAndType() {
        SiteModel site = Farm.site("North farm");
        Activity form = start(CreatePondActivity.class, "siteUid", site.getUid());
        // Saving an untouched form must flag both the name field and the type spinner. The
        // spinner's error sits on its selected row view, which the test casts to TextView.
        save(form);

        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.nameLayout)).getError()));
        TextView typeRow = (TextView) ((Spinner) form.findViewById(R.id.typeSpinner)).getSelectedView();
        assertNotNull(typeRow.getError());
        assertFalse(form.isFinishing());

        // With a name but still no type the save is refused again, so no pond row exists for the
        // site.
        type(form, R.id.name, "Pond A");
        save(form);
        assertFalse(form.isFinishing());
        assertEquals(0, Ui.count(PondAdapter.getInstance().getAllBySite(site.getUid())));
    }
}
