/*
 * Finds the launcher activity through the package manager instead of naming it, takes it through
 * the full start-up lifecycle, then checks its action bar title and navigation drawer.
 */
package com.zallevex.fish_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.app.WalletApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app as its host does: the activity the manifest names MAIN/LAUNCHER, under the
 * manifest's Application. Prints its title and drawer; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTitleAndDrawer() throws Exception {
        WalletApplication app = (WalletApplication) RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        // Exactly one MAIN/LAUNCHER activity must match in this package; zero or several fail
        // here, before any launch.
        assertEquals(1, launchers.size());
        // The resolved name is loaded by reflection; asSubclass throws ClassCastException if it is
        // not an Activity.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);

        // setup() runs create, start, postCreate, resume and visible, so the toolbar and drawer
        // exist; the cast is needed for getSupportActionBar.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(launcher).setup().get();

        // String.valueOf turns a null title into "null", so the assertion fails instead of
        // throwing.
        String title = String.valueOf(activity.getSupportActionBar().getTitle());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < drawer.size(); i++) {
            // Hidden menu entries are skipped, so they do not count toward the non-empty check.
            if (drawer.getItem(i).isVisible()) items.add(String.valueOf(drawer.getItem(i).getTitle()));
        }
        System.out.println("Screen: " + launcher.getName() + " under " + app.getClass().getName());
        System.out.println("Title: " + title);
        System.out.println("Drawer: " + items);

        assertEquals(app.getString(R.string.app_name), title);
        assertFalse(items.isEmpty());
        assertTrue(activity.findViewById(R.id.drawer_layout) != null);
    }
}
