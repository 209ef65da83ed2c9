/*
 * Drives the transactions screen and its income and expense forms through Robolectric as a user
 * would. Records are made through the forms themselves: form builds CreateIncomeActivity or
 * CreateExpenseActivity with an optional uid extra, fill sets the type and then either a category
 * plus quantity 4 or a free name, save clicks the save item, and addIncome chains these. The list
 * screen holds an IncomeFragment and an ExpenseFragment. list finds the fragment for page 0 or 1
 * and lays out its recycler view, so rows can read "label | amount" from each shown row. Tests
 * then check rows, toasts, dialogs and stored records.
 */
package com.zallevex.fish_manager.ui.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.MediaStoreFake;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;
import com.zallevex.fish_manager.ui.inventory.feeds.FeedFormsTest;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.enums.ExpenseType;
import app.enums.IncomeSiteFlag;
import app.enums.IncomeType;
import app.model.ExpenseCategory;
import app.model.IncomeCategory;
import app.model.SiteModel;
import app.util.FormHelper;

/**
 * The transactions screen with its income and expense tabs and the two forms, driven as a user
 * does.
 */
@RunWith(RobolectricTestRunner.class)
public class TransactionsTest {

    /**
     * Both strings are fixed once, when the class loads, as year-month-day. Rows dated LAST_WEEK
     * (five days back) appear under the list's opening filters without any filter change.
     */
    private static final String TODAY = new LocalDate().toString();
    private static final String LAST_WEEK = new LocalDate().minusDays(5).toString();

    /**
     * Returns the controller rather than the activity so tests can cycle or recreate the screen.
     * Ui.idle runs pending work before the caller reads rows.
     */
    private static ActivityController<TransactionsListActivity> open() {
        ActivityController<TransactionsListActivity> screen = Robolectric.buildActivity(TransactionsListActivity.class).setup();
        Ui.idle();
        return screen;
    }

