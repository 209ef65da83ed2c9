package com.zallevex.fish_manager.ui.passcode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.zallevex.fish_manager.app.WalletApplication;

/**
 * Base of the app's screens. With a passcode enabled, a screen that resumes after the app was away
 * longer than the timeout opens the lock screen, which restarts this screen on the right code.
 */
public abstract class PasscodeActivity extends AppCompatActivity {

    /**
     * The lock screen's Back stores launchTime this much in the past, so the next resume locks.
     */
    private static final long PASSCODE_TIMEOUT = 5000;

    /**
     * Some lists call onResume() themselves to reload; only a real resume is checked.
     */
    private boolean resumed;

    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            return;
        }
        resumed = true;
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Set by the export form while another app picks a file: it lets the next resume through.
        if (settings.getBoolean("skip_passcode_screen", false)) {
            settings.edit().putBoolean("skip_passcode_screen", false).apply();
            return;
        }

        if (settings.getBoolean("enabled_passcode", false)
                && System.currentTimeMillis() - WalletApplication.launchTime > PASSCODE_TIMEOUT) {
            startActivity(new Intent(this, PasscodeLockScreenActivity.class)
                    .setAction(getIntent().getAction())
                    .putExtras(getIntent())
                    .putExtra("passcode_class_caller", getClass().getName()));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        WalletApplication.launchTime = System.currentTimeMillis();
    }
}
