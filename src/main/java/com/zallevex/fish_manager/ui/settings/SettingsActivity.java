package com.zallevex.fish_manager.ui.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

/**
 * Displays preferences which allows user to customize the app.
 */
public class SettingsActivity extends PasscodeActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Bundle key under which the visible title is saved and restored across recreation.
     */
    private static final String TITLE_TAG = "SettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Add the header fragment only on first creation. After recreation the fragment manager
        // restores the shown fragment, and only the title needs restoring.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().b();
            transaction.b(R.id.settings, new HeaderFragment());
            transaction.a();
        } else {
            setTitle(savedInstanceState.getCharSequence(TITLE_TAG));
        }

        getSupportFragmentManager()
                .a(new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        // An empty back stack means the headers are showing again, so subscreen
                        // titles set in onPreferenceStartFragment must be replaced.
                        if (getSupportFragmentManager().p() == 0) {
                            setTitle(R.string.title_activity_settings);
                        }
                    }
                });

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.d(true);
            actionBar.b(R.drawable.ic_arrow_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar arrow acts like back: it leaves a subscreen or closes the activity.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Instantiate the new Fragment
        Bundle args = pref.d();
        Fragment fragment = getSupportFragmentManager().r().a(getClassLoader(), pref.g());
        fragment.setArguments(args);
        // The caller becomes the target, so the subscreen can reach the screen that opened it.
        fragment.setTargetFragment(caller, 0);

        FragmentTransaction transaction = getSupportFragmentManager().b();
        transaction.b(R.id.settings, fragment);
        // Add the transaction to the back stack
        transaction.addToBackStack(null);
        transaction.a();

        // The title follows the opened preference; saving it in onSaveInstanceState keeps it after
        // rotation.
        setTitle(pref.A());
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save current title
        // Currently used to restore the state after rotating the device
        outState.putCharSequence(TITLE_TAG, getTitle());
    }

    @Override
    public boolean onSupportNavigateUp() {
        if (getSupportFragmentManager().F()) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    /**
     * First screen shown; rootKey lets a nested screen from the same XML be shown instead of the
     * whole file.
     */
    public static class HeaderFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.header_preferences, rootKey);
        }
    }
}
