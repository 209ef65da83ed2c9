/*
 * Backs up and restores the app's SQLite database file on Google Drive. onCreate resolves the
 * database path and wires the buttons, and connectDrive either reuses a signed-in account that
 * already holds the Drive file scope or starts the sign-in screen, whose result comes back through
 * onActivityResult. Both paths end in initDriveService, which builds the Drive client and calls
 * searchBackup to look up the backup by its fixed name, passing the mode to the query listener.
 * backupDatabase and updateBackup upload the file in databaseFile, restoreBackup replaces it, and
 * each reports progress in tvDriveResult; the account email and last backup date live in default
 * shared preferences.
 */
package com.zallevex.fish_manager.ui.export;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.FormHelper;
import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.home.HomeActivity;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This activity displays information about exporting data to google drive.
 */


public class DriveExportActivity extends PasscodeActivity {
    
    /**
     * ButterKnife.bind in onCreate fills these view fields through the generated binding class, so
     * they are null before that call.
     */
    @BindView(R.id.fab_create_email)
    ExtendedFloatingActionButton fabEmail;
    @BindView(R.id.driveMessage)
    TextView tvDriveResult;
    @BindView(R.id.driveEmail)
    TextView driveEmail;
    @BindView(R.id.lastBackup)
    TextView lastBackup;
    @BindView(R.id.button_backup)
    TextView btnBackup;
    @BindView(R.id.button_restore)
    TextView btnRestore;
    
    /**
     * Set in onCreate to the app's database path; every backup and restore method reads it, so
     * none of them may run before onCreate.
     */
    File databaseFile;
    
    /**
     * Null until initDriveService runs; while it is null, searchBackup does nothing and
     * backupDatabase, updateBackup and restoreBackup stop after setting their status text.
     */
    private DriveTasks driveService;
    
    /**
     * Mode none, restore, backup
     */
    int modeNone = 0;
    int modeRestore = 1;
    int modeBackup = 2;
    /**
     * Copied from modeNone when the instance is built, so it is 0; onActivityResult passes it to
     * initDriveService after an interactive sign-in instead of the mode given to connectDrive.
     */
    int modeDefault = modeNone;
    
    /**
     * Uploads the database as a new Drive file named my_fish_manager_backup.db, the same name
     * searchBackup queries. If the database file is missing it returns with the status text
     * already set.
     */
    final void backupDatabase() {
        tvDriveResult.setText("Creating Drive back-up file...");
        
        // The same database file as updateBackup and restoreBackup.
        File currentDB = databaseFile;
        
        if (!currentDB.exists()) {
            return;
        }
        
        if (driveService != null) {
            com.google.api.services.drive.model.File metaData = new com.google.api.services.drive.model.File()
                    .setMimeType("application/x-sqlite3")
                    .setName("my_fish_manager_backup.db");
            FileContent content = new FileContent("application/x-sqlite3", currentDB);
            // createFile yields a Task; BackupFailureListener receives its failure and
            // BackupTimeListener its string result.
            Task<String> task = driveService.createFile(metaData, content);
            task.addOnFailureListener(new BackupFailureListener(this));
            task.addOnSuccessListener(new BackupTimeListener(this));
        }
    }
    
    /**
     * Looks up the backup by its fixed name; QueryResultListener receives the FileList together
     * with the mode, so the caller's mode decides what follows the search.
     */
    private void searchBackup(int mode) {
        if (driveService != null) {
            tvDriveResult.setText("Preparing backup ...");
            Task<FileList> files = driveService.queryFiles("my_fish_manager_backup.db");
            files.addOnSuccessListener(new QueryResultListener(this, mode));
            files.addOnFailureListener(new QueryFailureListener(this));
        }
    }
    
