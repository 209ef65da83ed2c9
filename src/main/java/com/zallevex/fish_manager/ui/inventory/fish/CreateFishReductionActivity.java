package com.zallevex.fish_manager.ui.inventory.fish;

import android.os.Bundle;

import com.zallevex.fish_manager.R;
import com.zallevex.fish_manager.ui.common.ToolbarActivity;

/**
 * Hosts CreateFishReductionFragment; a "fishReductionUid" extra names the reduction to edit, and
 * without it the form records a new one.
 */
public class CreateFishReductionActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_create_expense_category);

        CreateFishReductionFragment fragment = CreateFishReductionFragment.newInstance();
        // Read in the fragment's onCreateView, so it is set before the fragment is added.
        fragment.fishReductionUid = getIntent().getStringExtra("fishReductionUid");
        showFragment(fragment);
    }
}
