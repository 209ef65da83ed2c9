/*
 * Drives the Drive backup screen under Robolectric against a DriveServer that is started before
 * each test and stopped after it. The setup publishes the server's root URL and a sign-in email as
 * system properties, so both are in place before any activity is built, and teardown clears them
 * again. Helpers click the screen's buttons, answer the warning dialog, and complete the sign-in
 * round trip by building the requested GoogleSignInActivity and handing its result back. They then
 * wait for a status text. Tests compare the files the server holds with the local database bytes,
 * and check which site name survives a restore.
 */
package com.zallevex.fish_manager.ui.export;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInActivity;
import com.google.android.material.navigation.NavigationView;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.app.WalletApplication;
import com.zallevex.fish_manager.db.adapter.SiteAdapter;
import com.zallevex.fish_manager.testing.Farm;
import com.zallevex.fish_manager.testing.Ui;
import com.zallevex.fish_manager.ui.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.file.Files;
import java.util.List;

import standin.drive.DriveServer;

/** The Backup screen against the Drive stand-in, started here on a free port. */
@RunWith(RobolectricTestRunner.class)
public class DriveBackupTest {
    /**
     * Email the sign-in screen is given through a system property; the connect test expects the
     * screen to show it as the account after sign-in.
     */
    private static final String EMAIL = "farmer@example.com";

    private DriveServer drive;

    @Before
    public void startDrive() throws Exception {
        // Port 0 lets the server take any free port, so the real address is read back through
        // getRootUrl in the next line rather than assumed.
        drive = DriveServer.start(0);
        System.setProperty(DriveServer.URL_SETTING, drive.getRootUrl());
        System.setProperty(GoogleSignInActivity.EMAIL_SETTING, EMAIL);
    }

    @After
    public void stopDrive() {
        // Each test gets its own server, so the file list the assertions read holds only what that
        // test uploaded.
        drive.stop();
        // Clearing both properties keeps later tests from seeing this server's URL or this email
        // after the server has stopped.
        System.clearProperty(DriveServer.URL_SETTING);
        System.clearProperty(GoogleSignInActivity.EMAIL_SETTING);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The status must equal the expected string exactly, trailing dots included, so the texts the
     * tests pass have to match the screen's wording character for character.
     */
    private static void waitForStatus(Activity activity, String status) {
        Ui.waitUntil(() -> status.equals(text(activity, R.id.driveMessage)));
    }

    /** Lets the sign-in screen the activity opened answer it. */
    private static void signIn(Activity activity) {
        // Idling first lets the click's work run until the activity has asked for the sign-in
        // screen, so a started-for-result intent is there to read.
        Ui.idle();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sign-in screen is built from the very request intent, and after setup its result
        // code and data are passed to the waiting activity as the answer to that request.
        Activity screen = Robolectric.buildActivity(GoogleSignInActivity.class, request).setup().get();
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** Backup button; the first time its warning is answered with Continue and the user signs in. */
    private static void backUp(Activity activity, boolean first) {
        activity.findViewById(R.id.button_backup).performClick();
        // Only the first backup shows the warning and the sign-in; later calls reuse the signed-in
        // account, which the second backup in the update test relies on.
        if (first) {
            Ui.confirm();
            signIn(activity);
        }
        waitForStatus(activity, "Backup Successful!");
    }

    private static DriveExportActivity open() {
        return Robolectric.buildActivity(DriveExportActivity.class).setup().get();
    }

    private static byte[] databaseBytes(Activity activity) throws Exception {
        // Reads the database file under the name the app opens it with, so the uploaded content
        // can be compared byte for byte.
        return Files.readAllBytes(activity.getDatabasePath("fish_manager_db").toPath());
    }

    private static long addSite(String name) {
        // Creates the site through Farm and returns the row id the adapter holds for its uid; that
        // id is the key later reads and updates use.
        return SiteAdapter.getInstance().getID(Farm.site(name).getUid());
    }

    @Test
    public void connectFromTheDrawerShowsTheAccountAndNoBackup() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        NavigationView nav = home.findViewById(R.id.nav_view);
        // Selecting the drawer's backup item should start the backup screen; its intent is then
        // used to build that screen, so it opens as it would from the app.
        home.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_backup));
        Intent started = shadowOf(home).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(DriveExportActivity.class, started).setup().get();
        // Before any sign-in no account is known, so the email field shows N/A.
        assertEquals("N/A", text(activity, R.id.driveEmail));

