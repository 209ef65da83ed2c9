/*
 * Opens the setup screen from the home screen's navigation drawer and checks that each of its four
 * cards starts the matching list screen. Robolectric records started activities as intents instead
 * of launching them, so each step reads the next intent from the starting activity's shadow.
 */
package com.zallevex.fish_manager.ui.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.actions.expense_categories.ExpenseCategoryListActivity;
import com.zallevex.fish_manager.ui.actions.feed_names.FeedNamesListActivity;
import com.zallevex.fish_manager.ui.actions.fish_names.FishNamesListActivity;
import com.zallevex.fish_manager.ui.actions.income_categories.IncomeCategoryListActivity;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActionsActivityTest {

    @Test
    public void drawerOpensSetupWhoseCardsOpenTheFourLists() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction returns false when no item with this id is found or handled, so
        // a broken drawer entry fails here rather than at the intent read below.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_setup, 0));

        Intent open = shadowOf(home).getNextStartedActivity();
        // The setup screen is built from the recorded intent, so it gets whatever the drawer put
        // in it.
        ActionsActivity setup = Robolectric.buildActivity(ActionsActivity.class, open).setup().get();
        assertEquals("Setup", String.valueOf(setup.getSupportActionBar().getTitle()));

        // Cards and screens are paired by index. Each getNextStartedActivity call takes one intent
        // off the queue, so each pass reads only the intent its own click started.
        int[] cards = {R.id.cardFeedTypes, R.id.cardExpenseCategories, R.id.cardIncomeCategories, R.id.cardFishTypes};
        Class<?>[] lists = {FeedNamesListActivity.class, ExpenseCategoryListActivity.class, IncomeCategoryListActivity.class, FishNamesListActivity.class};
        for (int i = 0; i < cards.length; i++) {
            setup.findViewById(cards[i]).performClick();
            assertEquals(lists[i].getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
