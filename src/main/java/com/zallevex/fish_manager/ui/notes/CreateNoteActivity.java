/*
 * Hosts the note editor as a PasscodeActivity subclass. It reads an optional "noteUid" extra, sets
 * up the toolbar with a back arrow and places a CreateNoteFragment in the container. A present uid
 * puts the fragment in edit mode for that note; without one it creates a new note.
 */
package com.zallevex.fish_manager.ui.notes;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

public class CreateNoteActivity extends PasscodeActivity {

    /**
     * Null means a new note; filled from the intent in onCreate and pushed onto the fragment.
     */
    String noteUid;

    public CreateNoteActivity() {
        noteUid = null;
    }

    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    private void showNoteFragment() {
        CreateNoteFragment fragment = CreateNoteFragment.newInstance();
        // The uid is set straight on the fragment field, not through arguments, so a fragment the
        // system recreates loses it; onCreate sets it again on restore.
        if (noteUid != null) {
            fragment.noteUid = noteUid;
        }
        addFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout only needs to supply R.id.toolbar and R.id.fragment_container for the code
        // below.
        setContentView(R.layout.activity_create_expense_category);
        noteUid = getIntent().getStringExtra("noteUid");
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // setSupportActionBar has just run, so getSupportActionBar returns the toolbar's bar here.
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        // A non-null bundle means the fragment manager has already restored the fragment, and
        // adding another would stack a second copy.
        if (bundle == null) {
            showNoteFragment();
        } else {
            Fragment restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            if (restored instanceof CreateNoteFragment && noteUid != null) {
                ((CreateNoteFragment) restored).noteUid = noteUid;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // Leaving by the toolbar arrow reports RESULT_CANCELED to the caller.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(menuItem);
        }
    }
}