    /**
     * A null uid opens an empty form for a new record. A uid opens that record for editing, as
     * editOnlyTheAmount shows by reading the stored quantity back.
     */
    private static Activity form(Class<? extends Activity> type, String extra, String uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(extra, uid);
        Activity form = Robolectric.buildActivity(type, intent).setup().get();
        Ui.idle();
        return form;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void choose(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        Ui.idle();
    }

    /** Fills an income or expense form: type, name or category, farm-wide, amount and date. */
    private static void fill(Activity form, int type, String nameOrCategoryUid, String amount, String date) {
        // The type is chosen first because the visibility check below reads the category layout
        // after that choice. When the layout shows, the category is picked by its uid's cursor
        // position and the quantity is set to 4; otherwise the free name is typed. The site flag
        // is set to NO, so the record is not tied to a site.
        choose(form, R.id.typeSpinner, type);
        if (form.findViewById(R.id.categoryLayout).getVisibility() == View.VISIBLE) {
            choose(form, R.id.categorySpinner, FormHelper.findCursorPosition(form.findViewById(R.id.categorySpinner), "uid", nameOrCategoryUid));
            type(form, R.id.quantity, "4");
        } else {
            type(form, R.id.name, nameOrCategoryUid);
        }
        choose(form, R.id.feedSpecificToSiteSpinner, IncomeSiteFlag.NO.ordinal());
        type(form, R.id.amount, amount);
        type(form, R.id.date, date);
    }

    private static void save(Activity form) {
        shadowOf(form).clickMenuItem(R.id.menu_save);
        Ui.idle();
    }

    private static IncomeCategory incomeCategory(String name) {
        // Inserted directly; the returned uid is what fill uses to find the category in the
        // spinner.
        IncomeCategory category = new IncomeCategory();
        category.setName(name);
        IncomeCategoryAdapter.getInstance().addRecord(category, DatabaseAdapter.UpdateMethod.insert);
        return category;
    }

    private static void addIncome(int type, String nameOrCategory, String amount, String date) {
        Activity form = form(CreateIncomeActivity.class, "incomeUid", null);
        fill(form, type, nameOrCategory, amount, date);
        save(form);
        // A finishing form means the save was accepted. Refused saves leave the form open, as
        // formsRefuseAnEmptyAmountAndInventoryTypes checks.
        assertTrue(form.isFinishing());
    }

    private static RecyclerView list(Activity screen, int page) {
        // Picks the page by fragment type rather than tab position. The fixed 480 by 2000 measure
        // and layout give the recycler view a size, so its rows exist as children to read. A
        // missing page fails the test.
        for (Fragment f : ((TransactionsListActivity) screen).getSupportFragmentManager().getFragments()) {
            if (page == 0 ? f instanceof IncomeFragment : f instanceof ExpenseFragment) {
                RecyclerView view = f.requireView().findViewById(R.id.recycler_view);
                view.measure(0, 0);
                view.layout(0, 0, 480, 2000);
                return view;
            }
        }
        throw new AssertionError("no page " + page);
    }

    /** "label | amount" of each shown row of a page, top to bottom. */
    private static List<String> rows(Activity screen, int page) {
        return Ui.rows(list(screen, page), R.id.primary_text, R.id.amount);
    }

    private static String money(double amount) {
        // Expected amounts go through the same formatter the screen uses, so they match its
        // currency text.
        return FormHelper.formatCurrency(amount);
    }

    /** Opens the ⋮ menu of the row with this label and clicks its item. */
    private static void rowMenu(Activity screen, int page, String rowLabel, int itemId) {
        Ui.rowMenu(Ui.row(list(screen, page), R.id.primary_text, rowLabel), itemId);
    }

    private static void menu(Activity screen, int itemId) {
        shadowOf(screen).clickMenuItem(itemId);
        Ui.idle();
    }

    @Test
    public void drawerOpensTransactionsWhoseButtonAddsIncomeAndExpensesListedWithAmounts() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // The drawer item only starts TransactionsListActivity; the test then builds its own
        // screen through a controller so it can keep hold of it.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_transactions, 0));
        assertEquals(TransactionsListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        IncomeCategory fingerlings = incomeCategory("Fingerlings");
        ActivityController<TransactionsListActivity> controller = open();
        TransactionsListActivity screen = controller.get();
        screen.findViewById(R.id.fab_new).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateIncomeActivity.class.getName(), add.getComponent().getClassName());
        // Built from the intent the button started, so it opens as a new income with no uid.
        Activity form = Robolectric.buildActivity(CreateIncomeActivity.class, add).setup().get();
        Ui.idle();
        fill(form, IncomeType.OTHER.ordinal(), "Pond rental", "1500", LAST_WEEK);
        type(form, R.id.customer, "Otieno");
        save(form);
        // A new record confirms with "Saved"; edits confirm with "Updated".
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        addIncome(IncomeType.CATEGORY.ordinal(), fingerlings.getUid(), "800", TODAY);

        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // On the second tab, the floating button reads "Expense" and opens CreateExpenseActivity.
        tabs.getTabAt(1).select();
        Ui.idle();
        assertEquals("Expense", ((TextView) screen.findViewById(R.id.fab_new)).getText().toString());
        screen.findViewById(R.id.fab_new).performClick();
        add = shadowOf(screen).getNextStartedActivity();
        assertEquals(CreateExpenseActivity.class.getName(), add.getComponent().getClassName());
        form = Robolectric.buildActivity(CreateExpenseActivity.class, add).setup().get();
        Ui.idle();
        fill(form, ExpenseType.OTHER.ordinal(), "Nets", "300", TODAY);
        save(form);
        assertTrue(form.isFinishing());
        form = form(CreateExpenseActivity.class, "expenseUid", null);
        fill(form, ExpenseType.OTHER.ordinal(), "Fuel", "120.5", LAST_WEEK);
        save(form);

        // Cycling the screen through pause, stop, restart, start and resume makes it load again.
        // The rows below rely on that reload to show records saved by forms opened in the
        // meantime.
        controller.pause().stop().restart().start().resume();
        // Category rows show the name with the quantity 4 in brackets before the bar. On both
        // pages the row dated today sits above the row dated last week.
        Ui.waitForRows(() -> rows(screen, 0), "Fingerlings [4.0]  | " + money(800), "Pond rental | " + money(1500));
        Ui.waitForRows(() -> rows(screen, 1), "Nets | " + money(300), "Fuel | " + money(120.5));
    }

