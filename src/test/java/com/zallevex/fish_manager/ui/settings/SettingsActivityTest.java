/*
 * Drives the settings flow end to end under Robolectric. The home screen's drawer item starts an
 * intent, and that intent builds the settings screen. A row on it opens the about page, and the up
 * button returns to the header list. After each step the test checks which fragment sits in the
 * settings container and which title the screen shows.
 */
package com.zallevex.fish_manager.ui.settings;

import static com.zallevex.fish_manager.ui.passcode.PasscodeTest.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void drawerOpensSettingsWhichOpensAboutAndComesBack() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // The drawer only records the start request, so the settings screen is built from that
        // captured intent and receives whatever extras the drawer put in it.
        Intent started = shadowOf(home).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();

        clickRow(settings, R.string.title_about_farmers_wallet);
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.settings) instanceof AboutPreferenceFragment);
        assertEquals(settings.getString(R.string.title_about_farmers_wallet), settings.getSupportActionBar().getTitle());

        shadowOf(settings).clickMenuItem(android.R.id.home);
        // Ui.idle runs before the checks, so the return to the header fragment is asserted only
        // after the up press has been handled.
        Ui.idle();
        assertTrue(settings.getSupportFragmentManager().findFragmentById(R.id.settings) instanceof SettingsActivity.HeaderFragment);
        // After returning, the title is read from the activity itself, while the about page's
        // title was read from the support action bar.
        assertEquals(settings.getString(R.string.title_activity_settings), settings.getTitle());
    }
}
