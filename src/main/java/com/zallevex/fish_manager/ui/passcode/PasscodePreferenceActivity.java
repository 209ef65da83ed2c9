/*
 * Sets or changes the passcode on the keypad layout, moving one step per entered code. It first
 * verifies the old code when a passcode is enabled, then takes a new code, then requires the same
 * code again. A matching confirmation finishes with RESULT_OK and the new code in the "passcode"
 * extra; nothing here writes it to preferences.
 */
package com.zallevex.fish_manager.ui.passcode;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.FormHelper;

import com.zallevex.fish_manager.R;

public class PasscodePreferenceActivity extends AppCompatActivity implements KeyboardFragment.OnPasscodeEnteredListener
{
    private String firstPasscode;
    /**
     * Step flags: verifyingOldPasscode is checked first, then confirmingPasscode. When both are
     * false, the next code is taken as a new first entry.
     */
    private boolean confirmingPasscode = false;

    private TextView labelView;
    private boolean verifyingOldPasscode;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_lockscreen);

        labelView = findViewById(R.id.passcode_label);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // old passcode has to be verified before changing to new passcode
        verifyingOldPasscode = settings.getBoolean("enabled_passcode", false);

        if (verifyingOldPasscode)
            labelView.setText(R.string.label_old_passcode);
    }

    @Override
    public void onPasscodeEntered(String enteredPasscode)
    {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        String storedPasscode = settings.getString("passcode", "");

        if (verifyingOldPasscode) {
            if (enteredPasscode.equals(storedPasscode)) {
                verifyingOldPasscode = false;
                labelView.setText(R.string.label_new_passcode);
            } else {
                FormHelper.showToast(getString(R.string.toast_wrong_passcode));
            }
        } else if (confirmingPasscode) {
            // A mismatched confirmation keeps firstPasscode and stays in the confirming step, so
            // the user must retype the same first code rather than start over.
            if (firstPasscode.equals(enteredPasscode)) {
                setResult(RESULT_OK, new Intent().putExtra("passcode", enteredPasscode));
                finish();
            } else {
                FormHelper.showToast(getString(R.string.toast_invalid_passcode_confirmation));
            }
        } else {    //first entry of the new passcode, ask to confirm
            firstPasscode = enteredPasscode;
            confirmingPasscode = true;
            labelView.setText(R.string.label_confirm_passcode);
        }
    }
}