    @Test
    public void formsRefuseAnEmptyAmountAndInventoryTypes() {
        Activity form = form(CreateIncomeActivity.class, "incomeUid", null);
        // An empty amount is refused with a toast, and the form stays open.
        fill(form, IncomeType.OTHER.ordinal(), "Pond rental", "", TODAY);
        save(form);
        assertEquals("Fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // The fish type is refused even with an amount. On the expense form, feeds and fish types
        // are refused the same way, each pointing to its inventory.
        choose(form, R.id.typeSpinner, IncomeType.FISH.ordinal());
        type(form, R.id.amount, "100");
        save(form);
        assertEquals("Fish sales are recorded under the fish inventory.", ShadowToast.getTextOfLatestToast());

        Activity expense = form(CreateExpenseActivity.class, "expenseUid", null);
        fill(expense, ExpenseType.FEEDS.ordinal(), "Pellets", "100", TODAY);
        save(expense);
        assertEquals("Feed purchases are recorded under the feed inventory.", ShadowToast.getTextOfLatestToast());
        choose(expense, R.id.typeSpinner, ExpenseType.FISH.ordinal());
        save(expense);
        assertEquals("Fish purchases are recorded under the fish inventory.", ShadowToast.getTextOfLatestToast());
        assertFalse(expense.isFinishing());
        // A zero total over both tables shows that no refused save wrote anything.
        assertEquals(0, IncomeAdapter.getInstance().fetchAllRecords().getCount() + ExpenseAdapter.getInstance().fetchAllRecords().getCount());
    }

    @Test
    public void editingAnIncomeKeepsItsSiteFlagAndChangesTheAmount() {
        SiteModel site = Farm.site("North farm");
        Activity add = form(CreateIncomeActivity.class, "incomeUid", null);
        fill(add, IncomeType.OTHER.ordinal(), "Pond rental", "1500", TODAY);
        // The flag is switched to YES after fill. The site is then picked by its uid's cursor
        // position, followed by a pond by position.
        choose(add, R.id.feedSpecificToSiteSpinner, IncomeSiteFlag.YES.ordinal());
        choose(add, R.id.siteSpinner, FormHelper.findCursorPosition(add.findViewById(R.id.siteSpinner), "uid", site.getUid()));
        choose(add, R.id.feedSpecificToPondSpinner, 2);
        save(add);
        assertTrue(add.isFinishing());

        ActivityController<TransactionsListActivity> controller = open();
        TransactionsListActivity screen = controller.get();
        Ui.waitForRows(() -> rows(screen, 0), "Pond rental | " + money(1500));
        rowMenu(screen, 0, "Pond rental", R.id.context_menu_edit_income);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(CreateIncomeActivity.class, edit).setup().get();
        Ui.idle();
        // The edit form restores the YES flag and the name, so saving only a new amount keeps the
        // site choice.
        assertEquals(IncomeSiteFlag.YES.ordinal(), ((Spinner) form.findViewById(R.id.feedSpecificToSiteSpinner)).getSelectedItemPosition());
        assertEquals("Pond rental", ((EditText) form.findViewById(R.id.name)).getText().toString());
        type(form, R.id.amount, "1750");
        save(form);
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());

        controller.pause().stop().restart().start().resume();
        // A single row with the new amount shows that the edit updated the record rather than
        // adding one.
        Ui.waitForRows(() -> rows(screen, 0), "Pond rental | " + money(1750));
    }

