/*
 * Tests the fish names list screen. It checks the seeded types in name order, adds and renames a
 * type through the button, row menu and dialogs, and deletes a type that has stock and reduction
 * records. The helpers lay out the RecyclerView and read its rows as one comma-joined string. They
 * drive row menus by passing a RoboMenuItem to the holder's onMenuItemClick. The delete test
 * stocks and reduces two types through FishFormsTest, deletes one, and checks that only the
 * other's records and money entries are left.
 */
package com.zallevex.fish_manager.ui.actions.fish_names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FishAdditionAdapter;
import com.zallevex.fish_manager.db.adapter.FishReductionAdapter;
import com.zallevex.fish_manager.db.adapter.FishTypeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.inventory.fish.FishFormsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The fish names list: add, rename and delete a fish type through the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FishNamesListTest {

    private static FishNamesListActivity open() {
        FishNamesListActivity list = Robolectric.buildActivity(FishNamesListActivity.class).setup().get();
        Ui.idle();
        return list;
    }

    private static RecyclerView rows(FishNamesListActivity list) {
        RecyclerView view = list.findViewById(R.id.recycler_view);
        // Forcing a measure and layout makes the list bind rows for its current data. The
        // 2000-pixel height fits the five rows these tests show.
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view;
    }

    private static String names(FishNamesListActivity list) {
        RecyclerView view = rows(list);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < view.getChildCount(); i++) {
            // A comma goes only between names, giving strings like "Carp,Catfish".
            names.append(names.length() == 0 ? "" : ",")
                    .append(((TextView) view.getChildAt(i).findViewById(R.id.primary_text)).getText());
        }
        return names.toString();
    }

    /** Picks an item of a row's options popup, which the row's holder handles. */
    private static void choose(FishNamesListActivity list, String name, int item) {
        RecyclerView view = rows(list);
        for (int i = 0; i < view.getChildCount(); i++) {
            if (name.equals(((TextView) view.getChildAt(i).findViewById(R.id.primary_text)).getText().toString())) {
                // performClick opens the row's popup as a tap would. The chosen item then goes
                // straight to the holder, so the popup's views are never searched.
                view.getChildAt(i).findViewById(R.id.options_menu).performClick();
                ((FishNamesRecyclerAdapter.ItemViewHolder) view.getChildViewHolder(view.getChildAt(i)))
                        .onMenuItemClick(new RoboMenuItem(item));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static EditText dialogField() {
        // The field is the first child of the latest dialog's custom view.
        return (EditText) ((ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0);
    }

    private static void answer(String text) {
        // With null the field is left as it is, for the delete confirmation, and the positive
        // button is pressed either way.
        if (text != null) dialogField().setText(text);
        Ui.confirm();
    }

    @Test
    public void addAndRenameFishName() {
        FishNamesListActivity list = open();
        // A fresh database already shows four fish types, sorted by name.
        assertEquals("Carp,Catfish,Salmon,Tilapia", names(list));

        list.findViewById(R.id.fab_create).performClick();
        answer("Nile perch");
        // The new "Nile perch" sits between "Catfish" and "Salmon", so new rows join the name
        // order.
        assertEquals("Carp,Catfish,Nile perch,Salmon,Tilapia", names(list));

        choose(list, "Nile perch", R.id.context_menu_edit_income);
        // The rename dialog opens with the row's current name already in its field.
        assertEquals("Nile perch", dialogField().getText().toString());
        answer("Mudfish");
        assertEquals("Carp,Catfish,Mudfish,Salmon,Tilapia", names(list));
        // This counts records in the fish type table itself, not the rows the screen shows.
        assertEquals(6, Ui.count(FishTypeAdapter.getInstance().fetchAllRecords("name", true)));
    }

    @Test
    public void deletingFishNameTakesItsRecords() {
        // One pond with two types, each stocked once and reduced once. Tilapia's records should
        // all go with the delete, and Catfish's should all stay.
        FishFormsTest.addPond();
        FishFormsTest.stock("Tilapia", "100", "2");
        FishFormsTest.reduce("Tilapia", 1, "10", "300");
        FishFormsTest.stock("Catfish", "50", "3");
        FishFormsTest.reduce("Catfish", 1, "5", "200");

        FishNamesListActivity list = open();
        choose(list, "Tilapia", R.id.context_menu_delete);
        answer(null);
        // A new screen reads the list again from the database after the delete.
        list = open();
        assertEquals("Carp,Catfish,Salmon", names(list));

        // Only the catfish records and their expense and income are left.
        assertEquals(1, Ui.count(FishAdditionAdapter.getInstance().fetchAllRecords("date")));
        // One reduction is left, the catfish one.
        assertEquals(1, Ui.count(FishReductionAdapter.getInstance().fetchAllRecords("date")));
        try (Cursor c = ExpenseAdapter.getInstance().fetchAllRecords("date")) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The remaining expense of 150 equals the catfish stocking's arguments 50 times 3.
            assertEquals(150.0, c.getDouble(c.getColumnIndexOrThrow("amount")), 0.0);
        }
        try (Cursor c = IncomeAdapter.getInstance().fetchAllRecords()) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            // The remaining income of 200 matches the catfish reduction's last argument.
            assertEquals(200.0, c.getDouble(c.getColumnIndexOrThrow("amount")), 0.0);
        }
        // "tilapia" is the seeded type's uid.
        assertNull(FishTypeAdapter.getInstance().getFishType("tilapia"));
    }
}
