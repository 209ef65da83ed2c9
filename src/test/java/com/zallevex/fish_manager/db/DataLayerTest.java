package com.zallevex.fish_manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import app.model.ExpenseModel;
import app.model.QuantityRecord;

import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private static int count(Cursor cursor) {
        try (Cursor c = cursor) {
            return c.getCount();
        }
    }

    @Test
    public void newDatabaseHoldsDefaultRowsAndCurrencies() {
        assertEquals(1, count(SiteAdapter.getInstance().fetchAllRecords()));
        assertEquals(5, count(WalletApplication.getFishTypeAdapter().fetchAllRecords()));
        assertEquals(1, count(WalletApplication.getPondAdapter().getAllBySiteSelection("default")));
        assertEquals(1, count(WalletApplication.getFeedNameAdapter().fetchAllRecords(null, true)));
        assertEquals(1, count(WalletApplication.getExpenseCategoryAdapter().fetchAllRecords(null, true)));
        assertEquals(1, count(WalletApplication.getIncomeCategoryAdapter().fetchAllRecords()));
        assertNotNull(WalletApplication.getCommoditiesAdapter().getCommodity("USD"));
        assertNotNull(WalletApplication.getCommoditiesAdapter().getCommodity("KES"));
        assertNull(WalletApplication.getCommoditiesAdapter().getCommodity("XYZ"));
    }

    @Test
    public void siteGoesThroughItsAdapter() {
        SiteAdapter sites = SiteAdapter.getInstance();
        QuantityRecord site = new QuantityRecord();
        site.setQuantity("North farm");
        site.setUnit("Kisumu");
        site.setLabel("2024-03-01");
        site.setSource("two ponds");
        sites.addRecord(site, DatabaseAdapter.UpdateMethod.insert);

        long id = sites.getID(site.getUid());
        QuantityRecord read = sites.getRecord(id);
        assertEquals("North farm", read.getQuantity());
        assertEquals("Kisumu", read.getUnit());
        assertEquals(site.getUid(), sites.getUID(id));
        assertFalse(sites.isNotNew(site.getUid()));

        ContentValues values = new ContentValues();
        values.put("name", "South farm");
        sites.updateRecord(site.getUid(), values);
        assertEquals("South farm", sites.getRecord(id).getQuantity());

        assertTrue(sites.deleteRecord(site.getUid()));
        assertNull(sites.getRecord(id));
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
            assertEquals(name, expenses.getRecord(expenses.getID(expense.getUid())).getName());
        }
        assertEquals(2, count(expenses.fetchAllRecords()));
    }
}
