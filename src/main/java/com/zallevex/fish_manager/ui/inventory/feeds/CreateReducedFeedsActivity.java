package com.zallevex.fish_manager.ui.inventory.feeds;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.passcode.PasscodeActivity;

/**
 * Hosts CreateReducedFeedsFragment. A "reducedFeedUid" extra opens that reduced feed for editing;
 * without it the form records a new one.
 */
public class CreateReducedFeedsActivity extends PasscodeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_expense_category);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_arrow_back);

        CreateReducedFeedsFragment fragment = CreateReducedFeedsFragment.newInstance();
        // Read in the fragment's onCreateView, so it is set before the fragment is added.
        fragment.reducedFeedId = getIntent().getStringExtra("reducedFeedUid");
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment)
                .commit();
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
