/*
 * Checks that the home drawer's inventory item starts InventoryActivity, and that the feeds and
 * fish cards each start their matching list screen. Each started intent is read from the shadow,
 * and the drawer's intent is used to build the inventory screen.
 */
package com.zallevex.fish_manager.ui.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.home.HomeActivity;
import com.zallevex.fish_manager.ui.inventory.feeds.TabularFeedsListActivity;
import com.zallevex.fish_manager.ui.inventory.fish.TabularFishListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InventoryActivityTest {

    @Test
    public void drawerOpensInventoryWhoseCardsOpenFeedsAndFish() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView drawer = home.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when the item exists and was handled, so a
        // missing or unhandled drawer entry fails here.
        assertTrue(drawer.getMenu().performIdentifierAction(R.id.nav_inventory, 0));

        Intent open = shadowOf(home).getNextStartedActivity();
        InventoryActivity inventory = Robolectric.buildActivity(InventoryActivity.class, open).setup().get();
        assertEquals("Inventory", String.valueOf(inventory.getSupportActionBar().getTitle()));

        // Each click's intent is taken right after that click, so the second check cannot pick up
        // the first card's intent.
        inventory.findViewById(R.id.cardFeeds).performClick();
        assertEquals(TabularFeedsListActivity.class.getName(), shadowOf(inventory).getNextStartedActivity().getComponent().getClassName());
        inventory.findViewById(R.id.cardFish).performClick();
        assertEquals(TabularFishListActivity.class.getName(), shadowOf(inventory).getNextStartedActivity().getComponent().getClassName());
    }
}
