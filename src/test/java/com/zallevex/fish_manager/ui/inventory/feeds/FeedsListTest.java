/*
 * Drives TabularFeedsListActivity over data created through the real forms in FeedFormsTest, so
 * every row is stored the way a user's would be. Tab 0 holds purchases and tab 1 holds uses.
 * Helpers find each tab's fragment in the fragment manager, read its RecyclerView, and compare
 * rows as name, quantity and remark joined by bars. Dates are counted back from today, so period
 * filters such as the default twelve months behave the same on any day. Menu clicks switch period,
 * reason and search, row taps and row menus delete or open forms, and the PDF items are checked
 * for the premium gate, storage permission and written text.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.widget.DatePicker;
import android.widget.Spinner;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.testing.MediaStoreFake;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.actions.feed_names.FeedNamesListActivity;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.base.core.model.FeedNameModel;
import app.enums.ReducedFeedSiteFlag;
import app.enums.ReducedFeedsReason;
import app.util.FormHelper;

/**
 * The feeds screen: its two lists with their filters and search, the row actions, the button, the
 * menu items and the two PDF reports.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedsListTest {

    /**
     * Today's local date minus the given days, as ISO yyyy-MM-dd text, the form the date fields
     * are typed in.
     */
    private static String daysAgo(int days) {
        return new LocalDate().minusDays(days).toString();
    }

    /** Records feed used through the use form. */
    private static void use(FeedNameModel feedName, ReducedFeedsReason reason, String quantity, String date, String notes) {
        // Quantity is typed before any spinner changes. Idling after the reason and after the site
        // flag lets their listeners show the fields those choices need before date and notes are
        // typed.
        Activity form = FeedFormsTest.start(CreateReducedFeedsActivity.class);
        FeedFormsTest.type(form, R.id.quantity, quantity);
        Spinner names = form.findViewById(R.id.feedNameSpinner);
        names.setSelection(FormHelper.findCursorPosition(names, "uid", feedName.getUid()));
        ((Spinner) form.findViewById(R.id.remarkSpinner)).setSelection(reason.ordinal());
        Ui.idle();
        ((Spinner) form.findViewById(R.id.feedSpecificToSiteSpinner)).setSelection(ReducedFeedSiteFlag.NO.ordinal());
        Ui.idle();
        FeedFormsTest.type(form, R.id.date, date);
        FeedFormsTest.type(form, R.id.description, notes);
        shadowOf(form).clickMenuItem(R.id.menu_save);
        assertTrue(form.isFinishing());
    }

    private static TabularFeedsListActivity startList() {
        TabularFeedsListActivity list = Robolectric.buildActivity(TabularFeedsListActivity.class).setup().get();
        Ui.idle();
        return list;
    }

    private static Menu toolbarMenu(Activity list) {
        return ((Toolbar) list.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * Selecting a tab changes the page, the button text and which toolbar items show; idling lets
     * that settle before the test reads them.
     */
    private static void showTab(TabularFeedsListActivity list, int position) {
        list.tabLayout.getTabAt(position).select();
        Ui.idle();
    }

    /**
     * Searches the attached fragments by type and fails the test when no page of that type is
     * attached.
     */
    private static <T extends Fragment> T page(TabularFeedsListActivity list, Class<T> type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type);
    }

    private static RecyclerView purchases(TabularFeedsListActivity list) {
        return page(list, FeedsFragment.class).mRecyclerView;
    }

    private static RecyclerView uses(TabularFeedsListActivity list) {
        return page(list, ReducedFeedsFragment.class).mRecyclerView;
    }

    /** Waits until the list shows these rows, as "name | quantity | remark"; an empty list hides itself. */
    private static void assertRows(RecyclerView list, String... expected) {
        // Each row becomes its primary_text, quantity and remark joined as shown; with no expected
        // strings, the wait is for an empty list.
        Ui.waitForRows(() -> Ui.rows(list, R.id.primary_text, R.id.quantity, R.id.remark), expected);
    }

    private static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        return list.getChildViewHolder(list.getChildAt(position));
    }

    @Test
    public void purchasesShowByPeriodAndCustomRange() {
        FeedNameModel pellets = FeedFormsTest.addFeedName("Grower pellets");
        FeedFormsTest.buy(pellets, "50", "3000", daysAgo(3));
        // 800 days back lies outside the default twelve-month period but inside All.
        FeedFormsTest.buy(pellets, "20", "1200", daysAgo(800));

        TabularFeedsListActivity list = startList();
        // The last 12 months are shown first.
        assertRows(purchases(list), "Grower pellets | 50.0 | ");
        shadowOf(list).clickMenuItem(R.id.group_by_all);
        assertRows(purchases(list), "Grower pellets | 50.0 | ", "Grower pellets | 20.0 | ");

        shadowOf(list).clickMenuItem(R.id.group_by_custom);
        Ui.idle();
        AlertDialog range = ShadowAlertDialog.getLatestAlertDialog();
        // A range from 801 to 799 days ago encloses only the 800-day purchase. DatePicker months
        // start at 0, so Joda's 1 to 12 month is lowered by one.
        LocalDate first = new LocalDate().minusDays(801), last = new LocalDate().minusDays(799);
        ((DatePicker) range.findViewById(R.id.range_start)).updateDate(first.getYear(), first.getMonthOfYear() - 1, first.getDayOfMonth());
        ((DatePicker) range.findViewById(R.id.range_end)).updateDate(last.getYear(), last.getMonthOfYear() - 1, last.getDayOfMonth());
        range.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertRows(purchases(list), "Grower pellets | 20.0 | ");
    }

    @Test
    public void usesShowUnderTheirReasonAndSearch() {
        FeedNameModel pellets = FeedFormsTest.addFeedName("Grower pellets");
        use(pellets, ReducedFeedsReason.CONSUMED, "5", daysAgo(2), "Otieno's pond");
        use(pellets, ReducedFeedsReason.LOST, "1.5", daysAgo(1), "rats");

        TabularFeedsListActivity list = startList();
        // The reason filter is hidden on the purchase tab and shown once the use tab is selected.
        assertFalse(toolbarMenu(list).findItem(R.id.reason).isVisible());
        showTab(list, 1);
        assertEquals("Reduce", list.fabNew.getText().toString());
        assertTrue(toolbarMenu(list).findItem(R.id.reason).isVisible());
        // Uses show newest first, so the LOST use from 1 day ago is above the CONSUMED one from 2
        // days ago, and their quantities carry a leading minus.
        assertRows(uses(list), "Grower pellets | - 1.5 | Lost", "Grower pellets | - 5.0 | Consumed");

        shadowOf(list).clickMenuItem(R.id.consumed);
        assertRows(uses(list), "Grower pellets | - 5.0 | Consumed");
        shadowOf(list).clickMenuItem(R.id.lost);
        assertRows(uses(list), "Grower pellets | - 1.5 | Lost");

        // The search box finds the notes as typed, quote included.
        shadowOf(list).clickMenuItem(R.id.all);
        SearchView search = (SearchView) toolbarMenu(list).findItem(R.id.menu_search).getActionView();
        search.setQuery("Otieno's", false);
        assertRows(uses(list), "Grower pellets | - 5.0 | Consumed");
    }

    @Test
    public void deleteAPurchaseWithItsExpenseAndAnUnsyncedUse() {
        FeedNameModel pellets = FeedFormsTest.addFeedName("Grower pellets");
        FeedFormsTest.buy(pellets, "50", "3000", daysAgo(3));
        use(pellets, ReducedFeedsReason.CONSUMED, "5", daysAgo(2), "");
        use(pellets, ReducedFeedsReason.LOST, "1", daysAgo(1), "");
        TabularFeedsListActivity list = startList();

        // A tap on a purchase asks to delete it.
        assertRows(purchases(list), "Grower pellets | 50.0 | ");
        // Tapping a purchase row opens the delete dialog. Confirming removes both the feed and the
        // expense its purchase wrote, leaving the list empty.
        purchases(list).getChildAt(0).performClick();
        assertEquals("Delete feed purchase", Ui.dialogTitle());
        Ui.confirm();
        assertRows(purchases(list));
        assertEquals(0, Ui.count(FeedAdapter.getInstance().fetchAllRecords("date")));
        assertEquals(0, Ui.count(ExpenseAdapter.getInstance().fetchAllRecords("date")));

        // A synced use stays; an unsynced one goes through its row menu.
        showTab(list, 1);
        assertRows(uses(list), "Grower pellets | - 1.0 | Lost", "Grower pellets | - 5.0 | Consumed");
        // Marks the CONSUMED use in the second row as SYNCED directly in the database, turning the
        // holder's rowId into the uid the update needs.
        ContentValues synced = new ContentValues();
        synced.put("sync_status", "SYNCED");
        ReducedFeedsAdapter.getInstance().updateRecord(ReducedFeedsAdapter.getInstance().getUID(
                ((ReducedFeedsRecyclerAdapter.ItemViewHolder) holder(uses(list), 1)).rowId), synced);
        ReducedFeedsRecyclerAdapter.ItemViewHolder consumed = (ReducedFeedsRecyclerAdapter.ItemViewHolder) holder(uses(list), 1);
        consumed.optionsMenu.performClick();
        consumed.onMenuItemClick(new RoboMenuItem(R.id.context_menu_delete));
        // Delete on a synced use is refused with a toast and no dialog, and the record stays.
        assertEquals("A synced record cannot be deleted", ShadowToast.getTextOfLatestToast());

        ReducedFeedsRecyclerAdapter.ItemViewHolder lost = (ReducedFeedsRecyclerAdapter.ItemViewHolder) holder(uses(list), 0);
        lost.optionsMenu.performClick();
        lost.onMenuItemClick(new RoboMenuItem(R.id.context_menu_delete));
        // The unsynced LOST use is deleted after confirmation, leaving one reduced-feed row and
        // one list row.
        Ui.confirm();
        assertRows(uses(list), "Grower pellets | - 5.0 | Consumed");
        assertEquals(1, Ui.count(ReducedFeedsAdapter.getInstance().fetchAllRecords("date")));
    }

    @Test
    public void rowsButtonAndFeedNamesItemOpenTheirScreens() {
        FeedNameModel pellets = FeedFormsTest.addFeedName("Grower pellets");
        FeedFormsTest.buy(pellets, "50", "3000", daysAgo(3));
        use(pellets, ReducedFeedsReason.CONSUMED, "5", daysAgo(2), "");
        TabularFeedsListActivity list = startList();
        // Clears the intents the setup's forms left queued on the application, so next() returns
        // only what this test's clicks start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        shadowOf(list).clickMenuItem(R.id.feed_names_list);
        assertEquals(FeedNamesListActivity.class.getName(), next().getComponent().getClassName());
        list.fabNew.performClick();
        assertEquals(CreateFeedActivity.class.getName(), next().getComponent().getClassName());
        assertRows(purchases(list), "Grower pellets | 50.0 | ");
        FeedsRecyclerAdapter.ItemViewHolder purchase = (FeedsRecyclerAdapter.ItemViewHolder) holder(purchases(list), 0);
        purchase.onMenuItemClick(new RoboMenuItem(R.id.context_menu_edit_income));
        Intent edit = next();
        assertEquals(CreateFeedActivity.class.getName(), edit.getComponent().getClassName());
        // The edit row action passes the purchase's uid under feedUid, the extra the purchase form
        // reads for edit mode.
        assertEquals(FeedFormsTest.feeds().get(0).getUid(), edit.getStringExtra("feedUid"));

        showTab(list, 1);
        list.fabNew.performClick();
        assertEquals(CreateReducedFeedsActivity.class.getName(), next().getComponent().getClassName());
        // A tap on a use opens it for editing.
        assertRows(uses(list), "Grower pellets | - 5.0 | Consumed");
        uses(list).getChildAt(0).performClick();
        edit = next();
        assertEquals(CreateReducedFeedsActivity.class.getName(), edit.getComponent().getClassName());
        // Tapping a use passes its uid under reducedFeedUid, looked up from the same row's rowId.
        assertEquals(ReducedFeedsAdapter.getInstance().getUID(
                ((ReducedFeedsRecyclerAdapter.ItemViewHolder) holder(uses(list), 0)).rowId), edit.getStringExtra("reducedFeedUid"));
    }

    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedsPdfNeedsPremiumAndAsksForStorage() throws Exception {
        // The fake media store is installed before any report is requested, so its uri list shows
        // whether a PDF was written.
        MediaStoreFake store = MediaStoreFake.install();
        FeedFormsTest.buy(FeedFormsTest.addFeedName("Grower pellets"), "50", "3000", daysAgo(3));
        TabularFeedsListActivity list = startList();

        shadowOf(list).clickMenuItem(R.id.print_pdf);
        // Without the one-time purchase, the item only shows the premium dialog and writes
        // nothing.
        assertEquals("Premium feature", Ui.dialogTitle());
        assertTrue(store.uris().isEmpty());

        WalletApplication.setOneTimePurchaseStatus(true);
        shadowOf(list).clickMenuItem(R.id.print_pdf);
        // With premium set, the first click asks for storage under request code 200 and still
        // writes nothing. Granting the permission lets the report run; after that the PDF text and
        // an intent typed application/pdf are checked.
        assertEquals(200, shadowOf(list).getLastRequestedPermission().requestCode);
        assertTrue(store.uris().isEmpty());
        Ui.grantAskedPermissions(list);

        String text = store.lastPdfText();
        assertTrue(text, text.contains("Feeds Records") && text.contains("Grower pellets") && text.contains("50"));
        assertEquals("application/pdf", shadowOf(list).getNextStartedActivity().getType());
    }

    @Test
    public void usedFeedsPdfNeedsPremium() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        // Granting READ_EXTERNAL_STORAGE up front lets the used-feeds report write as soon as
        // premium is set, with no permission step.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        use(FeedFormsTest.addFeedName("Grower pellets"), ReducedFeedsReason.EXPIRED, "4", daysAgo(2), "mouldy bags");
        TabularFeedsListActivity list = startList();
        showTab(list, 1);

        shadowOf(list).clickMenuItem(R.id.print_pdf);
        assertEquals("Premium feature", Ui.dialogTitle());
        assertTrue(store.uris().isEmpty());

        WalletApplication.setOneTimePurchaseStatus(true);
        shadowOf(list).clickMenuItem(R.id.print_pdf);
        String text = store.lastPdfText();
        // The EXPIRED reason is printed as Spoilt, alongside the use's notes and the report title.
        assertTrue(text, text.contains("Feeds Reduction Records") && text.contains("Spoilt") && text.contains("mouldy bags"));
    }
}
