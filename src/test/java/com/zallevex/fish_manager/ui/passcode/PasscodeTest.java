/*
 * Robolectric tests that drive the passcode flows the way a user does: setting a code from
 * settings, unlocking the app on launch, the one-time skip flag, and turning off or changing the
 * code. Each test seeds the default SharedPreferences keys "passcode", "enabled_passcode" and
 * "skip_passcode_screen" and sets WalletApplication.launchTime. It then starts each screen from
 * the intent the previous screen queued. Digits are entered through type, which lets 500 ms pass
 * on the main looper so the delayed submission after the fourth digit runs. Results reach the
 * settings screen through receiveResult, and the stored preferences are checked after that.
 */
package com.zallevex.fish_manager.ui.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.ui.home.HomeActivity;
import com.zallevex.fish_manager.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PasscodeTest {

    /**
     * Indexed by digit value: KEYS[3] is three_btn, so type maps the character '3' to it through
     * '3' - '0'.
     */
    private static final int[] KEYS = {R.id.zero_btn, R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.four_btn,
            R.id.five_btn, R.id.six_btn, R.id.seven_btn, R.id.eight_btn, R.id.nine_btn};

    /**
     * The same default preferences the app reads; tests write their starting state here and read
     * the stored result back.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void settingsSetsPasscodeEnteredTwice() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity settings = controller.get();
        clickRow(settings, R.string.title_passcode);
        // The row click queued this intent; it both starts the passcode screen and later
        // identifies the request when its result is delivered.
        Intent request = shadowOf(settings).getNextStartedActivity();
        // Settings is paused so the later resume matches returning from the passcode screen.
        controller.pause();
        PasscodePreferenceActivity screen = Robolectric.buildActivity(PasscodePreferenceActivity.class, request).setup().get();

        // "12", then delete, then "345" gives a first entry of 1345. The entry "1999" does not
        // match it, so the screen shows the confirmation toast and stays open. The second "1345"
        // matches and finishes the screen.
        type(screen, "12");
        screen.findViewById(R.id.delete_btn).performClick();
        type(screen, "345");
        type(screen, "1999");
        assertEquals(screen.getString(R.string.toast_invalid_passcode_confirmation), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        type(screen, "1345");
        assertTrue(screen.isFinishing());

        // Launch time 0 is the value the lock tests use to make HomeActivity ask for the lock
        // screen; the final null check shows settings does not start one on resume.
        WalletApplication.launchTime = 0;
        // Hands the passcode screen's result code and intent to settings, as the framework does
        // when a started activity returns.
        shadowOf(settings).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        controller.resume();
        assertEquals("1345", prefs.getString("passcode", null));
        assertTrue(prefs.getBoolean("enabled_passcode", false));
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void lockedScreenOpensOnlyWithTheRightCode() {
        // commit writes synchronously, so the values are in place before the activity reads them
        // at setup.
        prefs.edit().putBoolean("enabled_passcode", true).putString("passcode", "1234").commit();
        WalletApplication.launchTime = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Intent lock = shadowOf(home).getNextStartedActivity();
        assertEquals(PasscodeLockScreenActivity.class.getName(), lock.getComponent().getClassName());
        PasscodeLockScreenActivity screen = Robolectric.buildActivity(PasscodeLockScreenActivity.class, lock).setup().get();

        // A wrong code shows the toast and starts nothing, so the user stays on the lock screen.
        type(screen, "4321");
        assertEquals(screen.getString(R.string.toast_wrong_passcode), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        type(screen, "1234");
        // The right code starts HomeActivity. Building it from that intent and finding no further
        // start shows it does not loop back to the lock screen.
        Intent unlocked = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), unlocked.getComponent().getClassName());
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, unlocked).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void theFourthDigitDeletedBeforeTheCodeGoesOutCanBeTypedAgain() {
        prefs.edit().putBoolean("enabled_passcode", true).putString("passcode", "1234").commit();
        WalletApplication.launchTime = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PasscodeLockScreenActivity screen = Robolectric.buildActivity(PasscodeLockScreenActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // Four digits are tapped and the fourth is deleted before the delay runs out, so the code
        // 1235 never goes out.
        for (int key : new int[]{R.id.one_btn, R.id.two_btn, R.id.three_btn, R.id.five_btn, R.id.delete_btn}) {
            screen.findViewById(key).performClick();
        }
        // Three digits remain while the 500 ms pass, so nothing is submitted and "4" then
        // completes 1234.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        type(screen, "4");
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exportSkipFlagLetsOneResumeThrough() {
        // With the skip flag set, the next resume of HomeActivity must not start the lock screen.
        prefs.edit().putBoolean("enabled_passcode", true).putString("passcode", "1234")
                .putBoolean("skip_passcode_screen", true).commit();
        WalletApplication.launchTime = 0;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The default of true means this passes only if the flag was written back as false, so the
        // skip works once.
        assertFalse(prefs.getBoolean("skip_passcode_screen", true));
    }

    @Test
    public void settingsTurnsPasscodeOffWithTheCurrentCode() {
        prefs.edit().putBoolean("enabled_passcode", true).putString("passcode", "1234").commit();
        // Set to the current time, unlike the 0 used where HomeActivity must show the lock.
        WalletApplication.launchTime = System.currentTimeMillis();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        clickRow(settings, R.string.title_passcode);
        // With a passcode enabled, the passcode row opens the lock screen, which asks for the
        // current code before the passcode is turned off.
        Intent request = shadowOf(settings).getNextStartedActivity();
        PasscodeLockScreenActivity screen = Robolectric.buildActivity(PasscodeLockScreenActivity.class, request).setup().get();

        type(screen, "1234");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // Only a RESULT_OK delivery turns the passcode off. The default of true in the check below
        // means the preference had to be written as false.
        shadowOf(settings).receiveResult(request, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertFalse(prefs.getBoolean("enabled_passcode", true));
    }

    @Test
    public void settingsChangesThePasscodeAfterTheCurrentOne() {
        prefs.edit().putBoolean("enabled_passcode", true).putString("passcode", "2580").commit();
        WalletApplication.launchTime = System.currentTimeMillis();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The change row asks for the current code 2580 first. The wrong "1111" is rejected with a
        // toast, and the new 7913 is then typed twice to confirm it.
        clickRow(settings, R.string.title_change_passcode);
        Intent request = shadowOf(settings).getNextStartedActivity();
        PasscodePreferenceActivity screen = Robolectric.buildActivity(PasscodePreferenceActivity.class, request).setup().get();

        type(screen, "1111");
        assertEquals(screen.getString(R.string.toast_wrong_passcode), ShadowToast.getTextOfLatestToast());
        type(screen, "2580");
        type(screen, "7913");
        type(screen, "7913");
        assertTrue(screen.isFinishing());
        shadowOf(settings).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("7913", prefs.getString("passcode", null));
        assertTrue(prefs.getBoolean("enabled_passcode", false));
    }

    /**
     * Taps the digits on the keypad; the code goes out 500 ms after the fourth.
     */
    static void type(Activity screen, String digits) {
        // A character outside 0-9 gives an index below 0 or above 9 and throws
        // ArrayIndexOutOfBoundsException.
        for (char digit : digits.toCharArray()) {
            screen.findViewById(KEYS[digit - '0']).performClick();
        }
        // Advances the main looper clock so the submission posted after the fourth digit runs;
        // with fewer digits it only lets the time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Clicks the row of the settings list that shows the given title.
     */
    public static void clickRow(SettingsActivity settings, int titleRes) {
        // The settings fragment sits in the R.id.settings container; the cast fails if a different
        // fragment is there.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        ViewGroup list = fragment.getListView();
        // Tall enough for every row, as a user scrolls to it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        // A RecyclerView has no row views until it is measured and laid out; a 4000 px height
        // brings every row into view.
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView title = row.findViewById(android.R.id.title);
            // The first row whose android.R.id.title text equals the resource string is clicked;
            // rows without that title view are skipped.
            if (title != null && title.getText().toString().equals(settings.getString(titleRes))) {
                row.performClick();
                // Runs the work the click posts, such as starting the next activity, so the caller
                // can read the started intent.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no laid-out row shows the title, so a renamed or missing preference
        // fails the test here.
        throw new AssertionError("no row " + settings.getString(titleRes));
    }
}
