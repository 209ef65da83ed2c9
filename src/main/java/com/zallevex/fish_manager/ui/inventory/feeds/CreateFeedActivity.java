/*
 * Hosts the feed form fragment and passes it the uid of the feed to edit. onCreate reads the
 * optional "feedUid" extra, where null means a new feed is being created. It then sets up the
 * toolbar as a support action bar with a back arrow and places a fresh CreateFeedFragment in the
 * fragment container. The home arrow closes the screen with a cancelled result.
 */
package com.zallevex.fish_manager.ui.inventory.feeds;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

public class CreateFeedActivity extends PasscodeActivity {


    /**
     * Stays null when the launching intent has no "feedUid" extra, which puts the fragment in
     * create mode.
     */
    String feedUid = null;


    private void showFeedFragment() {


        CreateFeedFragment mCreateFeedFragment = CreateFeedFragment.newInstance();
        // The uid is handed over as a plain field before the transaction commits, so it is already
        // set when the fragment's lifecycle callbacks run.
        mCreateFeedFragment.feedUid = feedUid;
        replaceFragment(mCreateFeedFragment);


    }

    private void replaceFragment(Fragment f) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragment_container, f);
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_expense_category);

        Intent intent = getIntent();
        feedUid = intent.getStringExtra("feedUid");

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The support action bar must exist before showFeedFragment, because the fragment sets its
        // title on it in onActivityCreated.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setHomeAsUpIndicator(R.drawable.ic_arrow_back);
        showFeedFragment();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // Leaving through the home arrow reports a cancelled result to the caller.
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
