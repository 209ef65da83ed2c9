/*
 * Exercises the feed purchase form and the feed use form as a user would. Each test builds the
 * activity from an intent, picks spinner rows, types values, clicks the save menu item, and reads
 * back what the adapters stored. Spinner choices follow field order because each selection's
 * listener shows, hides or fills the following fields, so every choice idles before the next step.
 * Purchases are checked together with the expense row each one writes, and uses with the
 * reduced-feed rows and no expense. Edit mode is reached by passing a record's uid as an extra,
 * and several static helpers here are reused by FeedsListTest.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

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
import com.zallevex.fish_manager.app.model.FeedReduction;
import com.zallevex.fish_manager.db.adapter.DatabaseAdapter;
import com.zallevex.fish_manager.db.adapter.ExpenseAdapter;
import com.zallevex.fish_manager.db.adapter.FeedAdapter;
import com.zallevex.fish_manager.db.adapter.FeedNameAdapter;
import com.zallevex.fish_manager.db.adapter.ReducedFeedsAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.base.core.model.FeedNameModel;
import app.enums.FeedPondFlag;
import app.enums.FeedSiteFlag;
import app.enums.ReducedFeedSiteFlag;
import app.enums.ReducedFeedsReason;
import app.model.ExpenseModel;
import app.model.FeedModel;
import app.model.PondModel;
import app.model.SiteModel;
import app.util.FormHelper;

/**
 * The feed purchase and feed use forms, driven through their host screens as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedFormsTest {

    /**
     * Extras come as alternating key and value strings, so their count must be even. The final
     * idle lets the spinners' loading and listeners run, so the form is ready before the test
     * touches it.
     */
    static <T extends Activity> T start(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        Ui.idle();
        return activity;
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Positions are spinner indexes, so passing an enum's ordinal picks that enum value only while
     * the spinner lists the values in declaration order.
     */
    private static void choose(Activity a, int spinnerId, int position) {
        ((Spinner) a.findViewById(spinnerId)).setSelection(position);
        // The spinners' listeners show, hide and fill the next fields once the selection lands.
        Ui.idle();
    }

    /**
     * Looks up the position of the row whose uid column equals the given uid, so tests select
     * records by identity rather than by list order.
     */
    private static void chooseRow(Activity a, int spinnerId, String uid) {
        choose(a, spinnerId, FormHelper.findCursorPosition(a.findViewById(spinnerId), "uid", uid));
    }

    /**
     * Saving goes through the save menu item, the same handler a toolbar tap reaches.
     */
    private static void save(Activity a) {
        shadowOf(a).clickMenuItem(R.id.menu_save);
    }

    /**
     * Inserts the feed name straight through the adapter, without any form, and returns the model
     * so tests can select it by its uid.
     */
    public static FeedNameModel addFeedName(String name) {
        FeedNameModel feedName = new FeedNameModel();
        feedName.setName(name);
        FeedNameAdapter.getInstance().addRecord(feedName, DatabaseAdapter.UpdateMethod.insert);
        return feedName;
    }

    /** Buys feed for the whole farm through the purchase form. */
    public static void buy(FeedNameModel feedName, String quantity, String price, String date) {
        // Choosing NO for the site-specific flag keeps site and pond out of the way, so only
        // quantity, price and date are typed. A finishing form is the sign the purchase was
        // accepted.
        Activity form = start(CreateFeedActivity.class);
        chooseRow(form, R.id.feedNameSpinner, feedName.getUid());
        choose(form, R.id.feedSpecificToSiteSpinner, FeedSiteFlag.NO.ordinal());
        type(form, R.id.quantity, quantity);
        type(form, R.id.price, price);
        type(form, R.id.date, date);
        save(form);
        assertTrue(form.isFinishing());
    }

    /**
     * Rows are ordered by the date column, and the tests rely on it: with dates 2024-05-01 and
     * 2024-05-03, index 0 is the earlier purchase. try-with-resources closes the cursor even when
     * a model fails to build.
     */
    static List<FeedModel> feeds() {
        List<FeedModel> list = new ArrayList<>();
        try (Cursor c = FeedAdapter.getInstance().fetchAllRecords("date")) {
            while (c.moveToNext()) list.add(FeedAdapter.getInstance().buildModelInstance(c));
        }
        return list;
    }

    static List<ExpenseModel> expenses() {
        List<ExpenseModel> list = new ArrayList<>();
        try (Cursor c = ExpenseAdapter.getInstance().fetchAllRecords("date")) {
            while (c.moveToNext()) list.add(ExpenseAdapter.getInstance().buildModelInstance(c));
        }
        return list;
    }

    /**
     * Same read as feeds and expenses, but over the reduced-feed table that the use form writes
     * to.
     */
    private static List<FeedReduction> reductions() {
        List<FeedReduction> list = new ArrayList<>();
        try (Cursor c = ReducedFeedsAdapter.getInstance().fetchAllRecords("date")) {
            while (c.moveToNext()) list.add(ReducedFeedsAdapter.getInstance().buildModelInstance(c));
        }
        return list;
    }

    @Test
    public void buyFeedTwiceRecordsEachPurchaseWithItsExpense() {
        FeedNameModel pellets = addFeedName("Grower pellets");
        SiteModel site = Farm.site("North farm");
        PondModel pond = Farm.pond(site, "Pond A");

        // The first purchase covers the whole farm: NO hides the site spinner, and the saved form
        // finishes with a Saved toast.
        Activity form = start(CreateFeedActivity.class);
        assertEquals("Buy feed", String.valueOf(((AppCompatActivity) form).getSupportActionBar().getTitle()));
        chooseRow(form, R.id.feedNameSpinner, pellets.getUid());
        choose(form, R.id.feedSpecificToSiteSpinner, FeedSiteFlag.NO.ordinal());
        assertEquals(View.GONE, form.findViewById(R.id.siteSpinner).getVisibility());
        type(form, R.id.quantity, "50");
        type(form, R.id.price, "3000");
        type(form, R.id.date, "2024-05-01");
        type(form, R.id.notes, "first bags");
        save(form);
        assertTrue(form.isFinishing());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        // The second purchase goes to one pond: the site's choice fills the pond list.
        form = start(CreateFeedActivity.class);
        chooseRow(form, R.id.feedNameSpinner, pellets.getUid());
        choose(form, R.id.feedSpecificToSiteSpinner, FeedSiteFlag.YES.ordinal());
        chooseRow(form, R.id.siteSpinner, site.getUid());
        // Choosing YES for the pond shows pondLayout. The pond row can only be found because the
        // site choice above has already filled the pond list.
        choose(form, R.id.feedSpecificToPondSpinner, FeedPondFlag.YES.ordinal());
        assertEquals(View.VISIBLE, form.findViewById(R.id.pondLayout).getVisibility());
        chooseRow(form, R.id.pondSpinner, pond.getUid());
        type(form, R.id.quantity, "25.5");
        type(form, R.id.price, "1600");
        type(form, R.id.date, "2024-05-03");
        save(form);
        assertTrue(form.isFinishing());

        List<FeedModel> feeds = feeds();
        assertEquals(2, feeds.size());
        // In date order, the 2024-05-01 farm purchase comes first and the 2024-05-03 pond purchase
        // second.
        FeedModel farm = feeds.get(0), inPond = feeds.get(1);
        assertEquals("Grower pellets", farm.getFeedName().getName());
        assertEquals(50f, farm.getQuantity(), 0f);
        assertEquals(3000d, farm.getPrice(), 0d);
        // The site flag is stored as the enum name, and a farm-wide purchase keeps no site.
        assertEquals("NO", farm.getSpecificToSite());
        assertEquals(null, farm.getSite());
        assertEquals(25.5f, inPond.getQuantity(), 0f);
        assertEquals("YES", inPond.getSpecificToPond());
        assertEquals(site.getUid(), inPond.getSite().getUid());
        assertEquals(pond.getUid(), inPond.getPond().getUid());

        // Each purchase writes one FEEDS expense whose amount is the price as typed, not quantity
        // times price: 50 units at 3000 give an expense of 3000, and 25.5 at 1600 give 1600.
        List<ExpenseModel> expenses = expenses();
        assertEquals(2, expenses.size());
        assertEquals("FEEDS", expenses.get(0).getType());
        assertEquals(3000d, expenses.get(0).getAmount(), 0d);
        assertEquals("2024-05-01", expenses.get(0).getDate());
        assertEquals("first bags", expenses.get(0).getNotes());
        assertEquals(farm.getUid(), expenses.get(0).getFeed().getUid());
        assertEquals("FEEDS", expenses.get(1).getType());
        assertEquals(1600d, expenses.get(1).getAmount(), 0d);
        assertEquals(inPond.getUid(), expenses.get(1).getFeed().getUid());
        // The pond purchase's expense also carries the pond, tying the money record to where the
        // feed went.
        assertEquals(pond.getUid(), expenses.get(1).getPond().getUid());
    }

    @Test
    public void purchaseWithoutQuantityIsRefused() {
        FeedNameModel pellets = addFeedName("Grower pellets");
        Activity form = start(CreateFeedActivity.class);
        chooseRow(form, R.id.feedNameSpinner, pellets.getUid());
        choose(form, R.id.feedSpecificToSiteSpinner, FeedSiteFlag.NO.ordinal());
        type(form, R.id.price, "3000");
        type(form, R.id.date, "2024-05-01");
        save(form);

        // An empty quantity marks its layout Required, shows a toast and keeps the form open, and
        // neither a feed nor an expense is written.
        assertEquals("Required", String.valueOf(((TextInputLayout) form.findViewById(R.id.quantityLayout)).getError()));
        assertEquals("Fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, feeds().size());
        assertEquals(0, expenses().size());
    }

    @Test
    public void aQuantityThatIsNoNumberIsRefusedByBothForms() {
        FeedNameModel pellets = addFeedName("Grower pellets");
        Activity purchase = start(CreateFeedActivity.class);
        chooseRow(purchase, R.id.feedNameSpinner, pellets.getUid());
        choose(purchase, R.id.feedSpecificToSiteSpinner, FeedSiteFlag.NO.ordinal());
        // A lone dot is not empty, so it passes the required check and has to be refused by the
        // number check. The toast differs from the empty-field one, which tells the two checks
        // apart.
        type(purchase, R.id.quantity, ".");
        type(purchase, R.id.price, "3000");
        type(purchase, R.id.date, "2024-05-01");
        save(purchase);
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        assertFalse(purchase.isFinishing());

        Activity use = start(CreateReducedFeedsActivity.class);
        chooseRow(use, R.id.feedNameSpinner, pellets.getUid());
        // The use form is filled in the order its listeners expect: feed name, reason, who fed,
        // site flag, then quantity and date.
        choose(use, R.id.remarkSpinner, ReducedFeedsReason.CONSUMED.ordinal());
        type(use, R.id.fedBy, "Otieno");
        choose(use, R.id.feedSpecificToSiteSpinner, ReducedFeedSiteFlag.NO.ordinal());
        type(use, R.id.quantity, ".");
        type(use, R.id.date, "2024-05-04");
        save(use);
        assertEquals("Enter a valid number", ShadowToast.getTextOfLatestToast());
        assertFalse(use.isFinishing());
        assertEquals(0, feeds().size());
        assertEquals(0, reductions().size());
    }

    @Test
    public void editPurchaseUpdatesItsExpense() {
        FeedNameModel pellets = addFeedName("Grower pellets");
        FeedNameModel mash = addFeedName("Starter mash");
        buy(pellets, "50", "3000", "2024-05-01");
        String uid = feeds().get(0).getUid();

        // Passing feedUid opens the form in edit mode. The title changes, the fields are prefilled
        // with floats shown as 50.0 and 3000.0, and the site flag spinner is disabled, so that
        // choice is fixed after the first save.
        Activity form = start(CreateFeedActivity.class, "feedUid", uid);
        assertEquals("Edit feed purchase", String.valueOf(((AppCompatActivity) form).getSupportActionBar().getTitle()));
        assertEquals("50.0", text(form, R.id.quantity));
        assertEquals("3000.0", text(form, R.id.price));
        assertEquals("2024-05-01", text(form, R.id.date));
        assertFalse(form.findViewById(R.id.feedSpecificToSiteSpinner).isEnabled());
        // Name, quantity, price and date all change. The update must rewrite the one feed row and
        // its one expense rather than add rows, so both counts stay at 1 and the expense takes the
        // new price and date.
        chooseRow(form, R.id.feedNameSpinner, mash.getUid());
        type(form, R.id.quantity, "40");
        type(form, R.id.price, "2500");
        type(form, R.id.date, "2024-05-02");
        save(form);
        assertTrue(form.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());

        FeedModel feed = feeds().get(0);
        assertEquals(1, feeds().size());
        assertEquals("Starter mash", feed.getFeedName().getName());
        assertEquals(40f, feed.getQuantity(), 0f);
        assertEquals(2500d, feed.getPrice(), 0d);
        List<ExpenseModel> expenses = expenses();
        assertEquals(1, expenses.size());
        assertEquals(2500d, expenses.get(0).getAmount(), 0d);
        assertEquals("2024-05-02", expenses.get(0).getDate());
    }

    @Test
    public void useFeedAndEditTheUse() {
        FeedNameModel pellets = addFeedName("Grower pellets");
        Activity form = start(CreateReducedFeedsActivity.class);
        assertEquals("Use feed", String.valueOf(((AppCompatActivity) form).getSupportActionBar().getTitle()));
        chooseRow(form, R.id.feedNameSpinner, pellets.getUid());
        // The fedBy field stays hidden until CONSUMED is chosen as the reason.
        assertEquals(View.GONE, form.findViewById(R.id.fedByLayout).getVisibility());
        choose(form, R.id.remarkSpinner, ReducedFeedsReason.CONSUMED.ordinal());
        assertEquals(View.VISIBLE, form.findViewById(R.id.fedByLayout).getVisibility());
        type(form, R.id.fedBy, "Otieno");
        choose(form, R.id.feedSpecificToSiteSpinner, ReducedFeedSiteFlag.NO.ordinal());
        type(form, R.id.quantity, "5");
        type(form, R.id.date, "2024-05-04");
        type(form, R.id.description, "morning feed");
        save(form);
        assertTrue(form.isFinishing());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());

        List<FeedReduction> used = reductions();
        assertEquals(1, used.size());
        FeedReduction use = used.get(0);
        assertEquals("CONSUMED", use.getRemark());
        assertEquals("Otieno", use.getFedBy());
        assertEquals(5f, use.getQuantity(), 0f);
        assertEquals("Grower pellets", use.getFeedName().getName());
        assertEquals("morning feed", use.getDescription());
        // A use writes no money record.
        assertEquals(0, expenses().size());

        // Passing reducedFeedUid reopens the use with its stored reason selected but disabled, so
        // only quantity and who fed change; after saving, the reason is still CONSUMED.
        form = start(CreateReducedFeedsActivity.class, "reducedFeedUid", use.getUid());
        assertEquals("Otieno", text(form, R.id.fedBy));
        assertEquals("5.0", text(form, R.id.quantity));
        Spinner reason = form.findViewById(R.id.remarkSpinner);
        assertEquals(ReducedFeedsReason.CONSUMED.ordinal(), reason.getSelectedItemPosition());
        assertFalse(reason.isEnabled());
        type(form, R.id.quantity, "7.5");
        type(form, R.id.fedBy, "Akinyi");
        save(form);
        assertTrue(form.isFinishing());
        assertEquals("Updated", ShadowToast.getTextOfLatestToast());

        used = reductions();
        assertEquals(1, used.size());
        assertEquals(7.5f, used.get(0).getQuantity(), 0f);
        assertEquals("Akinyi", used.get(0).getFedBy());
        assertEquals("CONSUMED", used.get(0).getRemark());
    }
}
