/*
 * Hosts the settings screens in the R.id.settings container behind the passcode base activity,
 * starting with HeaderFragment and swapping in each subscreen a preference names.
 * onPreferenceStartFragment replaces the container, adds the step to the back stack and sets the
 * title to the preference's title. The back stack listener puts the settings title back once the
 * stack is empty again. The title is saved in onSaveInstanceState and read back in onCreate,
 * because the fragment manager restores the fragments but not the title.
 */
package com.zallevex.fish_manager.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.zallevex.fish_manager.ui.passcode.PasscodeLockScreenActivity;
import com.zallevex.fish_manager.ui.passcode.PasscodePreferenceActivity;

/**
 * Displays preferences which allows user to customize the app.
 */
public class SettingsActivity extends PasscodeActivity
        implements PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    /**
     * Bundle key for the current title across recreation.
     */
    private static final String TITLE_TAG = "SettingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        // Only a fresh start installs the header screen; after recreation the fragment manager has
        // already restored the shown subscreen, and replacing it would throw that away.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.settings, new HeaderFragment());
            transaction.commit();
        } else {
            setTitle(savedInstanceState.getCharSequence(TITLE_TAG));
        }

        // Subscreens set their own title when opened; once the last one is popped (zero entries),
        // the settings title goes back on both the activity and the action bar.
        getSupportFragmentManager()
                .addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                            setTitle(R.string.title_activity_settings);
                            getSupportActionBar().setTitle(R.string.title_activity_settings);
                        }
                    }
                });

        // The layout's toolbar becomes the action bar here; the listener above calls
        // getSupportActionBar only on a later back stack change, after this has run.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow behaves like the back key: it leaves a subscreen, or closes the activity
        // from the header screen.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {
        // Instantiate the new Fragment
        Bundle args = pref.getExtras();
        // The fragment class named by the preference is built through the fragment factory, gets
        // the preference extras as arguments and is linked back to the calling screen.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), pref.getFragment());
        fragment.setArguments(args);
        fragment.setTargetFragment(caller, 0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.settings, fragment);
        // Add the transaction to the back stack
        transaction.addToBackStack(null);
        transaction.commit();

        // Returning true tells the preference library the navigation is handled, so it does not
        // open the fragment itself.
        setTitle(pref.getTitle());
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
        // Pops one subscreen if there is one; with an empty back stack it falls through to the
        // default up navigation.
        if (getSupportFragmentManager().popBackStackImmediate()) {
            return true;
        }
        return super.onSupportNavigateUp();
    }

    /**
     * Top-level settings screen. Besides loading header_preferences, it runs the passcode switch
     * and the change-passcode entry, each through a passcode activity started for a result.
     */
    public static class HeaderFragment extends PreferenceFragmentCompat
            implements Preference.OnPreferenceChangeListener {

        /**
         * Request codes that tell onActivityResult which passcode action has returned.
         */
        private static final int REQUEST_ENABLE_PASSCODE = 1;
        private static final int REQUEST_DISABLE_PASSCODE = 2;
        private static final int REQUEST_CHANGE_PASSCODE = 3;

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.header_preferences, rootKey);
            findPreference("enabled_passcode").setOnPreferenceChangeListener(this);
            // Enabled only while the passcode is on, so the new code is set after the current one.
            findPreference("change_passcode").setOnPreferenceClickListener(preference -> {
                startActivityForResult(new Intent(getActivity(), PasscodePreferenceActivity.class),
                        REQUEST_CHANGE_PASSCODE);
                return true;
            });
        }

        /**
         * The switch moves only when the passcode screen returns RESULT_OK: turning it on asks for
         * a new code, turning it off asks for the current one.
         */
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            if ((Boolean) newValue) {
                startActivityForResult(new Intent(getActivity(), PasscodePreferenceActivity.class),
                        REQUEST_ENABLE_PASSCODE);
            } else {
                startActivityForResult(new Intent(getActivity(), PasscodeLockScreenActivity.class)
                        .putExtra("disable_passcode", "disable_passcode"), REQUEST_DISABLE_PASSCODE);
            }
            // Returning false leaves the switch and its stored value unchanged for now;
            // onActivityResult sets it only after success.
            return false;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The passcode screens are part of the app, so the time spent there is no time away.
            WalletApplication.launchTime = System.currentTimeMillis();
            // A cancelled or failed passcode screen leaves both the switch and the stored passcode
            // as they were.
            if (resultCode != RESULT_OK) {
                return;
            }
            // Enabling and changing both store the code returned in the "passcode" extra;
            // disabling stores nothing.
            if (requestCode != REQUEST_DISABLE_PASSCODE) {
                getPreferenceManager().getSharedPreferences().edit()
                        .putString("passcode", data.getStringExtra("passcode")).apply();
            }
            // The switch stores its state under "enabled_passcode".
            SwitchPreferenceCompat passcodeSwitch = findPreference("enabled_passcode");
            // Checked after enable or change and unchecked after disable; after a change it was
            // already on, so it stays on.
            passcodeSwitch.setChecked(requestCode != REQUEST_DISABLE_PASSCODE);
        }
    }
}
