/*
 * Checks the rows a newly created database is seeded with, and that expenses inserted one after
 * another are stored as separate rows. Counts go through Ui.count over the cursors the adapters
 * return. Both tests assume each starts from a freshly seeded database.
 */
package com.zallevex.fish_manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.model.ExpenseModel;

import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    @Test
    public void newDatabaseHoldsDefaultRowsAndCurrencies() {
        // Seeded rows: one site, five fish types, one pond under the 'default' site, one feed
        // name, one expense category and one income category.
        assertEquals(1, Ui.count(SiteAdapter.getInstance().fetchAllRecords()));
        assertEquals(5, Ui.count(WalletApplication.getFishTypeAdapter().fetchAllRecords()));
        assertEquals(1, Ui.count(WalletApplication.getPondAdapter().getAllBySiteSelection("default")));
        assertEquals(1, Ui.count(WalletApplication.getFeedNameAdapter().fetchAllRecords(null, true)));
        assertEquals(1, Ui.count(WalletApplication.getExpenseCategoryAdapter().fetchAllRecords(null, true)));
        assertEquals(1, Ui.count(WalletApplication.getIncomeCategoryAdapter().fetchAllRecords()));
        // USD and KES must be seeded, while an unknown code gives null rather than throwing.
        assertNotNull(WalletApplication.getCommoditiesAdapter().getCommodity("USD"));
        assertNotNull(WalletApplication.getCommoditiesAdapter().getCommodity("KES"));
        assertNull(WalletApplication.getCommoditiesAdapter().getCommodity("XYZ"));
    }

    @Test
    public void twoExpensesInARowBothSave() {
        ExpenseAdapter expenses = ExpenseAdapter.getInstance();
        for (String name : new String[]{"Nets", "Lime"}) {
            ExpenseModel expense = new ExpenseModel();
            expense.setAmount(120.5);
            expense.setName(name);
            expense.setDate("2024-05-02");
            expense.setNotes("");
            expense.setType("OTHER");
            expense.setSpecificToSite("NO");
            expense.setSpecificToPond("NO");
            expenses.addRecord(expense, DatabaseAdapter.UpdateMethod.insert);
            // Each expense is read back by uid through its row ID right after its own insert, so
            // an insert that failed or overwrote shows here.
            assertEquals(name, expenses.getRecord(expenses.getID(expense.getUid())).getName());
        }
        // A total of 2 also assumes the fresh database holds no expenses.
        assertEquals(2, Ui.count(expenses.fetchAllRecords()));
    }
}