    /**
     * Builds an authorized Drive client for the account and wraps it in DriveTasks; the credential
     * asks only for the DRIVE_FILE scope, the same scope connectDrive checks and requests.
     */
    private void initDriveService(GoogleSignInAccount googleAccount, int mode) {
        // Use the authenticated account to sign in to the Drive service.
        GoogleAccountCredential credential =
                GoogleAccountCredential.usingOAuth2(
                        this, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(googleAccount.getAccount());
        // The root URL comes from the drive.url system property when it is set, else the library
        // default.
        com.google.api.services.drive.Drive googleDriveService =
                new com.google.api.services.drive.Drive.Builder(
                        new NetHttpTransport(),
                        new GsonFactory(),
                        credential)
                        .setRootUrl(System.getProperty("drive.url", Drive.DEFAULT_ROOT_URL))
                        .setApplicationName("My Fish Manager")
                        .build();
        
        // Must be assigned before searchBackup, which skips the query while driveService is null.
        driveService = new DriveTasks(googleDriveService);
        
        //Once we have everything set, we start searching for the back-up file
        searchBackup(mode);
    }
    
    /**
     * Returns null when no email has been saved yet; onCreate then shows N/A.
     */
    private String getBackupEmail() {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.key_backup_email), null);
    }
    
    /**
     * In this part, we connect to google drive, asking the user to sign in
     * when the Drive scope has not been granted yet.
     */
    void connectDrive(int mode) {
        // The last account is reused only if it already holds every scope in this set; otherwise
        // sign-in starts even when an account exists.
        Set<Scope> requiredScopes = new HashSet<>(2);
        requiredScopes.add(new Scope(DriveScopes.DRIVE_FILE));
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(this);
        if (signInAccount != null && signInAccount.getGrantedScopes().containsAll(requiredScopes)) {
            final String backupEmail = signInAccount.getEmail();
            // The email is saved first and then read back for display, so the view shows the
            // stored value.
            saveBackupEmail(backupEmail);
            driveEmail.setText(getBackupEmail());
            initDriveService(signInAccount, mode);
        } else {
            // Sign-in asks for the Drive file scope and the email; request code 0 is the only code
            // onActivityResult handles.
            GoogleSignInOptions signInOptions =
                    new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                            .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                            .requestEmail()
                            .build();
            GoogleSignInClient client = GoogleSignIn.getClient(this, signInOptions);
            
            // The result of the sign-in Intent is handled in onActivityResult.
            startActivityForResult(client.getSignInIntent(), 0);
        }
    }
    
    /**
     * Overwrites the Drive file with the given id using the current database content. The metadata
     * carries only the MIME type, so the file name is not set here. Unlike backupDatabase, a
     * missing database file returns before any status text is shown.
     */
    void updateBackup(String backupId) {
        File currentDB = databaseFile;
        if (!currentDB.exists()) {
            return;
        }
        
        tvDriveResult.setText("Updating your backup file ...");
        if (driveService != null) {
            com.google.api.services.drive.model.File metadata = new com.google.api.services.drive.model.File()
                    .setMimeType("application/x-sqlite3");
            FileContent content = new FileContent("application/x-sqlite3", currentDB);
            Task<Void> update = driveService.updateFile(backupId, metadata, content);
            // Failure goes to NetworkFailureListener and success to BackupSuccessListener, not to
            // the listeners backupDatabase uses.
            update.addOnFailureListener(new NetworkFailureListener(this));
            update.addOnSuccessListener(new BackupSuccessListener(this));
        }
    }
    
    /**
     * Null until saveLastBackupDate has stored a value; onCreate then shows N/A.
     */
    private String getLastBackupDate() {
        return androidx.preference.PreferenceManager.getDefaultSharedPreferences(this).getString(getString(R.string.key_last_backup_date), null);
    }
    
    /**
     * Here is what to do when restoring backup from google drive
     *
     * @param backupId The id of the file to be used for restoration.
     */
    final void restoreBackup(String backupId) {
        tvDriveResult.setText("Restoring from backup ...");
        // oldDb and currentDB are the same File: one is deleted and the other opened for writing,
        // so the download replaces the database in place.
        final File oldDb = databaseFile;
        
        final File currentDB = databaseFile;
        if (driveService != null) {
            Log.d("DriveExportActivity", "Reading file " + backupId);
            Task<Pair<String, InputStream>> download = driveService.downloadFile(backupId);
            download.addOnSuccessListener(new OnSuccessListener<Pair<String, InputStream>>() {
                @Override
                public void onSuccess(Pair<String, InputStream> result) {
                    // The old database is deleted only once the download has succeeded.
                    // FileOutputStream then creates an empty file at the same path for
                    // RestoreDownloadListener to fill.
                    if (oldDb.exists())
                        oldDb.delete();
                    FileOutputStream output;
                    try {
                        output = new FileOutputStream(currentDB);
                    } catch (FileNotFoundException e) {
                        // The method stops after this message; the deletion above has already
                        // taken place.
                        tvDriveResult.setText("Could not read app data.");
                        return;
                    }
                    new RestoreDownloadListener(DriveExportActivity.this, output).onSuccess(result);
                }
            });
            // A failed download reaches ReadFileFailureListener with the database untouched, since
            // deletion happens only in the success path.
            download.addOnFailureListener(new ReadFileFailureListener(this));
        }
    }
    
    /**
     * Just for info, inform the user of the risk of using back-up.
     */
    final void showBackupWarning() {
        // Cancelable, so the back key closes it without either button listener running.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.title_attention));
        alertDialog.setMessage(FormHelper.fromHtmlText(getString(R.string.message_attention_backup)));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.confirm_backup,
                new ConnectDialogListener(this));
        
        alertDialog.setNegativeButton(R.string.restore_first,
                new ConnectRestoreDialogListener(this));
        final AlertDialog dialog = alertDialog.create();
        // The OnShowListener runs once the dialog is shown, when its buttons exist and can be
        // styled.
        dialog.setOnShowListener(new DialogButtonStyleListener(this));
        
        dialog.show();
    }
    
    /**
     * apply updates the in-memory preferences at once and writes to disk in the background.
     */
    private void saveBackupEmail(String backupEmail) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(getString(R.string.key_backup_email), backupEmail);
        editor.apply();
    }
    
    /**
     * Call for app to be restarted.
     */
    final void showRestartDialog() {
        // Not cancelable, so only the exit button, handled by RestartAppListener, closes it.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.title_restart));
        alertDialog.setMessage(FormHelper.fromHtmlText(getString(R.string.message_restart)));
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton(R.string.confirm_exit_app, new RestartAppListener(this));
        alertDialog.create().show();
    }
    
    /**
     * Stores the date text as given; getLastBackupDate returns it unchanged and onCreate displays
     * it.
     */
    final void saveLastBackupDate(String backupDate) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString(getString(R.string.key_last_backup_date), backupDate);
        editor.apply();
    }
    
    /**
     * Just for info, inform the user of the risk of using restore.
     */
    final void showRestoreWarning() {
        // Confirm goes to ConnectRestoreAltDialogListener and cancel to DriveCancelListener;
        // unlike showBackupWarning, the buttons are styled by ButtonStyleListener.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getString(R.string.title_attention_restore));
        alertDialog.setMessage(FormHelper.fromHtmlText(getString(R.string.message_attention_restore)));
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(R.string.confirm_backup,
                new ConnectRestoreAltDialogListener(this));
        
        alertDialog.setNegativeButton(R.string.cancel_add,
                new DriveCancelListener(this));
        final AlertDialog dialog = alertDialog.create();
        dialog.setOnShowListener(new ButtonStyleListener(this));
        
        dialog.show();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the sign-in started by connectDrive, is handled; any other code
        // falls to the default branch.
        switch (requestCode) {
            case 0:
                // A canceled or failed sign-in leaves driveService as it was.
                if (resultCode != RESULT_OK) {
                    tvDriveResult.setText("Please try again.");
                    return;
                } else {
                    tvDriveResult.setText("Signed-in successfully");
                    Task<GoogleSignInAccount> getAccountTask =
                            GoogleSignIn.getSignedInAccountFromIntent(data);
                    // The account is read only when the task succeeded.
                    if (getAccountTask.isSuccessful()) {
                        GoogleSignInAccount signInAccount = getAccountTask.getResult();
                        final String backupEmail = signInAccount.getEmail();
                        saveBackupEmail(backupEmail);
                        driveEmail.setText(getBackupEmail());
                        initDriveService(signInAccount, modeDefault);
                        tvDriveResult.setText("Signed-in successfully");
                    } else {
                        tvDriveResult.setText("Please try again.");
                    }
                }
                break;
            default:
                break;
        }
    }
    
    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and HomeActivity is then opened explicitly.
        super.onBackPressed();
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_export_to_drive);
        ButterKnife.bind(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.title_export_to_drive));
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
    
        // permitAll turns off every StrictMode thread check for this thread, so disk and network
        // calls on the main thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll()
                .build();
        StrictMode.setThreadPolicy(policy);
        // getDatabasePath only builds the path and does not create the file, which is why the
        // backup methods check exists.
        databaseFile = this.getDatabasePath("fish_manager_db");
        // Each getter is called twice; a null value shows N/A.
        driveEmail.setText(getBackupEmail() != null ? getBackupEmail() : "N/A");
        lastBackup.setText(getLastBackupDate() != null ? getLastBackupDate() : "N/A");
        fabEmail.setOnClickListener(new ConnectClickListener(this));
        btnBackup.setOnClickListener(new DriveConnectClickListener(this));
        btnRestore.setOnClickListener(new SignInClickListener(this));
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up navigation reports RESULT_CANCELED and finishes without opening HomeActivity,
                // unlike onBackPressed.
                setResult(RESULT_CANCELED);
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
