/*
 * Robolectric tests that drive the fish stocking form (CreateFishActivity) and the fish reduction
 * form (CreateFishReductionActivity) the way a user would, then read the saved rows back through
 * the database adapters. Every form run follows the same order: start the screen, pick site, then
 * pond, then fish type, type the fields, and press the save menu item. The linked expense or
 * income row is checked beside each record. The static helpers addPond, stock and reduce are
 * public so that FishListTest can create its records through the same real forms.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.FishAddition;
import app.model.FishReduction;
import app.model.PondModel;
import app.model.SiteModel;

/**
 * The fish stocking and fish reduction forms, driven through their host screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FishFormsTest {
    /**
     * Set before each test by farm() and used only to check the site and pond uids stored on saved
     * records.
     */
    private SiteModel site;
    private PondModel pond;

    @Before
    public void farm() {
        // The site is taken from the pond so that both fields refer to the records addPond just
        // created.
        pond = addPond();
        site = pond.getSite();
    }

    /** A site "North farm" with its pond "Pond A", where the forms put the fish. */
    public static PondModel addPond() {
        // FishListTest calls this too, so its forms find the same site and pond names that place()
        // picks.
        return Farm.pond(Farm.site("North farm"), "Pond A");
    }

    /**
     * The extras are read as name/value pairs, so ("fishAdditionUid", uid) puts one string extra;
     * an odd count throws on extras[i + 1]. setup() takes the activity through its lifecycle to
     * resumed before Ui.idle() runs.
     */
    static Activity start(Class<? extends Activity> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        Ui.idle();
        return activity;
    }

    /**
     * setText fires the field's text watchers, which is how the total cost gets recomputed in the
     * edit test.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the row whose name column holds the given text, as a user does in the list. */
    static void pick(Activity a, int spinnerId, String name) {
        // Each adapter item is a Cursor positioned on row i, so the name column is read straight
        // from it. The first matching row is selected. A spinner without a "name" column makes
        // getColumnIndexOrThrow throw, and no matching row fails the test with the missing name.
        Spinner spinner = a.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            Cursor row = (Cursor) spinner.getItemAtPosition(i);
            if (name.equals(row.getString(row.getColumnIndexOrThrow("name")))) {
                spinner.setSelection(i);
                Ui.idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Picks in user order, site before pond, using the names addPond created.
     */
    static void place(Activity a, String fishType) {
        pick(a, R.id.siteSpinner, "North farm");
        pick(a, R.id.pondSpinner, "Pond A");
        pick(a, R.id.fishTypeSpinner, fishType);
    }

    /** Stocks fish through the form and returns the form screen. */
    public static Activity stock(String fishType, String quantity, String costPerFish) {
        // The fixed date 2024-05-01 is the date FishListTest's custom May 2024 range relies on.
        // The form is returned whether or not the save went through, and callers check
        // isFinishing() to tell which.
        Activity form = start(CreateFishActivity.class);
        place(form, fishType);
        type(form, R.id.quantity, quantity);
        type(form, R.id.costPerFish, costPerFish);
        type(form, R.id.date, "2024-05-01");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        return form;
    }

    /** Takes fish out through the form; the price and customer only count for a sale. */
    public static Activity reduce(String fishType, int reason, String quantity, String price) {
        // The reason is a spinner position: the tests pass 1 for a sale (shown as "Sold") and 3
        // for a death. It is set and idled before the other fields, so the form can show or hide
        // the price fields first; for a death the test expects priceLayout to be GONE.
        Activity form = start(CreateFishReductionActivity.class);
        ((Spinner) form.findViewById(R.id.typeSpinner)).setSelection(reason);
        Ui.idle();
        place(form, fishType);
        type(form, R.id.quantity, quantity);
        // A null price leaves both price and customer empty, as for a death; any other price also
        // sets the customer to "Market", which the income row is checked against.
        if (price != null) {
            type(form, R.id.price, price);
            type(form, R.id.customer, "Market");
        }
        type(form, R.id.date, "2024-06-01");
        shadowOf(form).clickMenuItem(R.id.menu_save);
        return form;
    }

    /**
     * Reads one addition by uid and builds the model while the cursor is open; try-with-resources
     * closes the cursor afterwards.
     */
    private static FishAddition addition(String uid) {
        try (Cursor c = FishAdditionAdapter.getInstance().getFishAddition(uid)) {
            return FishAdditionAdapter.getInstance().buildModelInstance(c);
        }
    }

    private static FishReduction reduction(String uid) {
        try (Cursor c = FishReductionAdapter.getInstance().getFishReduction(uid)) {
            return FishReductionAdapter.getInstance().buildModelInstance(c);
        }
    }

    /**
     * Takes over the cursor and closes it, asserting that exactly one row exists before returning
     * that row's uid.
     */
    private static String uidOfOnly(Cursor cursor) {
        try (Cursor c = cursor) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("uid"));
        }
    }

    /**
     * Asserts that exactly one FISH expense is linked to the addition and returns its amount,
     * which the tests compare with the addition's total cost.
     */
    private static double expenseAmount(String fishAdditionUid) {
        try (Cursor c = ExpenseAdapter.getInstance().getForFishAddition(fishAdditionUid)) {
            assertEquals(1, c.getCount());
            assertEquals("FISH", c.getString(c.getColumnIndexOrThrow("type")));
            return c.getDouble(c.getColumnIndexOrThrow("amount"));
        }
    }

    @Test
    public void stockTwoAdditionsWithTheirExpenses() {
        // 100 fish at 2.5 each gives a total of 250.0, shown as the double's string "250.0".
        Activity first = stock("Tilapia", "100", "2.5");
        assertEquals("Stock fish", String.valueOf(((AppCompatActivity) first).getSupportActionBar().getTitle()));
        assertEquals("250.0", text(first, R.id.totalCost));
        assertTrue(first.isFinishing());
        // 40 × 3 = 120.0, the second entry in totals below.
        assertTrue(stock("Catfish", "40", "3").isFinishing());

        // Ordering by quantity DESC puts Tilapia (100) before Catfish (40), matching the order of
        // the totals and types arrays.
        try (Cursor c = FishAdditionAdapter.getInstance().fetchAllRecords("quantity DESC")) {
            assertEquals(2, c.getCount());
            double[] totals = {250.0, 120.0};
            String[] types = {"Tilapia", "Catfish"};
            for (int i = 0; c.moveToNext(); i++) {
                FishAddition a = FishAdditionAdapter.getInstance().buildModelInstance(c);
                assertEquals(types[i], a.getFishType().getName());
                assertEquals(pond.getUid(), a.getPond().getUid());
                assertEquals(site.getUid(), a.getSite().getUid());
                assertEquals(totals[i], a.getTotalCost(), 0.0);
                assertEquals(totals[i], expenseAmount(a.getUid()), 0.0);
            }
        }
        // Each expense has a uid of its own.
        assertEquals(2, Ui.count(ExpenseAdapter.getInstance().fetchAllRecords("date")));
    }

    @Test
    public void stockingWithoutQuantityIsRefused() {
        // An empty quantity must leave both the addition table and the expense table untouched.
        Activity form = stock("Tilapia", "", "2.5");

        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.quantityLayout)).getError()));
        assertEquals("Fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, Ui.count(FishAdditionAdapter.getInstance().fetchAllRecords("date")));
        assertEquals(0, Ui.count(ExpenseAdapter.getInstance().fetchAllRecords("date")));
    }

    @Test
    public void aPriceThatIsNoNumberKeepsBothFormsOpen() {
        // A lone "." is refused as a number by both forms; the sale passes reason 1 with that
        // price.
        Activity stocking = stock("Tilapia", "100", ".");
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        assertFalse(stocking.isFinishing());
        Activity sale = reduce("Tilapia", 1, "30", ".");
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        assertFalse(sale.isFinishing());
        assertEquals(0, Ui.count(FishReductionAdapter.getInstance().fetchAllRecords("date")));
    }

    @Test
    public void editAdditionThroughItsUid() {
        stock("Tilapia", "100", "2.5");
        String uid = uidOfOnly(FishAdditionAdapter.getInstance().fetchAllRecords("date"));

        // The fishAdditionUid extra opens the form in edit mode: a different title, fields filled
        // from the record, and a site spinner that can no longer be changed.
        Activity form = start(CreateFishActivity.class, "fishAdditionUid", uid);
        assertEquals("Edit fish stocking", String.valueOf(((AppCompatActivity) form).getSupportActionBar().getTitle()));
        assertEquals("100", text(form, R.id.quantity));
        assertFalse(form.findViewById(R.id.siteSpinner).isEnabled());
        type(form, R.id.quantity, "50");
        // The total is recomputed from the loaded cost: 50 × 2.5 = 125.0.
        assertEquals("125.0", text(form, R.id.totalCost));
        shadowOf(form).clickMenuItem(R.id.menu_save);

        assertTrue(form.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        // Still one record, so saving in edit mode updates the row in place rather than inserting
        // a new one; the linked expense follows to 125.0.
        assertEquals(1, Ui.count(FishAdditionAdapter.getInstance().fetchAllRecords("date")));
        FishAddition read = addition(uid);
        assertEquals(50, read.getQuantity());
        assertEquals(125.0, read.getTotalCost(), 0.0);
        assertEquals(pond.getUid(), read.getPond().getUid());
        assertEquals(125.0, expenseAmount(uid), 0.0);
    }

    @Test
    public void soldReductionWritesItsIncomeAndDeathDoesNot() {
        // Reason 1 with price 450 writes an income row linked through the reduction's uid,
        // carrying the amount, the "Market" customer and the pond uid.
        Activity sale = reduce("Tilapia", 1, "30", "450");
        assertEquals("Reduce fish", String.valueOf(((AppCompatActivity) sale).getSupportActionBar().getTitle()));
        assertTrue(sale.isFinishing());
        String soldUid = uidOfOnly(FishReductionAdapter.getInstance().fetchAllRecords("date"));
        try (Cursor c = IncomeAdapter.getInstance().getForFishReduction(soldUid)) {
            assertEquals(1, c.getCount());
            assertEquals("FISH", c.getString(c.getColumnIndexOrThrow("type")));
            assertEquals(450.0, c.getDouble(c.getColumnIndexOrThrow("amount")), 0.0);
            assertEquals("Market", c.getString(c.getColumnIndexOrThrow("customer_name")));
            assertEquals(pond.getUid(), c.getString(c.getColumnIndexOrThrow("pond_id")));
        }

        // Reason 3 is a death; no price is typed, and the price field is expected to be hidden.
        Activity death = reduce("Tilapia", 3, "5", null);
        assertEquals(View.GONE, death.findViewById(R.id.priceLayout).getVisibility());
        assertTrue(death.isFinishing());
        // Ascending quantity puts the 5-fish death before the 30-fish sale, so the first row is
        // the death. For it, the income lookup is expected to return null rather than an empty
        // cursor.
        try (Cursor c = FishReductionAdapter.getInstance().fetchAllRecords("quantity")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            FishReduction dead = FishReductionAdapter.getInstance().buildModelInstance(c);
            assertEquals("DEATH", dead.getType());
            assertEquals(0.0, dead.getPrice(), 0.0);
            assertEquals(null, IncomeAdapter.getInstance().getForFishReduction(dead.getUid()));
        }
    }

    @Test
    public void editReductionThroughItsUid() {
        reduce("Tilapia", 1, "30", "450");
        String uid = uidOfOnly(FishReductionAdapter.getInstance().fetchAllRecords("date"));

        // In edit mode the reason spinner keeps "Sold" and is disabled; the new quantity 25 and
        // price 400 must flow through to both the reduction and its single income row.
        Activity form = start(CreateFishReductionActivity.class, "fishReductionUid", uid);
        Spinner reason = form.findViewById(R.id.typeSpinner);
        assertEquals("Sold", reason.getSelectedItem().toString());
        assertFalse(reason.isEnabled());
        assertEquals("30", text(form, R.id.quantity));
        type(form, R.id.quantity, "25");
        type(form, R.id.price, "400");
        shadowOf(form).clickMenuItem(R.id.menu_save);

        assertTrue(form.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        FishReduction read = reduction(uid);
        assertEquals(25, read.getQuantity());
        assertEquals(400.0, read.getPrice(), 0.0);
        assertEquals(pond.getUid(), read.getPond().getUid());
        try (Cursor c = IncomeAdapter.getInstance().getForFishReduction(uid)) {
            assertEquals(1, c.getCount());
            assertEquals(400.0, c.getDouble(c.getColumnIndexOrThrow("amount")), 0.0);
        }
    }
}
