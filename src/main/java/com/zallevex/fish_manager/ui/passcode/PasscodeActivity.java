package com.zallevex.fish_manager.ui.passcode;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public abstract class PasscodeActivity extends AppCompatActivity {
}
