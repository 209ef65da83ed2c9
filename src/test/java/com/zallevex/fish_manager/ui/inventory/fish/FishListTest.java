/*
 * Robolectric tests of TabularFishListActivity, whose two tab pages list fish additions
 * (FishFragment) and fish reductions (FishReductionFragment). Records are saved through the
 * FishFormsTest form helpers. The tests then drive toolbar menu items, tabs, row context menus and
 * dialogs, and compare the rows each page's RecyclerView shows. They cover period and reason
 * filters, search, row deletes that also remove the linked expense or income, and PDF export gated
 * first by the premium purchase flag and then by storage permission.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.testing.MediaStoreFake;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.actions.fish_names.FishNamesListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fish screen: its two tabs of additions and reductions, their filters, row deletes, PDFs and
 * menu, with the records saved through the real forms.
 */
@RunWith(RobolectricTestRunner.class)
public class FishListTest {

    @Before
    public void farm() {
        // The same site and pond as in FishFormsTest, so the form helpers find the names they
        // pick.
        FishFormsTest.addPond();
    }

    private static TabularFishListActivity startList() {
        TabularFishListActivity list = Robolectric.buildActivity(TabularFishListActivity.class).setup().get();
        Ui.idle();
        return list;
    }

    /**
     * Finds a tab page by class among the attached fragments and fails the test if that page has
     * not been created.
     */
    private static <T extends Fragment> T page(TabularFishListActivity list, Class<T> type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Reads the fragment's mRecyclerView field directly to get the additions list.
     */
    private static RecyclerView additions(TabularFishListActivity list) {
        return page(list, FishFragment.class).mRecyclerView;
    }

    private static RecyclerView reductions(TabularFishListActivity list) {
        return page(list, FishReductionFragment.class).mRecyclerView;
    }

    /** Waits until the rows shown are these, as "name | quantity | remark", in any order (the records share a date). */
    private static void waitForRows(RecyclerView view, String... rows) {
        // Arrays.sort sorts the caller's varargs array in place; with no rows given, this waits
        // for an empty list, as the delete test uses.
        Arrays.sort(rows);
        Ui.waitForRows(() -> {
            List<String> shown = Ui.rows(view, R.id.primary_text, R.id.quantity, R.id.remark);
            Collections.sort(shown);
            return shown;
        }, rows);
    }

    /**
     * Idles after the click so the reloaded lists and any dialog are in place before the next
     * assertion.
     */
    private static void menu(TabularFishListActivity list, int id) {
        shadowOf(list).clickMenuItem(id);
        Ui.idle();
    }

    /**
     * Tab index 1 is the reductions page; switching to it changes the FAB label and shows the
     * reason filter item.
     */
    private static void reductionsTab(TabularFishListActivity list) {
        ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(1).select();
        Ui.idle();
    }

    @Test
    public void listShowsStockingsInThePeriodAndReductionsByType() {
        FishFormsTest.stock("Tilapia", "100", "2.5");
        FishFormsTest.stock("Catfish", "40", "3");
        FishFormsTest.reduce("Tilapia", 1, "30", "450");
        FishFormsTest.reduce("Tilapia", 3, "5", null);
        TabularFishListActivity list = startList();
        assertEquals("Fish", String.valueOf(list.getSupportActionBar().getTitle()));

        // The last 12 months hold none of the 2024 records; a custom range over May 2024 does.
        assertEquals(View.VISIBLE, page(list, FishFragment.class).mEmptyTextView.getVisibility());
        // The custom range dialog uses DatePickers whose months are zero-based, so 4 is May; 1 to
        // 31 May 2024 covers the 2024-05-01 stocking date. The stockings have no notes, so their
        // remark column is empty.
        menu(list, R.id.group_by_custom);
        AlertDialog range = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) range.findViewById(R.id.range_start)).updateDate(2024, 4, 1);
        ((DatePicker) range.findViewById(R.id.range_end)).updateDate(2024, 4, 31);
        range.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForRows(additions(list), "Tilapia | 100 | ", "Catfish | 40 | ");