        activity.findViewById(R.id.fab_create_email).performClick();
        signIn(activity);

        // After signing in against an empty Drive, the screen reports that no backup file exists,
        // shows the account email and leaves the last-backup field at N/A.
        waitForStatus(activity, "Back up file not found on your Google drive..");
        assertEquals(EMAIL, text(activity, R.id.driveEmail));
        assertEquals("N/A", text(activity, R.id.lastBackup));
    }

    @Test
    public void backUpCreatesTheFileThenUpdatesIt() throws Exception {
        DriveExportActivity activity = open();
        // The first backup answers the warning and signs in, then expects exactly one file under
        // the fixed backup name whose content equals the local database.
        backUp(activity, true);
        List<DriveServer.StoredFile> files = drive.getFiles();
        assertEquals(1, files.size());
        assertEquals("my_fish_manager_backup.db", files.get(0).getName());
        assertArrayEquals(databaseBytes(activity), files.get(0).getContent());
        assertNotEquals("N/A", text(activity, R.id.lastBackup));

        // Adding a site changes the database, so the second upload carries different bytes than
        // the first.
        addSite("North farm");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        backUp(activity, false);
        // The latest dialog must still be the first warning, and the server must still hold one
        // file whose content now equals the changed database, so the file was replaced rather than
        // added.
        assertSame("no second warning", warning, ShadowAlertDialog.getLatestAlertDialog());
        files = drive.getFiles();
        assertEquals(1, files.size());
        assertArrayEquals(databaseBytes(activity), files.get(0).getContent());
    }

    @Test
    public void restoreBringsBackTheBackedUpRecord() {
        // The site is backed up under its first name and then renamed locally, so a restore has
        // something to bring back.
        long site = addSite("North farm");
        DriveExportActivity activity = open();
        backUp(activity, true);
        ContentValues values = new ContentValues();
        values.put("name", "Renamed farm");
        SiteAdapter.getInstance().updateRecord(site, values);

        activity.findViewById(R.id.button_restore).performClick();
        // This confirms the restore warning. The wait then looks for a dialog titled with
        // title_restart, which appears once the restore has finished.
        Ui.confirm();
        Ui.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()
                        .equals(activity.getString(R.string.title_restart)));
        assertEquals("App data successfully restored", text(activity, R.id.driveMessage));

        // The restart opens the restored file, as the app's start does.
        WalletApplication.initDatabase();
        assertEquals("North farm", SiteAdapter.getInstance().getRecord(site).getName());
    }

    @Test
    public void aRestoreWhoseDownloadFailsKeepsTheLocalDatabase() {
        long site = addSite("North farm");
        DriveExportActivity activity = open();
        backUp(activity, true);

        // Asking for a file id the server does not hold makes the download fail. The log line is
        // the only signal to wait for; after it, the database reopened from disk must still hold
        // the site's original name.
        activity.restoreBackup("a-backup-deleted-meanwhile");
        Ui.waitUntil(() -> ShadowLog.getLogsForTag("DriveExportActivity").stream()
                .anyMatch(log -> log.msg.equals("Couldn't read file.")));
        WalletApplication.initDatabase();
        assertEquals("North farm", SiteAdapter.getInstance().getRecord(site).getName());
    }

    @Test
    public void restoreFirstWithNoBackupOnDriveKeepsTheLocalData() {
        long site = addSite("North farm");
        DriveExportActivity activity = open();
        activity.findViewById(R.id.button_backup).performClick();
        // Answering the first warning with its negative button leads, after sign-in, to a restore
        // attempt, as the status awaited below shows. With no file on Drive nothing is uploaded
        // and the local site is untouched.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        signIn(activity);

        waitForStatus(activity, "Could not restore. Back up file not found on your Google Drive..");
        assertEquals(0, drive.getFiles().size());
        assertEquals("North farm", SiteAdapter.getInstance().getRecord(site).getName());
    }
}
