package com.zallevex.fish_manager.ui.inventory.feeds;

import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts CreateReducedFeedsFragment. A "reducedFeedUid" extra opens that reduced feed for editing;
 * without it the form records a new one.
 */
public class CreateReducedFeedsActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_create_expense_category);

        CreateReducedFeedsFragment fragment = CreateReducedFeedsFragment.newInstance();
        // Read in the fragment's onCreateView, so it is set before the fragment is added.
        fragment.reducedFeedId = getIntent().getStringExtra("reducedFeedUid");
        showFragment(fragment);
    }
}