    @Test
    public void editingACategoryRecordShowsItsQuantityAndSavesANewAmount() {
        // Both records are category types, so fill saves each with quantity 4.
        addIncome(IncomeType.CATEGORY.ordinal(), incomeCategory("Fingerlings").getUid(), "800", TODAY);
        ExpenseCategory labour = new ExpenseCategory();
        labour.setName("Labour");
        ExpenseCategoryAdapter.getInstance().addRecord(labour, DatabaseAdapter.UpdateMethod.insert);
        Activity expense = form(CreateExpenseActivity.class, "expenseUid", null);
        fill(expense, ExpenseType.CATEGORY.ordinal(), labour.getUid(), "500", TODAY);
        save(expense);

        // Each table holds exactly one record here, so editOnlyTheAmount's first-row read finds
        // the record just saved.
        editOnlyTheAmount(CreateIncomeActivity.class, "incomeUid", IncomeAdapter.getInstance());
        editOnlyTheAmount(CreateExpenseActivity.class, "expenseUid", ExpenseAdapter.getInstance());
    }

    /**
     * Opens the first stored record's form by its uid, checks that the quantity shows "4.0", and
     * changes only the amount to 900. The store must then hold amount 900 with quantity still 4.
     * The cursors close through try-with-resources.
     */
    private static void editOnlyTheAmount(Class<? extends Activity> type, String extra, DatabaseAdapter<?> records) {
        String uid;
        try (Cursor record = records.fetchAllRecords()) {
            record.moveToFirst();
            uid = record.getString(record.getColumnIndexOrThrow("uid"));
        }
        Activity form = form(type, extra, uid);
        assertEquals("4.0", ((EditText) form.findViewById(R.id.quantity)).getText().toString());
        type(form, R.id.amount, "900");
        save(form);
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        try (Cursor record = records.fetchAllRecords()) {
            record.moveToFirst();
            assertEquals(900, record.getDouble(record.getColumnIndexOrThrow("amount")), 0);
            assertEquals(4, record.getFloat(record.getColumnIndexOrThrow("quantity")), 0);
        }
    }

