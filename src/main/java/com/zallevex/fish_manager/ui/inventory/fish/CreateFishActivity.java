/*
 * Builds the fish addition screen. It reads the optional record uid from the launching intent,
 * sets up the toolbar with a back arrow, and places a new form fragment in the container, handing
 * it the uid first. The toolbar's home button closes the screen with RESULT_CANCELED.
 */
package com.zallevex.fish_manager.ui.inventory.fish;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

/**
 * Hosts CreateFishFragment; a "fishAdditionUid" extra names the record to edit, and without it
 * the form creates a new one.
 */
public class CreateFishActivity extends PasscodeActivity {
    /**
     * Null until onCreate reads the extra, and stays null when a new record is being created.
     */
    String fishUid = null;

    private void loadFishFragment() {
        CreateFishFragment fragment = CreateFishFragment.newInstance();
        // Set on the field before the transaction is committed, so the value is in place before
        // the fragment's lifecycle starts.
        fragment.fishAdditionUid = fishUid;
        replaceFragment(fragment);
    }

    private void replaceFragment(androidx.fragment.app.Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        // commit only schedules the replacement; the fragment is attached later on the main
        // thread.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_create_expense_category);
        // Must run before loadFishFragment, which copies this value into the fragment.
        fishUid = getIntent().getStringExtra("fishAdditionUid");
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Non-null only because setSupportActionBar ran just above.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        loadFishFragment();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