        // On the additions tab, the FAB starts the stocking form.
        list.findViewById(R.id.fab_new).performClick();
        assertEquals(CreateFishActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        reductionsTab(list);
        assertEquals("Reduce", ((TextView) list.findViewById(R.id.fab_new)).getText().toString());
        assertTrue(((Toolbar) list.findViewById(R.id.toolbar)).getMenu().findItem(R.id.reason).isVisible());
        // The reductions are dated June 2024, outside both the default period and the May range,
        // so "all" is chosen first. Reduction rows show "type (pond)", the quantity with a "- "
        // prefix, and the reason as the remark.
        menu(list, R.id.group_by_all);
        waitForRows(reductions(list), "Tilapia (Pond A) | - 5 | Death", "Tilapia (Pond A) | - 30 | Sold");
        // The "sold" reason filter leaves only the 30-fish sale.
        menu(list, R.id.sold);
        waitForRows(reductions(list), "Tilapia (Pond A) | - 30 | Sold");

        list.findViewById(R.id.fab_new).performClick();
        assertEquals(CreateFishReductionActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsNotesWithAnApostrophe() {
        FishFormsTest.stock("Tilapia", "100", "2.5");
        FishFormsTest.stock("Catfish", "40", "3");
        // Ascending quantity makes the first row Catfish (40), which gets the note; the query's
        // apostrophe must still match it.
        try (Cursor c = FishAdditionAdapter.getInstance().fetchAllRecords("quantity")) {
            c.moveToFirst();
            ContentValues notes = new ContentValues();
            notes.put("notes", "Anne's fingerlings");
            FishAdditionAdapter.getInstance().updateRecord(c.getString(c.getColumnIndexOrThrow("uid")), notes);
        }
        TabularFishListActivity list = startList();

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        SearchView search = (SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView();
        // Passing false only sets the query text without submitting it, so the list is expected to
        // filter as the text changes.
        search.setQuery("Anne's", false);
        waitForRows(additions(list), "Catfish | 40 | Anne's fingerlings");
    }

    @Test
    public void rowDeletesTakeTheExpenseAndTheIncome() {
        FishFormsTest.stock("Tilapia", "100", "2.5");
        FishFormsTest.reduce("Tilapia", 1, "30", "450");
        TabularFishListActivity list = startList();
        menu(list, R.id.group_by_all);
        waitForRows(additions(list), "Tilapia | 100 | ");

        // Deleting through the first row's context menu asks for confirmation; after confirming,
        // the addition's expense row must be gone as well.
        Ui.rowMenu(additions(list).getChildAt(0), R.id.context_menu_delete);
        assertEquals("Delete fish stocking", Ui.dialogTitle());
        Ui.confirm();
        waitForRows(additions(list));
        assertEquals(0, Ui.count(FishAdditionAdapter.getInstance().fetchAllRecords("date")));
        assertEquals(0, Ui.count(ExpenseAdapter.getInstance().fetchAllRecords("date")));

        reductionsTab(list);
        menu(list, R.id.group_by_all);
        waitForRows(reductions(list), "Tilapia (Pond A) | - 30 | Sold");
        // Deleting the sold reduction must also remove its income row.
        Ui.rowMenu(reductions(list).getChildAt(0), R.id.context_menu_delete);
        assertEquals("Delete fish reduction", Ui.dialogTitle());
        Ui.confirm();
        waitForRows(reductions(list));
        assertEquals(0, Ui.count(FishReductionAdapter.getInstance().fetchAllRecords("date")));
        assertEquals(0, Ui.count(IncomeAdapter.getInstance().fetchAllRecords("date")));
    }

    @Test
    public void additionsPdfNeedsPremiumThenStorage() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        FishFormsTest.stock("Tilapia", "100", "2.5");
        TabularFishListActivity list = startList();
        menu(list, R.id.group_by_all);

        // Without the purchase flag, printing shows the premium dialog and writes nothing to the
        // media store fake.
        menu(list, R.id.print_pdf);
        assertEquals("Premium feature", Ui.dialogTitle());
        assertTrue(store.uris().isEmpty());

        WalletApplication.setOneTimePurchaseStatus(true);
        // With premium set, nothing is written until the asked storage permission is granted. The
        // PDF then holds its heading, the fish type and the 250 total, and an activity is started
        // with the PDF MIME type.
        menu(list, R.id.print_pdf);
        assertTrue(store.uris().isEmpty());
        Ui.grantAskedPermissions(list);

        String text = store.lastPdfText();
        assertTrue(text, text.contains("Fish Addition Records") && text.contains("Tilapia") && text.contains("250"));
        assertEquals("application/pdf", shadowOf(list).getNextStartedActivity().getType());
    }

    @Test
    public void reductionsPdfNeedsPremiumAndHoldsTheFilteredType() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        // Storage permission is granted up front here, so the premium print writes at once without
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        FishFormsTest.reduce("Tilapia", 1, "30", "450");
        FishFormsTest.reduce("Tilapia", 3, "5", null);
        TabularFishListActivity list = startList();
        reductionsTab(list);
        menu(list, R.id.group_by_all);
        // With the death filter on, the PDF must hold the death row and leave out the sale.
        menu(list, R.id.death);

        menu(list, R.id.print_pdf);
        assertEquals("Premium feature", Ui.dialogTitle());
        assertTrue(store.uris().isEmpty());

        WalletApplication.setOneTimePurchaseStatus(true);
        menu(list, R.id.print_pdf);
        String text = store.lastPdfText();
        assertTrue(text, text.contains("Fish Reduction Records") && text.contains("Pond A") && text.contains("Death"));
        assertFalse(text, text.contains("Sold"));
    }

    @Test
    public void fishTypesItemOpensTheNamesList() {
        TabularFishListActivity list = startList();
        // This menu item id, whatever its name, opens FishNamesListActivity.
        menu(list, R.id.feed_names_list);
        assertEquals(FishNamesListActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }
}
