/*
 * Tests the feed names list screen. Names are added through the floating button and its dialog,
 * one is renamed through its row menu, and a name with purchases and a usage record is deleted.
 * Rows are read directly from the RecyclerView's children after the main looper runs. Row menus
 * are driven by passing a RoboMenuItem to the view holder's onMenuItemClick, not by tapping the
 * popup. The delete test saves its data through FeedFormsTest helpers and then counts what is left
 * in the feed, expense and usage tables.
 */
package com.zallevex.fish_manager.ui.actions.feed_names;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.model.FeedReduction;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.inventory.feeds.FeedFormsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import app.base.core.model.FeedNameModel;

/**
 * The feed names list: add, rename and delete through its button, row menus and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedNamesListTest {

    private static List<String> shownNames(FeedNamesListActivity list) {
        // The looper runs first so that list updates reach the RecyclerView before its children
        // are read. No layout is forced here, so only rows that are already bound are seen.
        Ui.idle();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            names.add(((TextView) rows.getChildAt(i).findViewById(R.id.primary_text)).getText().toString());
        }
        return names;
    }

    /** Opens the ⋮ menu of the row showing this name and picks one of its items. */
    private static void pickRowMenu(FeedNamesListActivity list, String name, int itemId) {
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        for (int i = 0; i < rows.getChildCount(); i++) {
            FeedNamesRecyclerAdapter.ItemViewHolder holder =
                    (FeedNamesRecyclerAdapter.ItemViewHolder) rows.getChildViewHolder(rows.getChildAt(i));
            // contentEquals compares the name with the holder's CharSequence text without
            // converting it to a String.
            if (name.contentEquals(holder.name.getText())) {
                // The popup is opened as a tap would open it. The item is then handed straight to
                // the holder as a RoboMenuItem that carries only its id, so the popup's own views
                // are never touched.
                holder.optionsMenu.performClick();
                holder.onMenuItemClick(new RoboMenuItem(itemId));
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static AlertDialog typeInDialog(String text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        ((EditText) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0)).setText(text);
        return dialog;
    }

    @Test
    public void addAndRenameFeedNames() {
        FeedNamesListActivity list = Robolectric.buildActivity(FeedNamesListActivity.class).setup().get();
        // A fresh database holds no feed names, so the list starts empty.
        assertEquals(new ArrayList<String>(), shownNames(list));

        for (String name : new String[]{"Starter mash", "Grower pellets"}) {
            list.findViewById(R.id.fab_create).performClick();
            typeInDialog(name).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // "Grower pellets" was added second but is shown first, so rows are sorted by name, not by
        // when they were added.
        assertEquals(List.of("Grower pellets", "Starter mash"), shownNames(list));

        pickRowMenu(list, "Starter mash", R.id.context_menu_edit_income);
        AlertDialog rename = typeInDialog("Fry crumble");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The renamed "Fry crumble" sorts above "Grower pellets" and replaces "Starter mash"
        // instead of being added beside it.
        assertEquals(List.of("Fry crumble", "Grower pellets"), shownNames(list));
    }

    @Test
    public void deletingAFeedNameTakesItsFeeds() {
        // Two feed names, each bought once. Grower pellets is bought first and then has 5 units
        // recorded as consumed.
        FeedNameModel pellets = FeedFormsTest.addFeedName("Grower pellets");
        FeedNameModel mash = FeedFormsTest.addFeedName("Starter mash");
        FeedFormsTest.buy(pellets, "50", "3000", "2024-05-01");
        FeedFormsTest.buy(mash, "10", "700", "2024-05-02");
        FeedReduction use = new FeedReduction();
        use.setFeedName(pellets);
        use.setQuantity(5f);
        use.setRemark("CONSUMED");
        use.setDate("2024-05-03");
        use.setDescription("");
        use.setSpecificToSite("NO");
        use.setSpecificToPond("DEFAULT");
        ReducedFeedsAdapter.getInstance().addRecord(use, DatabaseAdapter.UpdateMethod.insert);

        // The controller is kept so the screen can be read through controller.get() after the
        // delete.
        ActivityController<FeedNamesListActivity> controller = Robolectric.buildActivity(FeedNamesListActivity.class).setup();
        pickRowMenu(controller.get(), "Grower pellets", R.id.context_menu_delete);
        // The delete rebuilds the screen as a new activity.
        Ui.confirm();
        // Only Starter mash is still listed.
        assertEquals(List.of("Starter mash"), shownNames(controller.get()));
        // The pellets' feed records are gone while the mash record stays, so the delete removes
        // only records of the deleted name.
        assertEquals(0, Ui.count(FeedAdapter.getInstance().getAllByFeedName(pellets.getUid())));
        assertEquals(1, Ui.count(FeedAdapter.getInstance().getAllByFeedName(mash.getUid())));
        // One expense remains after the delete, alongside the mash feed record.
        assertEquals(1, Ui.count(ExpenseAdapter.getInstance().fetchAllRecords("date")));
        // The pellets' consumed record is gone too.
        assertEquals(0, Ui.count(ReducedFeedsAdapter.getInstance().fetchAllRecords("date")));
    }
}
