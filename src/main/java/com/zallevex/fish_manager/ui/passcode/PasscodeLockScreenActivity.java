/*
 * Lock screen that hosts the keypad and checks each entered code against the "passcode" value in
 * the default shared preferences. With the "disable_passcode" extra, a match returns RESULT_OK.
 * Otherwise a match records a launch time and restarts the activity named in
 * "passcode_class_caller" with the original action and extras. A wrong code shows a toast and
 * leaves the screen open.
 */
package com.zallevex.fish_manager.ui.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import app.util.FormHelper;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;

public class PasscodeLockScreenActivity extends AppCompatActivity implements KeyboardFragment.OnPasscodeEnteredListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_lockscreen);
    }

    @Override
    public void onBackPressed()
    {
        // Back always reports a cancel. In disable mode the screen simply closes; otherwise it
        // sends the user to the home screen instead of back to the locked activity, with
        // launchTime set five seconds before now.
        setResult(RESULT_CANCELED);

        if ("disable_passcode".equals(getIntent().getStringExtra("disable_passcode")))
            finish();
        else
        {
            WalletApplication.launchTime = System.currentTimeMillis() - 5000;

            startActivity(
                    new Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_HOME)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onPasscodeEntered(String enteredPasscode)
    {
        String storedPasscode = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("passcode", "");

        if (enteredPasscode.equals(storedPasscode)) {
            if ("disable_passcode".equals(getIntent().getStringExtra("disable_passcode"))) {
                setResult(RESULT_OK);
                finish();
            } else {
                WalletApplication.launchTime = System.currentTimeMillis();

                // CLEAR_TASK together with NEW_TASK replaces the whole task, so the lock screen is
                // not left on the back stack behind the restarted caller.
                startActivity(new Intent()
                        .setClassName(this, getIntent().getStringExtra("passcode_class_caller"))
                        .setAction(getIntent().getAction())
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        .putExtras(getIntent().getExtras()));
            }
        } else {
            FormHelper.showToast(getString(R.string.toast_wrong_passcode));
        }
    }
}