    @Test
    public void listsFilterByTypePeriodRangeAndSearch() {
        IncomeCategory fingerlings = incomeCategory("Fingerlings");
        addIncome(IncomeType.OTHER.ordinal(), "Pond rental", "1500", LAST_WEEK);
        addIncome(IncomeType.CATEGORY.ordinal(), fingerlings.getUid(), "800", TODAY);
        // Two years back, so it stays hidden until group_by_all lifts the period limit.
        addIncome(IncomeType.OTHER.ordinal(), "Old sale", "50", new LocalDate().minusYears(2).toString());
        TransactionsListActivity screen = open().get();
        String sale = "Fingerlings [4.0]  | " + money(800), rental = "Pond rental | " + money(1500);
        Ui.waitForRows(() -> rows(screen, 0), sale, rental);

        // The other-type filter drops the category sale. group_by_all then adds Old sale, listed
        // below the newer rental.
        menu(screen, R.id.other);
        Ui.waitForRows(() -> rows(screen, 0), rental);
        menu(screen, R.id.group_by_all);
        Ui.waitForRows(() -> rows(screen, 0), rental, "Old sale | " + money(50));
        // Resets the type filter before the custom range is set.
        menu(screen, R.id.all_incomes);
        menu(screen, R.id.group_by_custom);
        // Here the range dialog is a DialogFragment found by the tag "range_dialog".
        DialogFragment range = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("range_dialog");
        // Only the day of the category sale: from today to today.
        LocalDate today = new LocalDate();
        for (int picker : new int[]{R.id.range_start, R.id.range_end}) {
            ((DatePicker) range.getDialog().findViewById(picker)).updateDate(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());
        }
        ((AlertDialog) range.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With both bounds today, only the sale dated today remains; the rental is five days back.
        Ui.waitForRows(() -> rows(screen, 0), sale);

        // The search for "rent" brings the rental back although it lies outside the custom range,
        // so the search is not held to that range.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("rent", false);
        Ui.waitForRows(() -> rows(screen, 0), rental);
    }

    @Test
    public void aRangeDialogRecreatedByARotationKeepsItsBoundsAndAnswersTheNewList() {
        ActivityController<TransactionsListActivity> controller = open();
        menu(controller.get(), R.id.group_by_custom);
        // recreate rebuilds the activity as a rotation does, and the dialog fragment comes back
        // under the same tag.
        controller.recreate();
        DialogFragment range = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("range_dialog");
        DatePicker start = range.getDialog().findViewById(R.id.range_start);
        // The restored start picker keeps its minimum date.
        assertEquals(1577826000000L, start.getMinDate());
        LocalDate today = new LocalDate();
        start.updateDate(today.getYear(), today.getMonthOfYear() - 1, today.getDayOfMonth());
        ((AlertDialog) range.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Ui.idle();
        // After recreation, the dialog's target is the IncomeFragment of the new activity. Its
        // startDate becomes today in FormHelper.formatDate's format, so the answer reaches the
        // live list.
        IncomeFragment income = (IncomeFragment) range.getTargetFragment();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().contains(income));
        assertEquals(FormHelper.formatDate(today.toDate()), income.startDate);
    }

    @Test
    public void deletingRowsTakesFeedRowsThroughTheirPurchase() {
        addIncome(IncomeType.OTHER.ordinal(), "Pond rental", "1500", TODAY);
        addIncome(IncomeType.OTHER.ordinal(), "Boat hire", "200", TODAY);
        // A feed purchase of 50 for 3000, made through the feed forms, shows on the expense page
        // as "Pellets (50.0)".
        FeedFormsTest.buy(FeedFormsTest.addFeedName("Pellets"), "50", "3000", TODAY);
        TransactionsListActivity screen = open().get();
        Ui.waitForRows(() -> rows(screen, 0), "Pond rental | " + money(1500), "Boat hire | " + money(200));

        rowMenu(screen, 0, "Pond rental", R.id.context_menu_delete);
        // The confirmation names the record kind, "Delete income".
        assertEquals("Delete income", Ui.dialogTitle());
        Ui.confirm();
        Ui.waitForRows(() -> rows(screen, 0), "Boat hire | " + money(200));

        Ui.waitForRows(() -> rows(screen, 1), "Pellets (50.0) | " + money(3000));
        // Deleting the feed row empties the expense page and leaves the feed table with no
        // records.
        rowMenu(screen, 1, "Pellets (50.0)", R.id.context_menu_delete);
        Ui.confirm();
        Ui.waitForRows(() -> rows(screen, 1));
        assertEquals(0, FeedAdapter.getInstance().fetchAllRecords().getCount());
    }

    @Test
    public void incomePdfAsksForStorageThenHoldsTheRows() throws Exception {
        MediaStoreFake store = MediaStoreFake.install();
        addIncome(IncomeType.OTHER.ordinal(), "Pond rental", "1500", TODAY);
        addIncome(IncomeType.OTHER.ordinal(), "Boat hire", "200", TODAY);
        TransactionsListActivity screen = open().get();
        Ui.waitForRows(() -> rows(screen, 0), "Pond rental | " + money(1500), "Boat hire | " + money(200));

        // Printing starts from the income page the screen opens on. Nothing is written until the
        // asked permission is granted.
        menu(screen, R.id.print_pdf);
        assertTrue(store.uris().isEmpty());
        Ui.grantAskedPermissions(screen);

        String text = store.lastPdfText();
        // The PDF holds the income records under "Income Records" and no expense section.
        assertTrue(text, text.contains("Income Records") && text.contains("Pond rental") && text.contains("Boat hire"));
        assertFalse(text, text.contains("Expense Records"));
    }
}
