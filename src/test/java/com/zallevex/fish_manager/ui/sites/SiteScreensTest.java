/*
 * Drives the site list and the single-site screen through Robolectric. Rows are found by their
 * name text in the item recycler, row menus and confirm dialogs go through Ui helpers, and
 * database state is checked through the adapters. Data is seeded with Farm helpers before a screen
 * is built, or entered through the real create form. The PDF tests install a MediaStoreFake to
 * capture the written report. They then check the storage permission request and the premium gate
 * set through WalletApplication.
 */
package com.zallevex.fish_manager.ui.sites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.PondAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.MediaStoreFake;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.model.SiteModel;

/**
 * The site list, the site screen with its tabs, the deletes and the PDF reports, driven as a user
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteScreensTest {

    /**
     * Counts a site's ponds straight from the adapter, independent of what the screen shows, and
     * closes the cursor when done.
     */
    private static int pondCount(String siteUid) {
        try (Cursor c = PondAdapter.getInstance().getAllBySite(siteUid)) {
            return c.getCount();
        }
    }

    private static SiteListActivity startList() {
        return Robolectric.buildActivity(SiteListActivity.class).setup().get();
    }

    /**
     * The uid goes in under "siteUid", the same key the list row's intent is shown to carry.
     */
    private static ShowSiteActivity showSite(String siteUid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSiteActivity.class);
        return Robolectric.buildActivity(ShowSiteActivity.class, intent.putExtra("siteUid", siteUid)).setup().get();
    }

    /** The names the list's rows show, top to bottom (none while the empty text shows). */
    private static List<String> rows(Activity a) {
        return Ui.rows(a.findViewById(R.id.item_recycler_view), R.id.name);
    }

    private static View row(Activity a, String name) {
        return Ui.row(a.findViewById(R.id.item_recycler_view), R.id.name, name);
    }

    @Test
    public void addedSitesAreListedWithoutTheDefaultOne() {
        // The controller is kept so the list can be paused and resumed after the forms save.
        ActivityController<SiteListActivity> screen = Robolectric.buildActivity(SiteListActivity.class).setup();
        SiteListActivity list = screen.get();
        // Each pass presses the add button, builds the create form from the captured intent, names
        // the site and saves it. South farm is added before North farm.
        for (String name : new String[]{"South farm", "North farm"}) {
            list.findViewById(R.id.fab_new).performClick();
            Intent add = shadowOf(list).getNextStartedActivity();
            Activity form = Robolectric.buildActivity(CreateSiteActivity.class, add).setup().get();
            ((EditText) form.findViewById(R.id.name)).setText(name);
            shadowOf(form).clickMenuItem(R.id.menu_save);
        }
        // The list is cycled through pause and resume before its rows are checked, so sites saved
        // while it sat behind the form are expected to appear.
        screen.pause().resume();

        // The rows are expected as North farm then South farm, the reverse of the order they were
        // added in. The new site's pond column shows "0".
        Ui.waitForRows(() -> rows(list), "North farm", "South farm");
        assertEquals("0", ((TextView) row(list, "North farm").findViewById(R.id.ponds)).getText().toString());
    }

    @Test
    public void searchFiltersByName() {
        Farm.site("North farm");
        Farm.site("South farm");
        SiteListActivity list = startList();
        Ui.waitForRows(() -> rows(list), "North farm", "South farm");

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // The lowercase query "sou" is expected to leave only "South farm", so the match ignores
        // case. Passing false changes the query text without submitting it.
        search.setQuery("sou", false);
        Ui.waitForRows(() -> rows(list), "South farm");
    }

    @Test
    public void rowOpensSiteWithItsPondsTab() {
        SiteModel site = Farm.site("North farm");
        Farm.pond(site, "Pond A");
        SiteListActivity list = startList();
        Ui.waitForRows(() -> rows(list), "North farm");
        row(list, "North farm").performClick();

        Intent show = shadowOf(list).getNextStartedActivity();
        // The row's intent must carry the tapped site's uid, and the site screen is built from
        // that same intent.
        assertEquals(site.getUid(), show.getStringExtra("siteUid"));
        ShowSiteActivity screen = Robolectric.buildActivity(ShowSiteActivity.class, show).setup().get();
        assertEquals("North farm", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // The second tab, at index 1, is Ponds; selecting it lists the site's ponds.
        assertEquals("Ponds", String.valueOf(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        Ui.waitForRows(() -> rows(screen), "Pond A");
    }

    @Test
    public void pondIsDeletedFromItsRowMenu() {
        SiteModel site = Farm.site("North farm");
        Farm.pond(site, "Pond A");
        Farm.pond(site, "Pond B");
        ShowSiteActivity screen = showSite(site.getUid());
        Ui.waitForRows(() -> rows(screen), "Pond A", "Pond B");

        // The pond is deleted from its row's context menu and then confirmed. The row must leave
        // the list and the database must keep one pond.
        Ui.rowMenu(row(screen, "Pond A"), R.id.context_menu_delete);
        Ui.confirm();
        Ui.waitForRows(() -> rows(screen), "Pond B");
        assertEquals(1, pondCount(site.getUid()));
    }

    @Test
    public void deletingSiteTakesItsPonds() {
        SiteModel site = Farm.site("North farm");
        Farm.pond(site, "Pond A");
        Farm.site("South farm");
        SiteListActivity list = startList();
        Ui.waitForRows(() -> rows(list), "North farm", "South farm");
        // Before the delete the list's pond column reads "1" for North farm.
        assertEquals("1", ((TextView) row(list, "North farm").findViewById(R.id.ponds)).getText().toString());

        Ui.rowMenu(row(list, "North farm"), R.id.context_menu_delete);
        assertEquals("Delete site", Ui.dialogTitle());
        Ui.confirm();
        Ui.waitForRows(() -> rows(list), "South farm");
        // Deleting the site also removes its ponds from the database, checked by uid after the row
        // is gone.
        assertEquals(0, pondCount(site.getUid()));
    }

    @Test
    public void syncedSiteIsNotDeleted() {
        SiteModel site = Farm.site("North farm");
        ContentValues synced = new ContentValues();
        // Setting sync_status to EDITED is enough for the delete to be refused. After confirming,
        // a toast explains this and the site's uid still resolves to a row id above zero.
        synced.put("sync_status", "EDITED");
        SiteAdapter.getInstance().updateRecord(site.getUid(), synced);
        ShowSiteActivity screen = showSite(site.getUid());

        shadowOf(screen).clickMenuItem(R.id.action_delete_site);
        Ui.confirm();
        assertEquals("A synced record cannot be deleted", ShadowToast.getTextOfLatestToast());
        assertTrue(SiteAdapter.getInstance().getID(site.getUid()) > 0);
    }

    @Test
    public void siteListPdfAsksForStorageThenHoldsTheSites() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        Farm.site("North farm");
        Farm.site("South farm");
        SiteListActivity list = startList();
        Ui.waitForRows(() -> rows(list), "North farm", "South farm");

        shadowOf(list).clickMenuItem(R.id.print_pdf);
        // The first press only asks for storage permission, with request code 200, and nothing is
        // written until the request is granted.
        assertEquals(200, shadowOf(list).getLastRequestedPermission().requestCode);
        assertTrue(store.uris().isEmpty());
        // Once the permission is granted, the report holds both site names and a view intent with
        // the "application/pdf" type is started.
        Ui.grantAskedPermissions(list);

        String text = store.lastPdfText();
        assertTrue(text, text.contains("North farm") && text.contains("South farm"));
        assertEquals("application/pdf", shadowOf(list).getNextStartedActivity().getType());
    }

    @Test
    public void singleSitePdfFromRowMenuNeedsPremiumAndLeavesTheListReport() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        // Storage permission is granted up front, so the premium check is the only gate left.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Farm.site("North farm");
        Farm.site("South farm");
        SiteListActivity list = startList();
        Ui.waitForRows(() -> rows(list), "North farm", "South farm");

        Ui.rowMenu(row(list, "North farm"), R.id.context_menu_pdf);
        // The single-site report from the row menu shows the "Premium feature" dialog and writes
        // no file.
        assertEquals("Premium feature", Ui.dialogTitle());
        assertTrue(store.uris().isEmpty());

        // The toolbar's report is the free one of the whole list.
        ShadowAlertDialog.reset();
        shadowOf(list).clickMenuItem(R.id.print_pdf);
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(store.lastPdfText().contains("South farm"));
    }

    @Test
    public void siteScreenPdfNeedsPremium() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SiteModel site = Farm.site("North farm", "Kisumu", "2024-03-01");
        Farm.pond(site, "Pond A");
        ShowSiteActivity screen = showSite(site.getUid());

        shadowOf(screen).clickMenuItem(R.id.action_pdf);
        assertEquals("Premium feature", Ui.dialogTitle());
        assertTrue(store.uris().isEmpty());

        // After the purchase status is set, the same menu item writes a report. That report
        // contains the "Site: " label, the location and the pond name.
        WalletApplication.setOneTimePurchaseStatus(true);
        shadowOf(screen).clickMenuItem(R.id.action_pdf);
        String text = store.lastPdfText();
        assertTrue(text, text.contains("Site: North farm") && text.contains("Kisumu") && text.contains("Pond A"));
    }

    @Test
    public void siteEditedFromItsScreenShowsInTheTitleAndThePdf() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        WalletApplication.setOneTimePurchaseStatus(true);
        SiteModel site = Farm.site("Lakeside Farm");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowSiteActivity.class).putExtra("siteUid", site.getUid());
        // The controller is kept so the site screen can be cycled after the edit form saves.
        ActivityController<ShowSiteActivity> controller = Robolectric.buildActivity(ShowSiteActivity.class, intent).setup();
        ShowSiteActivity screen = controller.get();

        shadowOf(screen).clickMenuItem(R.id.action_edit);
        Activity form = Robolectric.buildActivity(CreateSiteActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText("Lakeside Farm East");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        // After the pause and resume, both the toolbar title and a new report are expected to show
        // the edited name, not the one the screen opened with.
        controller.pause().resume();

        assertEquals("Lakeside Farm East", String.valueOf(((Toolbar) screen.findViewById(R.id.toolbar)).getTitle()));
        shadowOf(screen).clickMenuItem(R.id.action_pdf);
        assertTrue(store.lastPdfText().contains("Site: Lakeside Farm East"));
    }

    @Test
    public void drawerOpensSiteListWhichUpCloses() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction returns true when the menu item was handled, and that handling
        // is expected to start the list screen.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_sites, 0));

        Intent open = shadowOf(home).getNextStartedActivity();
        assertNotNull(open);
        SiteListActivity list = Robolectric.buildActivity(SiteListActivity.class, open).setup().get();
        assertEquals("Sites", String.valueOf(list.getSupportActionBar().getTitle()));
        assertFalse(list.isFinishing());
        // Up on the list finishes it rather than leaving it open.
        shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }
}
