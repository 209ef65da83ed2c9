/*
 * Runs the expense and income category list screens through one shared sequence: a blank name is
 * refused, a name is added, the list is searched, one row is renamed and another deleted. Each
 * test first saves a "Labour" category and one record in it. It then checks that the transaction
 * form's "+" button starts the list screen and hands the list to addRenameDelete. The test ends by
 * counting that record type and expecting none, since the only record belonged to the deleted
 * category.
 */
package com.zallevex.fish_manager.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseCategoryAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeAdapter;
import com.zallevex.fish_manager.db.adapter.IncomeCategoryAdapter;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.actions.expense_categories.ExpenseCategoryListActivity;
import com.zallevex.fish_manager.ui.actions.income_categories.IncomeCategoryListActivity;
import com.zallevex.fish_manager.ui.transactions.CreateExpenseActivity;
import com.zallevex.fish_manager.ui.transactions.CreateIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.model.ExpenseCategory;
import app.model.ExpenseModel;
import app.model.Income;
import app.model.IncomeCategory;

import java.util.List;

/**
 * The expense and income category lists: add, search, rename and delete through the screens.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryListsTest {

    /**
     * Runs the main looper once after setup, so work already posted to the main thread has run
     * before the test reads the screen.
     */
    private static Activity open(Class<? extends Activity> screen) {
        Activity list = Robolectric.buildActivity(screen).setup().get();
        Ui.idle();
        return list;
    }

    private static RecyclerView list(Activity screen) {
        RecyclerView view = screen.findViewById(R.id.name_recycler_view);
        // Measuring and laying out the list here makes the RecyclerView bind rows for its current
        // data, and getChildAt reads those rows. The 2000-pixel height leaves room for every row
        // these tests show.
        view.measure(0, 0);
        view.layout(0, 0, 480, 2000);
        return view;
    }

    /**
     * Each shown row becomes one string holding its primary text.
     */
    private static List<String> names(Activity screen) {
        return Ui.rows(list(screen), R.id.primary_text);
    }

    private static View row(Activity screen, String name) {
        return Ui.row(list(screen), R.id.primary_text, name);
    }

    /** Types into the latest dialog's field and presses its positive button. */
    private static void answer(String text) {
        // The text field is the first child of the dialog's custom view. With null, only the
        // positive button is pressed, which suits the delete confirmation because it has no field.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (text != null) {
            ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        }
        Ui.confirm();
    }

    /** Adds, finds, renames and deletes one category; the delete takes the given record count. */
    private static void addRenameDelete(Activity list, String title) {
        assertEquals(title, String.valueOf(((Toolbar) list.findViewById(R.id.toolbar)).getTitle()));
        list.findViewById(R.id.fab_create_expense_name).performClick();
        // A name of three spaces counts as no name. The row check after the next add shows that
        // nothing was saved for it.
        answer("   ");
        assertEquals("No name given. Category not added!", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.fab_create_expense_name).performClick();
        answer("Transport");
        assertEquals("Category successfully added!", ShadowToast.getTextOfLatestToast());
        // Rows come in name order, so the new "Transport" appears below the saved "Labour".
        Ui.waitForRows(() -> names(list), "Labour", "Transport");

        Toolbar toolbar = list.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("lab", false);
        Ui.waitForRows(() -> names(list), "Labour");
        ((SearchView) toolbar.getMenu().findItem(R.id.menu_search).getActionView()).setQuery("", false);
        Ui.waitForRows(() -> names(list), "Labour", "Transport");

        Ui.rowMenu(row(list, "Transport"), R.id.context_menu_edit_income);
        answer("Boat transport");
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());
        // After the rename the list re-sorts, and "Boat transport" moves above "Labour".
        Ui.waitForRows(() -> names(list), "Boat transport", "Labour");

        Ui.rowMenu(row(list, "Labour"), R.id.context_menu_delete);
        answer(null);
        // A new instance of the same screen reads the list again from the database, so this check
        // proves the delete was saved and not just hidden from the old screen.
        Activity reopened = open(list.getClass());
        Ui.waitForRows(() -> names(reopened), "Boat transport");
    }

    @Test
    public void expenseCategoryIsAddedRenamedAndDeletedWithItsExpenses() {
        // The saved category, one expense of 500 in it with no site or pond, is the only row and
        // the only expense before the screen opens.
        ExpenseCategory labour = new ExpenseCategory();
        labour.setName("Labour");
        ExpenseCategoryAdapter.getInstance().addRecord(labour, DatabaseAdapter.UpdateMethod.insert);
        ExpenseModel wages = new ExpenseModel();
        wages.setType("CATEGORY");
        wages.setExpenseCategory(labour);
        wages.setAmount(500);
        wages.setDate("2024-05-01");
        wages.setNotes("");
        wages.setSpecificToSite("NO");
        wages.setSpecificToPond("NO");
        ExpenseAdapter.getInstance().addRecord(wages, DatabaseAdapter.UpdateMethod.insert);

        // The expense form's "+" opens this list.
        Activity form = open(CreateExpenseActivity.class);
        form.findViewById(R.id.addCategoryBtn).performClick();
        assertEquals(ExpenseCategoryListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        addRenameDelete(open(ExpenseCategoryListActivity.class), "Expense categories");
        // Labour held the only expense, so a count of zero shows that deleting a category also
        // deletes its expenses.
        assertEquals(0, Ui.count(ExpenseAdapter.getInstance().fetchAllRecords()));
    }

    @Test
    public void incomeCategoryIsAddedRenamedAndDeletedWithItsIncome() {
        // The income test mirrors the expense one: a saved Labour category with one income of 500,
        // which must be gone after the delete.
        IncomeCategory labour = new IncomeCategory();
        labour.setName("Labour");
        IncomeCategoryAdapter.getInstance().addRecord(labour, DatabaseAdapter.UpdateMethod.insert);
        Income hire = new Income();
        hire.setType("CATEGORY");
        hire.setIncomeCategory(labour);
        hire.setAmount(500);
        hire.setDate("2024-05-01");
        hire.setNotes("");
        hire.setSpecificToSite("NO");
        hire.setSpecificToPond("NO");
        IncomeAdapter.getInstance().addRecord(hire, DatabaseAdapter.UpdateMethod.insert);

        Activity form = open(CreateIncomeActivity.class);
        form.findViewById(R.id.addCategoryBtn).performClick();
        assertEquals(IncomeCategoryListActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());

        addRenameDelete(open(IncomeCategoryListActivity.class), "Income categories");
        assertEquals(0, Ui.count(IncomeAdapter.getInstance().fetchAllRecords()));
    }
}
